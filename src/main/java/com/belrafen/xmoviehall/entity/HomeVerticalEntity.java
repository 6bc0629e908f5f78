package com.belrafen.xmoviehall.entity;

import java.util.List;

/**
 * Top-level home payload that holds the daily recommendation list and the list of home sections.
 * The daily list is read and written through getDaily_recommend and setDaily_recommend, although
 * the field is named daily_movie_list. Both lists are returned as stored and may be null.
 */
public class HomeVerticalEntity {

    private List<HomeDailyEntity> daily_movie_list;
    private List<HomeCategoryEntity> home_template_info_list;

    public List<HomeDailyEntity> getDaily_recommend() {
        return daily_movie_list;
    }

    public List<HomeCategoryEntity> getHome_template_info_list() {
        return home_template_info_list;
    }

    public void setDaily_recommend(List<HomeDailyEntity> daily_recommend) {
        this.daily_movie_list = daily_recommend;
    }

    public void setHome_template_info_list(List<HomeCategoryEntity> home_template_info_list) {
        this.home_template_info_list = home_template_info_list;
    }

}
