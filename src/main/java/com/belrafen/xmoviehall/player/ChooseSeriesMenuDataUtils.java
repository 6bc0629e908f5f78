/*
 * Keeps the season list, episode list, current season id and episode number in one process-wide
 * instance. The list getters never return null. getIsHaveNextSeason finds the season that follows
 * the given one by sEno.
 */
package com.belrafen.xmoviehall.player;

import com.belrafen.xmoviehall.entity.MovieSeasonList;
import com.belrafen.xmoviehall.entity.PumpkinSeries;

import java.util.ArrayList;
import java.util.List;

public class ChooseSeriesMenuDataUtils {
    private List<MovieSeasonList> seasonList;
    private List<PumpkinSeries> seriesList;
    private int nowSeasonId;
    private static ChooseSeriesMenuDataUtils instance;
    public static ChooseSeriesMenuDataUtils getInstance(){
       if (instance==null){
           instance = new ChooseSeriesMenuDataUtils();
       }
       return instance;
    }

    /**
     * The empty list returned here is not stored, so items added to it are lost.
     */
    public List<MovieSeasonList> getSeasonList() {
        if (seasonList == null) {
            return new ArrayList<>();
        }
        return seasonList;
    }

    public List<PumpkinSeries> getSeriesList() {
        if (seriesList == null) {
            return new ArrayList<>();
        }
        return seriesList;
    }

    private int seriesNo;

    public int getNowSeasonId() {
        return nowSeasonId;
    }

    public int getSeriesNo() {
        return seriesNo;
    }

    public void setNowSeasonId(int nowSeasonId) {
        this.nowSeasonId = nowSeasonId;
    }

    public void setSeasonList(List<MovieSeasonList> seasonList) {
        this.seasonList = seasonList;
    }

    public void setSeriesList(List<PumpkinSeries> seriesList) {
        this.seriesList = seriesList;
    }

    public void setSeriesNo(int seriesNo) {
        this.seriesNo = seriesNo;
    }

    /**
     * Returns the next season's id, or 0 when the season is unknown, its sEno is 0 or less, or no
     * season has an sEno one higher. Example: with seasons (id 11, sEno 1) and (id 12, sEno 2),
     * asking for 11 gives sEno 1, and the match on sEno 2 returns 12. When ids or sEno values
     * repeat, the last match wins.
     */
    public int getIsHaveNextSeason(int seasonId) {
        int nextSeason = 0;
        int tempEno = 0;
        if (seasonList!=null&&seasonList.size()>0){
            for (int i = 0; i <seasonList.size() ; i++) {
                if (seasonId==seasonList.get(i).getSeasonId()){
                    tempEno = seasonList.get(i).getsEno();
                }
            }
            if (tempEno>0){
                for (int j = 0; j <seasonList.size() ; j++) {
                    if (tempEno+1==seasonList.get(j).getsEno()){
                        nextSeason = seasonList.get(j).getSeasonId();
                    }
                }
            }
        }
        return nextSeason;
    }
}
