/*
 * Holds the main remote configuration: payment links, a WeChat app id, a teen-mode schedule and
 * limits, VIP renewal switches and text, a device limit, a PCDN state, and a nested SplashEntity
 * describing the launch screen. Every String getter in the outer class maps null to "". The
 * teen-mode list, the splash object and all SplashEntity getters return raw values that may be
 * null. pcdn_state starts at 4 instead of 0, so an instance that never receives a value still
 * reports 4. The fields user_vip_renew_str and accusation_url have no accessors and are used
 * directly.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取配置的数据
 */
public class ConfigEntity implements Serializable {
    /**
     * pay_url_str
     * pay_success_url
     * wx_app_id
     * pay_url_desc_page
     * limit_device 限制设备的时间的问题
     * first_login_desc 文案的介绍
     * splash_info
     * user_vip_renew_status
     * user_vip_renew_str
     * user_vip_renew_days
     * pcdn_state 当PCDN的开启之后，进行处理
     * user_vip_renew_str_vip 老会员过来是描述
     */

    public String pay_url_str;
    /**
     * Public payment link; getAndroid_new_pay_url returns "" when it is null.
     */
    public String android_new_pay_url;
    public String pay_success_url;
    public String wx_app_id;
    /**
     * Private int read only through getLimit_device; it reads 0 when unset.
     */
    private int limit_device;
    public String first_login_desc;
    /**
     * Nested splash settings, null until set; getSplash_info does not substitute a default.
     */
    private SplashEntity splash_info;
    /**
     * The teen-mode begin and end times are kept as text; this class never parses or compares
     * them, and their getters return "" when absent.
     */
    private String teen_mode_begin_time;
    private String teen_mode_end_time;
    /**
     * The list is stored by reference, so the setter and getter share one instance with the
     * caller.
     */
    private List<String> teen_mode_page_desc;
    /**
     * Limit stored as an int with no unit or bound here; 0 when unset.
     */
    private int teen_mode_limit_time;
    /**
     * Public renewal switch, 0 by default.
     */
    public int user_vip_renew_status;
    public String user_vip_renew_str;
    /**
     *老会员的续费描述信息
     */
    public String user_vip_renew_str_vip;
    /**
     * 续费的天数
     * */
    public int user_vip_renew_days;
    /**
     * 我的弹窗
     * */
    public String pay_url_desc_page;
    /**
     * Public link whose getter maps null to "".
     */
    public String pay_for_svip;
    /**
     * Private int with no bound check; 0 until set.
     */
    private int teenager_appear_time;
    /**
     * Kept as text rather than a number; the getter returns "" for null.
     */
    public String collect_error_status;
    /**
     * 时间戳
     * */
    public String timestamp;
    /**
     * 举报的链接
     * */
    public String accusation_url;
    /**
     * pcdn的状态
     * */
    public int pcdn_state = 4;

    public String getUser_vip_renew_str_vip() {
        return user_vip_renew_str_vip == null ? "" : user_vip_renew_str_vip;
    }

    public void setUser_vip_renew_str_vip(String user_vip_renew_str_vip) {
        this.user_vip_renew_str_vip = user_vip_renew_str_vip;
    }

    /**
     * Returns 4 for a fresh instance because of the field initializer; the setter can overwrite it
     * with any int, including 0.
     */
    public int getPcdn_state() {
        return pcdn_state;
    }

