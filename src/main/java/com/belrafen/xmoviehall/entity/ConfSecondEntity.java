/*
 * Holds a second batch of remote settings: feature switches and timings stored as ints, and many
 * link strings for pages such as achievements, order records, sharing, short video, withdrawals,
 * privacy, review rules and account removal. Most fields are public and also have getters and
 * setters, so code can reach a value either way and both paths see the same field. Only
 * getOpen_user_achieve_status and getMode_type turn null into the empty string; every other String
 * getter can return null, so callers should check a link before using it. Int fields read 0 until
 * set, and no value is range-checked.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * 获取第二个接口的信息
 */
public class ConfSecondEntity implements Serializable {
    /**
     * friend_url
     * ali_p2p_download_state : 0
     * ios_download_state : 0
     *  pay_course_desc
     *  pay_timeout_time 开始支付的时候，一直提交订单的超时的时间
     *  play_desc_statuts 不在wifi的情况下，上下键是否呼起弹幕设置
     *  play_desc_show_time 当焦点在播放器上的时候，播放退出时间时间
     *  trailer_disppear_time_long 当座位预定的页面播放视频的时候，到达这个时间的时候消失
     * search_type_status 搜索栏的显示状态
     * play_mqtt_send_interval 播放的mqtt推送的时候的，推送的时间的长短
     */

    private String friend_url;
    /**
     * Public int switch; an unset field reads 0, the same as an explicit 0 state.
     */
    public int ali_p2p_download_state;
    public int ios_download_state;
    public String pay_course_desc;
    /**
     * 支付超时的时间
     * */
    public int pay_timeout_time;
    /**
     * These timing and status values carry no unit or range in this class; a 0 from an unset field
     * passes unchanged to whoever reads it.
     */
    public int play_desc_statuts;
    public int play_desc_show_time;
    public int trailer_disppear_time_long;
    public int search_type_status;
    public int play_mqtt_send_interval;
    /**
     * log_view and mode_type are private, so unlike the public fields they can be reached only
     * through their accessors.
     */
    private String log_view;
    private String mode_type;
    /**
     * 是否开启了领取成就值的功能
     * */
    public String open_user_achieve_status;
    /**
     * 成就值的地址
     * */
    public String user_achieve_url;
    /**
     * 用户订单记录的地址
     * */
    public String user_order_record_url;
    /**
     * 设备绑定二维码的地址
     * */
    public String screen_projection_str;
    /**
     * 乐播投屏
     * */
    public String lebo_screen_projection_str;

    /**
     * 分享东西的时候
     * */
    public String share_comment_url_v2;

    /**
     * cdn测试工具
     * */
    public String cdn_test_tool;
    /**
     * 南瓜子规则链接地址
     * */
    public String pumpkin_seed_rule_url;

    /**
     *分享评论带微博的地址
     * */
    public String weibo;
    /**
     * 九宫格分享带二维码的界面
     * */
    public String share_comment_url_str;
    /**
     * 错误代码
     * */
    public String error_code_url;
    /**
     * 短视频地址
     * */
    public String short_video_url;
    /**
     * 投屏短视频的分享的数据
     * */
    public String share_short_video_url;
    /**
     * 资产提现的地址
     */
    public String assets_withdraw_url;
    /**
     * 地址隐私协议跳转的地址
     * */
    public String cloud_privacty_url;

    /**
     * Public link field with no accessor pair, so it is read and written directly.
     */
    public String aph_foreign_pay_url;

    /**
     * 评论规则的地址
     * */
    public String review_rules_url;

    /**
     * 注销用户的地址
     * */
    public String written_off_user_url;



    public String getReview_rules_url() {
        return review_rules_url;
    }

    public void setReview_rules_url(String review_rules_url) {
        this.review_rules_url = review_rules_url;
    }

    public String getWritten_off_user_url() {
        return written_off_user_url;
    }

    public void setWritten_off_user_url(String written_off_user_url) {
        this.written_off_user_url = written_off_user_url;
    }

    public String getShare_short_video_url() {
        return share_short_video_url;
    }

    public void setShare_short_video_url(String share_short_video_url) {
        this.share_short_video_url = share_short_video_url;
    }

    public String getShort_video_url() {
        return short_video_url;
    }

    public void setShort_video_url(String short_video_url) {
        this.short_video_url = short_video_url;
    }

    /**
     * Returns the raw field, so the result may be null.
     */
    public String getError_code_url() {

        return error_code_url;
    }

    public void setError_code_url(String error_code_url) {
        this.error_code_url = error_code_url;
    }

    public String getShare_comment_url_str() {
        return share_comment_url_str;
    }

