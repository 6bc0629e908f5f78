/*
 * Room entity for table search_keys that also serves as a list item. The word is the primary key,
 * so the table holds each word at most once. itemType, isTitle and pageType mark history rows
 * versus the title row.
 */
package com.belrafen.xmoviehall.entity.search;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.belrafen.xmoviehall.net.SimpleEntity;

/**
 * 搜索词：本地的搜索历史（表search_keys）和联想词接口返回的词条
 */
@Entity(tableName = "search_keys")
public class WordsSearchEntity extends SimpleEntity {

    /**
     * 搜索词，也是主键
     */
    @PrimaryKey
    @NonNull
    public String movie_name_str = "";

    /**
     * Public and unannotated, so Room maps it straight to the nullable column type_str.
     */
    public String type_str;

    /**
     * 1为搜索历史
     */
    private int itemType;

    /**
     * 写入时间（毫秒）
     */
    private long time;

    /**
     * 1为"历史搜索"标题行
     */
    private int isTitle;

    /**
     * Room reads and writes private fields like this one through the matching getter and setter
     * pairs below.
     */
    private String title;

    private String movie_id;

    private String movie_country;

    private String movie_year;

    /**
     * Stored as NOT NULL INTEGER like the other int fields, so unset values persist as 0.
     */
    private int index_type;

    /**
     * 0为搜索历史，3为标题行
     */
    private int pageType;

    public int getItemType() { return itemType; }

    public void setItemType(int itemType) { this.itemType = itemType; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public int getIsTitle() { return isTitle; }

    public void setIsTitle(int isTitle) { this.isTitle = isTitle; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getMovie_id() { return movie_id; }

    public void setMovie_id(String movie_id) { this.movie_id = movie_id; }

    public String getMovie_country() { return movie_country; }

    public void setMovie_country(String movie_country) { this.movie_country = movie_country; }

    public String getMovie_year() { return movie_year; }

    public void setMovie_year(String movie_year) { this.movie_year = movie_year; }

    public int getIndex_type() { return index_type; }

    public void setIndex_type(int index_type) { this.index_type = index_type; }

    public int getPageType() { return pageType; }

    public void setPageType(int pageType) { this.pageType = pageType; }
}