    public void setPcdn_state(int pcdn_state) {
        this.pcdn_state = pcdn_state;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCollect_error_status() {
        return collect_error_status == null ? "" : collect_error_status;
    }

    public void setCollect_error_status(String collect_error_status) {
        this.collect_error_status = collect_error_status;
    }

    public int getUser_vip_renew_days() {
        return user_vip_renew_days;
    }

    public void setUser_vip_renew_days(int user_vip_renew_days) {
        this.user_vip_renew_days = user_vip_renew_days;
    }

    public int getUser_vip_renew_status() {
        return user_vip_renew_status;
    }

    public void setUser_vip_renew_status(int user_vip_renew_status) {
        this.user_vip_renew_status = user_vip_renew_status;
    }

    public int getTeenager_appear_time() {
        return teenager_appear_time;
    }

    public void setTeenager_appear_time(int teenager_appear_time) {
        this.teenager_appear_time = teenager_appear_time;
    }

    public String getTeen_mode_end_time() {
        return teen_mode_end_time == null ? "" : teen_mode_end_time;
    }

    public void setTeen_mode_end_time(String teen_mode_end_time) {
        this.teen_mode_end_time = teen_mode_end_time;
    }

    public int getTeen_mode_limit_time() {
        return teen_mode_limit_time;
    }

    public void setTeen_mode_limit_time(int teen_mode_limit_time) {
        this.teen_mode_limit_time = teen_mode_limit_time;
    }

    public String getTeen_mode_begin_time() {
        return teen_mode_begin_time == null ? "" : teen_mode_begin_time;
    }

    public void setTeen_mode_begin_time(String teen_mode_begin_time) {
        this.teen_mode_begin_time = teen_mode_begin_time;
    }

    /**
     * Returns the stored list itself, or null; changes made through it affect this object.
     */
    public List<String> getTeen_mode_page_desc() {
        return teen_mode_page_desc;
    }

    public void setTeen_mode_page_desc(List<String> teen_mode_page_desc) {
        this.teen_mode_page_desc = teen_mode_page_desc;
    }


    /**
     * May return null when no splash data was set.
     */
    public SplashEntity getSplash_info() {
        return splash_info;
    }

    public void setSplash_info(SplashEntity splash_info) {
        this.splash_info = splash_info;
    }

    public String getFirst_login_desc() {
        return first_login_desc == null ? "" : first_login_desc;
    }

    public void setFirst_login_desc(String first_login_desc) {
        this.first_login_desc = first_login_desc;
    }

    public int getLimit_device() {
        return limit_device;
    }

    public void setLimit_device(int limit_device) {
        this.limit_device = limit_device;
    }

    public String getPay_success_url() {
        return pay_success_url == null ? "" : pay_success_url;
    }

    public void setPay_success_url(String pay_success_url) {
        this.pay_success_url = pay_success_url;
    }

    public String getWx_app_id() {
        return wx_app_id == null ? "" : wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }


    public String getPay_url_desc_page() {
        return pay_url_desc_page == null ? "" : pay_url_desc_page;
    }

    public void setPay_url_desc_page(String pay_url_desc_page) {
        this.pay_url_desc_page = pay_url_desc_page;
    }

    public String getPay_url_str() {
        return pay_url_str == null ? "" : pay_url_str;
    }

    /**
     * Stores the value as given; both null and an empty string read back as "" through
     * getPay_url_str.
     */
    public void setPay_url_str(String pay_url_str) {
        this.pay_url_str = pay_url_str;


    }

    public String getPay_for_svip() {
        return pay_for_svip == null ? "" : pay_for_svip;
    }

    public void setPay_for_svip(String pay_for_svip) {
        this.pay_for_svip = pay_for_svip;
    }

    public String getAndroid_new_pay_url() {
        return android_new_pay_url == null ? "" : android_new_pay_url;
    }

    public void setAndroid_new_pay_url(String android_new_pay_url) {
        this.android_new_pay_url = android_new_pay_url;
    }

    /**
     * Launch-screen settings, static so the class can be built and serialized on its own. Its
     * getters return raw values, so String fields can come back null.
     */
    public static class SplashEntity implements Serializable {
        /**
         * The boolean defaults to false and show_time defaults to 0 until set.
         */
        private boolean open_status;
        private String splash_pic;
        private int show_time;
        private String splash_play_url;
        private String splash_type;
        private String pic_md5;
        private String link_id;
        /**
         * End time held as a long; nothing here compares it with the current time.
         */
        private long end_date_time;
        private String link_type;
        private String link_url;

        public String getLink_id() {
            return link_id;
        }

        public void setLink_id(String link_id) {
            this.link_id = link_id;
        }

        public long getEnd_date_time() {
            return end_date_time;
        }

        public void setEnd_date_time(long end_date_time) {
            this.end_date_time = end_date_time;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getPic_md5() {
            return pic_md5;
        }

        public void setPic_md5(String pic_md5) {
            this.pic_md5 = pic_md5;
        }

        public boolean isOpen_status() {
            return open_status;
        }

        public void setOpen_status(boolean open_status) {
            this.open_status = open_status;
        }

        public String getSplash_pic() {
            return splash_pic;
        }

        public void setSplash_pic(String splash_pic) {
            this.splash_pic = splash_pic;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public String getSplash_play_url() {
            return splash_play_url;
        }

        public void setSplash_play_url(String splash_play_url) {
            this.splash_play_url = splash_play_url;
        }

        public String getSplash_type() {
            return splash_type;
        }

        public void setSplash_type(String splash_type) {
            this.splash_type = splash_type;
        }
    }
}
