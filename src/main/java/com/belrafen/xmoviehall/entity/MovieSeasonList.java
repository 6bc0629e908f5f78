/*
 * Holds one season's int id, name, int series count and int sEno as a mutable bean with no checks.
 */
package com.belrafen.xmoviehall.entity;

public class MovieSeasonList {
    private int seasonId;
    private String seasonName;
    private int seriesCount;
    private int sEno;

    public int getSeasonId() {
        return seasonId;
    }

    /**
     * Returns "" in place of null, so callers can display the name without a null check; the field
     * itself may still hold null.
     */
    public String getSeasonName() {
        return seasonName == null ? "" : seasonName;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getsEno() {
        return sEno;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setsEno(int sEno) {
        this.sEno = sEno;
    }
}
