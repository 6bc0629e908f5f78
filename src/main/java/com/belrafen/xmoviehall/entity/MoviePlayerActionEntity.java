/*
 * Holds a snapshot of a movie player's state as a mutable bean. It covers the movie's licence
 * text, id and title; int play, picture and network states; text values for battery, clock,
 * playback times, speed, clarity, file size, subtitle and screenshot count; per-button visibility
 * ints; a cache flag; two string lists; and four nested panel beans, where SeriesListBean nests
 * SeasonListBean entries. Every method is a plain getter or setter with no validation, copying or
 * required call order. String and list fields start as "" or an empty ArrayList, ints at 0, the
 * boolean at false and the nested bean references at null.
 */
package com.belrafen.xmoviehall.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with the implicit no-argument constructor and filled through setters. Until a setter
 * passes null, none of its String or List getters return null, but the four nested bean getters
 * do.
 */
public class MoviePlayerActionEntity {
    /**
     * 授权言
     */
    private String licence_info = "";
    /**
     * 电影ID
     */
    private String movie_id = "";
    /**
     * 电影标题
     */
    private String movie_title = "";
    /**
     * 播放状态
     */
    private int play_state;
    /**
     * 视频画面状态
     */
    private int video_state;
    /**
     * 网路状态
     */
    private int net_state;
    /**
     * 电池电量
     */
    private String battery_power = "";
    /**
     * 当前系统时间
     */
    private String time_sys = "";
    /**
     * 当前播放时间
     */
    private String time_play_curr = "";
    /**
     * 影片总时长
     */
    private String time_play_total = "";
    /**
     * 播放速度
     */
    private String paly_speed = "";
    /**
     * 播放清晰度
     */
    private String clarity = "";
    /**
     * 影片文件大小
     */
    private String video_size = "";
    /**
     * 选择的字幕编号
     */
    private String subtitle = "";
    /**
     * 截图累计张数
     */
    private String screenshot_count = "";
    /**
     * 界面类型
     */
    private int ui_type;
    /**
     * 截屏按钮可见性
     */
    private int visibility_screenshot;
    /**
     * 字幕按钮可见性
     */
    private int visibility_subtitle;
    /**
     * 清晰度按钮可见性
     */
    private int visibility_clarity;
    /**
     * 倍速按钮可见性
     */
    private int visibility_speed;
    /**
     * 剧集按钮可见性
     */
    private int visibility_series;
    /**
     *会员按钮可见性
     */
    private int visibility_vip;
    /**
     *画中画按钮可见性
     */
    private int visibility_pip;
    /**
     *下一集按钮可见性
     */
    private int visibility_next_series;
    /**
     *共享影厅按钮可见性
     */
    private int visibility_share_screen;
    /**
     * 是否是cache文件
     */
    private boolean is_cache;
    /**
     * 共享影厅数据
     */
    private ShareScreenDataBean share_screen_data;
    /**
     * 种子币界面数据
     */
    private SeedSpotDataBean seed_spot_data;
    /**
     * 倍数界面数据
     */
    private SpeedListBean speed_data;
    /**
     * 剧集点播界面的数据
     */
    private SeriesListBean series_list;
    /**
     * 类型:字幕
     */
    private List<String> subtitle_list = new ArrayList<>();
    /**
     * 类型:清晰度
     */
    private List<String> clarity_list = new ArrayList<>();

    /**
     * Battery level is kept as text, so any numeric use means parsing the string; a fresh instance
     * returns "".
     */
    public String getBattery_power() {
        return battery_power;
    }

