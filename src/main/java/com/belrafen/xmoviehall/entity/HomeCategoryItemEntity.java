/*
 * Models one detailed sub-category of the home configuration: a name, an id, a list of movie items
 * and two flags (isFromCache and must_refresh_status) that are only stored and returned. The
 * nested static class CatgItemListEntity is the per-movie record; it is the same item type
 * HomeCategoryEntity keeps in its dataList. That nested class implements ISimpleElement by mapping
 * movie_id, movie_name and movie_title onto the interface getters and by picking a horizontal or
 * vertical cover URL from its MovieImageEntity. Both classes are Serializable, so a sub-category
 * can be serialized together with its items.
 */
package com.belrafen.xmoviehall.entity;

import androidx.annotation.Nullable;

import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement;

import java.io.Serializable;
import java.util.List;

//    APP首页功能组件配置

public class HomeCategoryItemEntity implements Serializable {

    // 该大表列下的当前的详细分类标题
    private String assembly_name;
    // 该大表列下的详细分类ID
    private String assembly_id;

    /**
     * 当前详细分类下的内容,需要根据后台给的属性来适配
     */
    private List<CatgItemListEntity> assembly_movie_list;

    /**
     * Defaults to false and changes only through setFromCache.
     */
    private boolean isFromCache = false;

    public String getAssembly_id() {
        // A null id is turned into "" so callers always get a string; the name and list getters do
        // no such mapping and may return null.
        return assembly_id == null ? "" : assembly_id;
    }

    /**
     * Returns the stored list itself, which may be null when none was set.
     */
    public List<CatgItemListEntity> getAssembly_movie_list() {
        return assembly_movie_list;
    }

    public String getAssembly_name() {
        return assembly_name;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * Declared among the methods but an ordinary instance field; defaults to false.
     */
    private boolean must_refresh_status;

    public boolean isMust_refresh_status() {
        return must_refresh_status;
    }

    public void setAssembly_id(String assembly_id) {
        this.assembly_id = assembly_id;
    }

    public void setAssembly_movie_list(List<CatgItemListEntity> assembly_movie_list) {
        this.assembly_movie_list = assembly_movie_list;
    }

    public void setAssembly_name(String assembly_name) {
        this.assembly_name = assembly_name;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setMust_refresh_status(boolean mustRefreshStatus) {
        must_refresh_status = mustRefreshStatus;
    }

    /**
     * Static nested, so its instances hold no reference to an enclosing HomeCategoryItemEntity and
     * can be created, stored and serialized on their own.
     */
    public static class CatgItemListEntity implements Serializable, ISimpleElement {

        /**
         * movie_type : 电影类型
         * movie_country : 电影制片国家名称
         * movie_year : 电影年份
         * movie_name : 电影名称
         * movie_category : 电影分类
         * movie_id : 电影Id
         * movie_title : 电影抬头
         * movie_image : 电影图片
         */

        private String movie_type;
        private String movie_country;
        private String movie_year;
        private String movie_name;
        private String movie_category;
        private String movie_id;
        private String movie_title;
        private MovieImageEntity movie_image;
        /**
         * Not covered by the field list above; kept as a raw string and not interpreted by any
         * method here.
         */
        private String index;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        @Nullable
        @Override
        public String getMovieId() {
            // Same field as getMovie_id; this accessor serves the interface and the underscore one
            // serves bean-style access.
            return movie_id;
        }

        @Nullable
        @Override
        public String getMovieName() {
            return movie_name;
        }

        @Nullable
        @Override
        public String getMovieTitle() {
            return movie_title;
        }

        @Nullable
        @Override
        public String getMovieCoverUrl(boolean isHorizontal) {
            // With no image object, both orientations yield null rather than an empty string.
            if (movie_image == null) {
                return null;
            }
            // true selects the horizontal URL and false the vertical one; either may still be null
            // if the image object lacks it.
            return isHorizontal ? movie_image.getMovie_horizontal_image_url() : movie_image.getMovie_vertical_image_url();
        }

        public String getMovie_category() {
            return movie_category;
        }

        public String getMovie_country() {
            return movie_country;
        }

        public String getMovie_id() {
            return movie_id;
        }

        /**
         * Returns the image object as stored, so it may be null.
         */
        public MovieImageEntity getMovie_image() {
            return movie_image;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public String getMovie_title() {
            return movie_title;
        }

        public String getMovie_type() {
            return movie_type;
        }

        public String getMovie_year() {
            return movie_year;
        }

        public void setMovie_category(String movie_category) {
            this.movie_category = movie_category;
        }

        public void setMovie_country(String movie_country) {
            this.movie_country = movie_country;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image(MovieImageEntity movie_image) {
            this.movie_image = movie_image;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_title(String movie_title) {
            this.movie_title = movie_title;
        }

        public void setMovie_type(String movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_year(String movie_year) {
            this.movie_year = movie_year;
        }

    }
}
