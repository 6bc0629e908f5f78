/*
 * Pairs a movie identifier with an int collect status for Java serialization. The status reads 0
 * until set, and getMovie_id may return null.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * 查询收藏状态
 */
public class CollectStatusEntity implements Serializable{

    /**
     * collect_status : 0
     * movie_id : 5
     */

    private int collect_status;
    private String movie_id;


    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }
}
