/*
 * Models a response carrying a movie's episode list. Envelope Strings for timestamp, date, error
 * code, error info and message sit alongside a ContentBean. The ContentBean holds the movie's id,
 * name, current season number, update count and a list of MovieSeriesInfoListBean episodes, each
 * with a MovieImageBean cover. String getters at every level turn null into "" and the list getter
 * turns null into an empty list, while Integer getters and the content and image getters return
 * null as stored. Setters store references as given, with no checks or required order.
 */
package com.belrafen.xmoviehall.entity;

import java.util.ArrayList;
import java.util.List;

public class MovieSeriesListEntity {
    private String timestamp;
    /**
     * 日期
     */
    private String date;
    private String error_code;
    private String error_info;
    private String message;

    private ContentBean content;

    /**
     * There is no fallback here: content is null until setContent is called, so callers must check
     * it before reaching the episode list.
     */
    public ContentBean getContent() {
        return content;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * Returns "" rather than null when absent, so calls such as equals on the result cannot throw
     * a NullPointerException. The same rule holds for the other envelope String getters.
     */
    public String getError_code() {
        return error_code == null ? "" : error_code;
    }

    public String getError_info() {
        return error_info == null ? "" : error_info;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class ContentBean {
        /**
         * 影片 ID
         */
        private String movie_id;
        /**
         * 影片名称
         */
        private String movie_name;
        /**
         * 当前播放第几季影片
         */
        private Integer movie_season_now_number;
        /**
         * 当前一共更新到多少集
         */
        private Integer movie_update_number;
        /**
         * 集详情
         */
        private List<MovieSeriesInfoListBean> movie_series_info_list;

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getMovie_name() {
            return movie_name == null ? "" : movie_name;
        }

        /**
         * Integer getters in this class return null when unset, and unboxing that null into an int
         * throws a NullPointerException.
         */
        public Integer getMovie_season_now_number() {
            return movie_season_now_number;
        }

        /**
         * When the field is null, a new empty ArrayList is returned on each call and is not
         * stored, so items added to it are lost. With no list set,
         * getMovie_series_info_list().add(x) followed by getMovie_series_info_list().size() gives
         * 0.
         */
        public List<MovieSeriesInfoListBean> getMovie_series_info_list() {
            return movie_series_info_list == null ? new ArrayList<MovieSeriesInfoListBean>() : movie_series_info_list;
        }

        public Integer getMovie_update_number() {
            return movie_update_number;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_season_now_number(Integer movie_season_now_number) {
            this.movie_season_now_number = movie_season_now_number;
        }

        public void setMovie_series_info_list(List<MovieSeriesInfoListBean> movie_series_info_list) {
            this.movie_series_info_list = movie_series_info_list;
        }

        public void setMovie_update_number(Integer movie_update_number) {
            this.movie_update_number = movie_update_number;
        }

        /**
         * One episode entry: Strings for id, name, description, number text and season id,
         * Integers for duration and episode number, and a cover image bean.
         */
        public static class MovieSeriesInfoListBean {
            /**
             * 影片 ID
             */
            private String movie_id;
            /**
             * 影片名称
             */
            private String movie_name;
            /**
             * 影片描述信息
             */
            private String movie_desc;
            /**
             * 第一季 等等 的文案信息
             */
            private String movie_number_str;
            /**
             * 影片时长
             */
            private Integer movie_duration;
            /**
             * 影片的第几集
             */
            private Integer movie_number;
            /**
             * 所在季的 ID
             */
            private String movie_season_id;
            /**
             * 封面 url
             */
            private MovieImageBean movie_image;

            public String getMovie_desc() {
                return movie_desc == null ? "" : movie_desc;
            }

            public Integer getMovie_duration() {
                return movie_duration;
            }

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            /**
             * Can return null even though the URL getter inside MovieImageBean never does, so the
             * bean itself needs a null check first.
             */
            public MovieImageBean getMovie_image() {
                return movie_image;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public Integer getMovie_number() {
                return movie_number;
            }

            public String getMovie_number_str() {
                return movie_number_str == null ? "" : movie_number_str;
            }

            /**
             * The season id is a String here while ContentBean's current season is an Integer, and
             * nothing in these classes relates the two.
             */
            public String getMovie_season_id() {
                return movie_season_id == null ? "" : movie_season_id;
            }

            public void setMovie_desc(String movie_desc) {
                this.movie_desc = movie_desc;
            }

            public void setMovie_duration(Integer movie_duration) {
                this.movie_duration = movie_duration;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image(MovieImageBean movie_image) {
                this.movie_image = movie_image;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_number(Integer movie_number) {
                this.movie_number = movie_number;
            }

            public void setMovie_number_str(String movie_number_str) {
                this.movie_number_str = movie_number_str;
            }

            public void setMovie_season_id(String movie_season_id) {
                this.movie_season_id = movie_season_id;
            }

            public static class MovieImageBean {
                /**
                 * 封面 URL
                 */
                private String movie_screenshot_image_url;

                /**
                 * Returns "" when no URL was set.
                 */
                public String getMovie_screenshot_image_url() {
                    return movie_screenshot_image_url == null ? "" : movie_screenshot_image_url;
                }

                public void setMovie_screenshot_image_url(String movie_screenshot_image_url) {
                    this.movie_screenshot_image_url = movie_screenshot_image_url;
                }
            }
        }
    }
}