    public String getClarity() {
        return clarity;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity's clarity entries.
     */
    public List<String> getClarity_list() {
        return clarity_list;
    }

    public String getLicence_info() {
        return licence_info;
    }

    /**
     * Nothing checks that the id is non-empty; a fresh instance returns "" until setMovie_id is
     * called.
     */
    public String getMovie_id() {
        return movie_id;
    }

    public String getMovie_title() {
        return movie_title;
    }

    /**
     * Plain int with no range check that starts at 0, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    public int getNet_state() {
        return net_state;
    }

    /**
     * Speed is held as a String; no parsing or format check happens here, so "" comes back until
     * it is set.
     */
    public String getPaly_speed() {
        return paly_speed;
    }

    public int getPlay_state() {
        return play_state;
    }

    /**
     * The count is a String, so incrementing it means parsing, adding and formatting in the
     * caller; "4" becomes "5" only if the caller writes it back with setScreenshot_count.
     */
    public String getScreenshot_count() {
        return screenshot_count;
    }

    /**
     * The field has no initializer, so this returns null until setSeed_spot_data stores a bean,
     * and callers must check for null before reading its fields.
     */
    public SeedSpotDataBean getSeed_spot_data() {
        return seed_spot_data;
    }

    /**
     * Null until setSeries_list is called, as with the other nested bean getters.
     */
    public SeriesListBean getSeries_list() {
        return series_list;
    }

    public ShareScreenDataBean getShare_screen_data() {
        return share_screen_data;
    }

    public SpeedListBean getSpeed_data() {
        return speed_data;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the live list, as getClarity_list does, so changes made through it persist in this
     * entity.
     */
    public List<String> getSubtitle_list() {
        return subtitle_list;
    }

    /**
     * Playback position is text, and nothing links it to time_play_total or keeps it below that
     * value.
     */
    public String getTime_play_curr() {
        return time_play_curr;
    }

    public String getTime_play_total() {
        return time_play_total;
    }

    public String getTime_sys() {
        return time_sys;
    }

    /**
     * The UI type is a bare int with no check against any set of values; it is 0 until set.
     */
    public int getUi_type() {
        return ui_type;
    }

    public String getVideo_size() {
        return video_size;
    }

    public int getVideo_state() {
        return video_state;
    }

    /**
     * Each visibility getter returns its int exactly as stored, with 0 as the starting value and
     * no range check.
     */
    public int getVisibility_clarity() {
        return visibility_clarity;
    }

    public int getVisibility_next_series() {
        return visibility_next_series;
    }

    public int getVisibility_pip() {
        return visibility_pip;
    }

    public int getVisibility_screenshot() {
        return visibility_screenshot;
    }

    public int getVisibility_series() {
        return visibility_series;
    }

    public int getVisibility_share_screen() {
        return visibility_share_screen;
    }

    public int getVisibility_speed() {
        return visibility_speed;
    }

    public int getVisibility_subtitle() {
        return visibility_subtitle;
    }

    public int getVisibility_vip() {
        return visibility_vip;
    }

    /**
     * False until setIs_cache(true) is called.
     */
    public boolean isIs_cache() {
        return is_cache;
    }

    /**
     * Stores the argument as given, so passing null replaces the "" default and getBattery_power
     * then returns null. The same holds for every String setter in this class.
     */
    public void setBattery_power(String battery_power) {
        this.battery_power = battery_power;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getClarity_list; passing null makes the getter return null.
     */
    public void setClarity_list(List<String> clarity_list) {
        this.clarity_list = clarity_list;
    }

    public void setIs_cache(boolean is_cache) {
        this.is_cache = is_cache;
    }

    public void setLicence_info(String licence_info) {
        this.licence_info = licence_info;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public void setNet_state(int net_state) {
        this.net_state = net_state;
    }

    public void setPaly_speed(String paly_speed) {
        this.paly_speed = paly_speed;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    public void setScreenshot_count(String screenshot_count) {
        this.screenshot_count = screenshot_count;
    }

    /**
     * Replaces any previous bean reference; passing null restores the unset state the getter
     * starts in.
     */
    public void setSeed_spot_data(SeedSpotDataBean seed_spot_data) {
        this.seed_spot_data = seed_spot_data;
    }

    public void setSeries_list(SeriesListBean series_list) {
        this.series_list = series_list;
    }

    public void setShare_screen_data(ShareScreenDataBean share_screen_data) {
        this.share_screen_data = share_screen_data;
    }

    public void setSpeed_data(SpeedListBean speed_data) {
        this.speed_data = speed_data;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Follows the same reference-keeping rule as setClarity_list.
     */
    public void setSubtitle_list(List<String> subtitle_list) {
        this.subtitle_list = subtitle_list;
    }

    public void setTime_play_curr(String time_play_curr) {
        this.time_play_curr = time_play_curr;
    }

    public void setTime_play_total(String time_play_total) {
        this.time_play_total = time_play_total;
    }

    public void setTime_sys(String time_sys) {
        this.time_sys = time_sys;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_state(int video_state) {
        this.video_state = video_state;
    }

    public void setVisibility_clarity(int visibility_clarity) {
        this.visibility_clarity = visibility_clarity;
    }

    public void setVisibility_next_series(int visibility_next_series) {
        this.visibility_next_series = visibility_next_series;
    }

    public void setVisibility_pip(int visibility_pip) {
        this.visibility_pip = visibility_pip;
    }

    public void setVisibility_screenshot(int visibility_screenshot) {
        this.visibility_screenshot = visibility_screenshot;
    }

    public void setVisibility_series(int visibility_series) {
        this.visibility_series = visibility_series;
    }

    public void setVisibility_share_screen(int visibility_share_screen) {
        this.visibility_share_screen = visibility_share_screen;
    }

    public void setVisibility_speed(int visibility_speed) {
        this.visibility_speed = visibility_speed;
    }

    public void setVisibility_subtitle(int visibility_subtitle) {
        this.visibility_subtitle = visibility_subtitle;
    }

    public void setVisibility_vip(int visibility_vip) {
        this.visibility_vip = visibility_vip;
    }

    /**
     * Share-screen panel data: an int type starting at 0 and a string list starting empty, with no
     * rule tying the two together.
     */
    public static class ShareScreenDataBean {
        private int type;
        private List<String> data = new ArrayList<>();

        /**
         * Returns the live list; setData swaps in the caller's list reference without copying.
         */
        public List<String> getData() {
            return data;
        }

        public int getType() {
            return type;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Seed-spot panel data held as four Strings that start as "". Amounts and times stay text, so
     * any arithmetic on surplus, consume or pay_cash needs parsing by the caller.
     */
    public static class SeedSpotDataBean {
        private String effective_time = "";
        private String surplus = "";
        private String consume = "";
        private String pay_cash = "";

        public String getConsume() {
            return consume;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public String getPay_cash() {
            return pay_cash;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public void setEffective_time(String effective_time) {
            this.effective_time = effective_time;
        }

        public void setPay_cash(String pay_cash) {
            this.pay_cash = pay_cash;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }


    /**
     * Speed panel data: is_open starts false, oepn_mode at 0 and speed_list empty. Entries are
     * Strings, so no numeric order or format is enforced.
     */
    public static class SpeedListBean {
        /**
         * 是否开启
         */
        private boolean is_open;
        /**
         * 开启模式
         */
        private int oepn_mode;
        /**
         * 倍数列表
         */
        private List<String> speed_list = new ArrayList<>();

        public int getOepn_mode() {
            return oepn_mode;
        }

        /**
         * Returns the live list, so edits made through it change this bean.
         */
        public List<String> getSpeed_list() {
            return speed_list;
        }

        public boolean isIs_open() {
            return is_open;
        }

        public void setIs_open(boolean is_open) {
            this.is_open = is_open;
        }

        public void setOepn_mode(int oepn_mode) {
            this.oepn_mode = oepn_mode;
        }

        public void setSpeed_list(List<String> speed_list) {
            this.speed_list = speed_list;
        }
    }

    /**
     * Series panel data. series_count is a String set on its own and is not derived from
     * season_list, so nothing keeps them in step: after setSeason_list with three SeasonListBean
     * entries, getSeries_count still returns "" unless setSeries_count was also called.
     */
    public static class SeriesListBean {
        /**
         * id of current season
         */
        private String curr_season_id = "";
        /**
         * current season name
         */
        private String curr_season_name = "";
        /**
         * series count
         */
        private String series_count = "";
        /**
         * Nothing checks that curr_season_id matches the season_id of any entry here; an empty
         * list with a non-empty current id is accepted.
         */
        private List<SeasonListBean> season_list = new ArrayList<>();

        public String getCurr_season_id() {
            return curr_season_id;
        }

        public String getCurr_season_name() {
            return curr_season_name;
        }

        public List<SeasonListBean> getSeason_list() {
            return season_list;
        }

        public String getSeries_count() {
            return series_count;
        }

        public void setCurr_season_id(String curr_season_id) {
            this.curr_season_id = curr_season_id;
        }

        public void setCurr_season_name(String curr_season_name) {
            this.curr_season_name = curr_season_name;
        }

        public void setSeason_list(List<SeasonListBean> season_list) {
            this.season_list = season_list;
        }

        public void setSeries_count(String series_count) {
            this.series_count = series_count;
        }

        /**
         * One season entry: an id and a name held as Strings that start as "" and are stored as
         * given, null included.
         */
        public static class SeasonListBean {
            /**
             * id of season
             */
            private String season_id = "";
            /**
             * season name
             */
            private String season_name = "";

            public String getSeason_id() {
                return season_id;
            }

            public String getSeason_name() {
                return season_name;
            }

            public void setSeason_id(String season_id) {
                this.season_id = season_id;
            }

            public void setSeason_name(String season_name) {
                this.season_name = season_name;
            }
        }
    }
}
