/*
 * Models a playback-address response, with envelope Strings for timestamp, date, error code, error
 * info and message around a ContentBean. The ContentBean holds the movie id, a movie_type string,
 * duration, client IP, a subtitle switch, a SubTitleUrl list and a list of MovieUrlListBean
 * entries. Each entry has a clarity name, resolution, URL, default flag, intro and ending
 * positions and size. String getters turn null into "" and getMovie_url_list turns null into an
 * empty list, while the Integer, content and subtitle list getters return null as stored.
 */
package com.belrafen.xmoviehall.entity;

import java.util.ArrayList;
import java.util.List;

public class PlayurlEntity {
    private String timestamp;
    private String date;
    private String error_code;
    private String error_info;
    private String message;

    private ContentBean content;

    /**
     * Null until setContent runs, so callers check it before reading any playback field.
     */
    public ContentBean getContent() {
        return content;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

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
         * 影片是否是加密影片，( 0：未加密 1：加密 )
         */
        private String movie_type;
        /**
         * 影片播放时长
         */
        private Integer movie_duration;
        /**
         * 客户端 IP
         */
        private String p_client_ip;
        /**
         * 影片清晰度列表
         */
        private List<MovieUrlListBean> movie_url_list;
        /**
         * 字幕信息
         */
        private List<SubTitleUrl> subtitle_url_list;
        /**
         * 影片默认字幕开关
         */
        private Integer switch_subtitle;

        public Integer getMovie_duration() {
            return movie_duration;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        /**
         * The value is a String, so compare it with string literals such as
         * "1".equals(getMovie_type()). When absent it comes back as "", which matches neither "0"
         * nor "1".
         */
        public String getMovie_type() {
            return movie_type == null ? "" : movie_type;
        }

        /**
         * A null field yields a new empty ArrayList on each call that is not kept. A caller can
         * loop over the result directly, but adding to it stores nothing.
         */
        public List<MovieUrlListBean> getMovie_url_list() {
            return movie_url_list == null ? new ArrayList<MovieUrlListBean>() : movie_url_list;
        }

        public String getP_client_ip() {
            return p_client_ip == null ? "" : p_client_ip;
        }

        /**
         * There is no empty-list fallback here, unlike getMovie_url_list, so the result can be
         * null and must be checked before iterating.
         */
        public List<SubTitleUrl> getSubtitle_url_list() {
            return subtitle_url_list;
        }

        /**
         * An Integer that is null when unset; unboxing it to an int then throws a
         * NullPointerException.
         */
        public Integer getSwitch_subtitle() {
            return switch_subtitle;
        }

        public void setMovie_duration(Integer movie_duration) {
            this.movie_duration = movie_duration;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_type(String movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_url_list(List<MovieUrlListBean> movie_url_list) {
            this.movie_url_list = movie_url_list;
        }

        public void setP_client_ip(String p_client_ip) {
            this.p_client_ip = p_client_ip;
        }

        public void setSubtitle_url_list(List<SubTitleUrl> subtitle_url_list) {
            this.subtitle_url_list = subtitle_url_list;
        }

        public void setSwitch_subtitle(Integer switch_subtitle) {
            this.switch_subtitle = switch_subtitle;
        }

        /**
         * One playable variant of the movie; nothing in this class ensures that only one entry in
         * the list has default_rate set.
         */
        public static class MovieUrlListBean {
            /**
             * 影片 ID
             */
            private String movie_id;
            /**
             * 影片清晰度文案
             */
            private String media_name;
            /**
             * 影片清晰度
             */
            private String media_resolution;
            /**
             * 影片播放路径
             */
            private String media_url;
            /**
             * 影片默认清晰度
             */
            private Integer default_rate;

            /**
             * 片头结束时长
             */
            private Integer video_play_begin_position;

            /**
             * 片尾开始时长
             */
            private Integer video_play_end_position;
            /**
             * 影片大小
             */
            private String media_size;

            public Integer getDefault_rate() {
                return default_rate;
            }

            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public String getMedia_size() {
                return media_size == null ? "" : media_size;
            }

            /**
             * Returns "" when no URL was set, so an absent URL and an explicitly empty one look
             * the same to callers.
             */
            public String getMedia_url() {
                return media_url == null ? "" : media_url;
            }

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            /**
             * Both positions are nullable Integers, with no check that the begin value is below
             * the end value or within movie_duration.
             */
            public Integer getVideo_play_begin_position() {
                return video_play_begin_position;
            }

            public Integer getVideo_play_end_position() {
                return video_play_end_position;
            }

            public void setDefault_rate(Integer default_rate) {
                this.default_rate = default_rate;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setVideo_play_begin_position(Integer video_play_begin_position) {
                this.video_play_begin_position = video_play_begin_position;
            }

            public void setVideo_play_end_position(Integer video_play_end_position) {
                this.video_play_end_position = video_play_end_position;
            }
        }

    }
}