    public void setShare_comment_url_str(String share_comment_url_str) {
        this.share_comment_url_str = share_comment_url_str;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getPumpkin_seed_rule_url() {
        return pumpkin_seed_rule_url;
    }

    public void setPumpkin_seed_rule_url(String pumpkin_seed_rule_url) {
        this.pumpkin_seed_rule_url = pumpkin_seed_rule_url;
    }

    public String getCdn_test_tool() {
        return cdn_test_tool;
    }

    public void setCdn_test_tool(String cdn_test_tool) {
        this.cdn_test_tool = cdn_test_tool;
    }

    public String getLebo_screen_projection_str() {
        return lebo_screen_projection_str;
    }

    public void setLebo_screen_projection_str(String lebo_screen_projection_str) {
        this.lebo_screen_projection_str = lebo_screen_projection_str;
    }

    public String getScreen_projection_str() {
        return screen_projection_str;
    }

    public void setScreen_projection_str(String screen_projection_str) {
        this.screen_projection_str = screen_projection_str;
    }

    public String getUser_order_record_url() {
        return user_order_record_url;
    }

    public void setUser_order_record_url(String user_order_record_url) {
        this.user_order_record_url = user_order_record_url;
    }

    public String getUser_achieve_url() {
        return user_achieve_url;
    }

    public void setUser_achieve_url(String user_achieve_url) {
        this.user_achieve_url = user_achieve_url;
    }

    /**
     * One of the two String getters here that return "" for null, so the switch text can be
     * compared without a null check; its meaning depends on the stored string.
     */
    public String getOpen_user_achieve_status() {
        return open_user_achieve_status == null ? "" : open_user_achieve_status;
    }

    public void setOpen_user_achieve_status(String open_user_achieve_status) {
        this.open_user_achieve_status = open_user_achieve_status;
    }

    /**
     * Also maps null to "", unlike getLog_view below, which returns the field as is.
     */
    public String getMode_type() {
        return mode_type == null ? "" : mode_type;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }

    public String getLog_view() {
        return log_view;
    }

    public void setLog_view(String log_view) {
        this.log_view = log_view;
    }

    /**
     * Public link field declared beside its accessors; like most links here, its getter returns
     * null when unset.
     */
    public String term_of_service_url;

    public String getTerm_of_service_url() {
        return term_of_service_url;
    }

    public void setTerm_of_service_url(String term_of_service_url) {
        this.term_of_service_url = term_of_service_url;
    }



    /**
     * Returns the stored interval unchanged; it is 0 when unset, so a caller that uses it as a
     * send period must handle zero itself.
     */
    public int getPlay_mqtt_send_interval() {
        return play_mqtt_send_interval;
    }

    public void setPlay_mqtt_send_interval(int play_mqtt_send_interval) {
        this.play_mqtt_send_interval = play_mqtt_send_interval;
    }

    public int getSearch_type_status() {
        return search_type_status;
    }

    public void setSearch_type_status(int search_type_status) {
        this.search_type_status = search_type_status;
    }

    /**
     * Returns the stored time value; no unit is fixed in this class.
     */
    public int getTrailer_disppear_time_long() {
        return trailer_disppear_time_long;
    }

    public void setTrailer_disppear_time_long(int trailer_disppear_time_long) {
        this.trailer_disppear_time_long = trailer_disppear_time_long;
    }

    public int getPlay_desc_show_time() {
        return play_desc_show_time;
    }

    public void setPlay_desc_show_time(int play_desc_show_time) {
        this.play_desc_show_time = play_desc_show_time;
    }

    public int getPlay_desc_statuts() {
        return play_desc_statuts;
    }

    public void setPlay_desc_statuts(int play_desc_statuts) {
        this.play_desc_statuts = play_desc_statuts;
    }

    /**
     * Payment timeout exactly as stored; 0 if it was never set.
     */
    public int getPay_timeout_time() {
        return pay_timeout_time;
    }

    public void setPay_timeout_time(int pay_timeout_time) {
        this.pay_timeout_time = pay_timeout_time;
    }

    public String getPay_course_desc() {
        return pay_course_desc;
    }

    public void setPay_course_desc(String pay_course_desc) {
        this.pay_course_desc = pay_course_desc;
    }

    /**
     * friend_url is private, so this getter and its setter are the only way to reach it.
     */
    public String getFriend_url() {
        return friend_url;
    }

    public void setFriend_url(String friend_url) {
        this.friend_url = friend_url;
    }

    /**
     * Both download-state fields are also public, so direct writes bypass these setters, which add
     * no logic of their own.
     */
    public int getAli_p2p_download_state() {
        return ali_p2p_download_state;
    }

    public void setAli_p2p_download_state(int ali_p2p_download_state) {
        this.ali_p2p_download_state = ali_p2p_download_state;
    }

    public int getIos_download_state() {
        return ios_download_state;
    }

    public void setIos_download_state(int ios_download_state) {
        this.ios_download_state = ios_download_state;
    }
}
