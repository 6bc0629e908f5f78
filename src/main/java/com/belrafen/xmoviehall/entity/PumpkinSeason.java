/*
 * Plain data holder for a season: an id, a position number, a display name and an episode count.
 * It is filled either through the four-argument constructor or through the no-argument constructor
 * followed by the setters. No field is checked, so the ints stay 0 and name stays null until they
 * are set.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 季实体类
 */
public class PumpkinSeason {
    //季的id
    private int sEid;
    //季的序号
    private int sEno;
    //名称
    private String name;
    //集数
    private int seriesCount;

    public PumpkinSeason() {

    }

    public String getName() {
        return name;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getsEid() {
        return sEid;
    }

    public int getsEno() {
        return sEno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setsEid(int sEid) {
        this.sEid = sEid;
    }

    public void setsEno(int sEno) {
        this.sEno = sEno;
    }

    @Override
    public String toString() {
        // The text form includes sEid, sEno and name only; seriesCount is left out of it.
        return "PumpkinSeason{" +
                "sEid=" + sEid +
                ", sEno=" + sEno +
                ", name='" + name + '\'' +
                '}';
    }

    public PumpkinSeason(int sEid, int sEno, String name, int seriesCount) {
        this.sEid = sEid;
        this.sEno = sEno;
        this.name = name;
        this.seriesCount = seriesCount;
    }
}
