/*
 * Holds one user's profile, VIP, follower and viewing data, mapped from JSON by Gson, which
 * matches fields by name unless @SerializedName gives another key. Most fields are public and read
 * directly. The private ones go through accessors that smooth server values: counts that are null,
 * empty or "null" become "0", and VIP state 3 is remapped to 2 when phone_area_type is not 1. That
 * remap is written back into the field, so once getUser_vip_state or isUserRenew has run for such
 * a user, the field no longer holds 3. Two nested beans carry the viewing-chart entries and the
 * honor badges.
 */
package com.belrafen.xmoviehall.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrafen.base.library.http.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基础信息
 */
public class UserInfo  extends BaseEntity implements Serializable {

    private static final String TAG = UserInfo.class.getSimpleName();

    public String user_session_id_str;//session码用来进行其他请求的识别
    public Integer _id;//id
    public int user_id;//用户id
    public String user_nickname;//用户名 无对应
    /**
     * The JSON key user_phone_screat fills this masked number, while the JSON key user_phone fills
     * user_phone_noscreat below. The Java names and the JSON keys are crossed, and toString prints
     * both fields under their JSON keys.
     */
    @SerializedName("user_phone_screat")
    public String user_phone;//用户电话号码(中间四位数是*)
    /**
     * Starts as an empty string rather than null until it is assigned.
     */
    @SerializedName("user_phone")
    public String user_phone_noscreat="";//用户电话号码（全部数字）
    public String user_photo;//用户头像地址
    public String user_gender;//用户性别 男：male,女：female
    public String user_date_of_birth;//生日 格林尼治时间date
    public int user_is_first_start;//是否是用户的第一次登陆 0：不是第一次登陆，1：是第一次登陆
    public int user_give_vip;//赠送会员的次数 0：没有赠送 1：还有赠送次数
    public String user_vip_start_date;//会员起始时间 20160321
    public String user_vip_end_date;//会员结束时间20160321
    public String user_backgorund_img;//用户中心背景图片地址 无对应
    /**
     * Private, so that reads go through getUser_vip_state, which may rewrite 3 to 2.
     * isUserTureRenew and toString read this field directly instead.
     */
    private int user_vip_state;//会员状态 0：未充值用户vip过期用户(status=11400) 1（status=11401）：系统自动续费开通后会员还未开通，2：普通会员,3：用户主动开通的vip，未到自动续费时间
    public int user_old_vip_state;//用于“开通会员临界状态下”判断是否显示会员到期界面，1过期，0未过期
    public int user_auto_status=-1;//用户是否自动续费标识(-1未知状态，0未开通自动续费，1已开通自动续费，2已关闭自动续费)
    public String user_renew_desc;//用户续费图 用户过期时间介绍(此处为日期格式)-展示 - vip用户显示，普通用户（包括vip过期用户和未开通用户）
    public String user_vip_renew_pic;//用户续费图url 用于各个状态的显示
    public String user_vip_start_date_desc;//用于vip-主界面的第二个组件显示
    public String user_vip_end_date_desc;//用于vip-主界面的第二个组件显示
    public int user_type_int;//（1）表示从新手任务进来的（11） ， ：表示从开通会员进来的（12）
    public int user_choose_movie_status_int;//用户选片状态：1：填过 0：未填
    public String international_user_start_date;//国际版会员开始时间 20160321
    public String international_user_end_date;//国际版会员结束时间20160321
    public String international_user_type;//国际版用户状态
    public String renew_price_desc;//续费价格描述
    public String pass_day_str;//使用天数
    /**
     * Gson fills this from the JSON key user_movie_chart_list, because it matches on field names;
     * its accessors are named getMovieChartBeanList and setMovieChartBeanList instead.
     */
    private List<MovieChartBean> user_movie_chart_list;
    private int user_seed_int;//种子数量
    private String user_movie_total_str;//总看片数量
    private String user_level_str;//等级
    public int user_deluxe_state;
    public String user_deluxe_end_date;
    public String user_deluxe_end_date_desc;
    private String user_follow_count_str;
    private String user_fun_count_str;
    private String user_comment_count_str;
    public String random_code;//随机数
    private int follow_status;
    private int be_followed_status;
    /**
     * Reads as -1 rather than 0 until it is set.
     */
    private int enhanced_friend_status = -1;
    public String end_date;//礼品结束日期
    /**
     * Reads as 1 until it is set.
     */
    private int status = 1;
    public String widgetUrl;//电子票url
    public String widgetId;
    public String user_vip_type;//用户vip类型 01:连续包月，02:自动续费
    public boolean show_ad_status;//是否展示广告状态
    public boolean playback_speed_status;//是否拥有倍速功能
    public String playback_speed_end_date;//倍速使用的截止日期
    public int user_now_level;//用户当前等级

    /**
     * Goes through getUser_vip_state. When phone_area_type is not 1, a stored 3 is first turned
     * into 2, so the result is false. When phone_area_type is 1, the result is true only when the
     * state is 3. Calling this can therefore leave the field rewritten.
     */
    public boolean isUserRenew(){
        if (getUser_vip_state()==3){
            return true;
        }else
            return false;
    }
    /**
     * Reads the field directly, with no area remap. For phone_area_type 2 and a stored 3 it
     * returns true, but only while getUser_vip_state or isUserRenew has not yet rewritten that 3
     * to 2, so the order of calls changes its answer.
     */
    public boolean isUserTureRenew(){
        if (user_vip_state==3){
            return true;
        }else
            return false;
    }

    /**
     * 新增是否国内的字段：1表示国内，2表示国际版
     */
    private int phone_area_type;

    private String friend_count;//好友总数

    private String integral_url;//赠币说明url


    /**
     * Filled from the JSON key user_modal_list and reached through getModalBeanList and
     * setModalBeanList.
     */
    private List<ModalBean> user_modal_list;

    public int getBe_followed_status() {
        return be_followed_status;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getEnhanced_friend_status() {
        return enhanced_friend_status;
    }

    public int getFollow_status() {
        return follow_status;
    }

    /**
     * Treats null, the literal text "null" and the empty string alike and returns "0" for each; a
     * value such as "12" comes back unchanged. The null test has to come first, because calling
     * equals on a null reference would throw.
     */
    public String getFriend_count() {
        if (friend_count==null||friend_count.equals("null")||friend_count.equals(""))
            return "0";
        else
            return friend_count;
    }

    public String getIntegral_url() {
        return integral_url;
    }

    public List<ModalBean> getModalBeanList() {
        return user_modal_list;
    }

    public List<MovieChartBean> getMovieChartBeanList() {
        return user_movie_chart_list;
    }

    public int getPhone_area_type() {
        return phone_area_type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Uses the same null, "null" and empty-string fallback to "0" as getFriend_count.
     */
    public String getUser_comment_count_str() {
        if (user_comment_count_str==null||user_comment_count_str.equals("null")||user_comment_count_str.equals(""))
        return "0";
        else
            return user_comment_count_str;
    }

    /**
     * Uses the same null, "null" and empty-string fallback to "0" as getFriend_count.
     */
    public String getUser_follow_count_str() {
        if (user_follow_count_str==null||user_follow_count_str.equals("null")||user_follow_count_str.equals(""))
            return "0";
        else
            return user_follow_count_str;
    }

    /**
     * Uses the same null, "null" and empty-string fallback to "0" as getFriend_count.
     */
    public String getUser_fun_count_str() {
        if (user_fun_count_str==null||user_fun_count_str.equals("null")||user_fun_count_str.equals(""))
            return "0";
        else
            return user_fun_count_str;

    }

    public String getUser_level_str() {
        return user_level_str;
    }

    public String getUser_movie_total_str() {
        return user_movie_total_str;
    }

    public int getUser_seed_int() {
        return user_seed_int;
    }

    /**
     * Returns the stored state untouched only when phone_area_type is 1. Any other area type takes
     * the else branch, including the default 0 when the area was never set. In that branch a state
     * of 3 is overwritten with 2 in the field and then returned, so for area 2 and state 3 the
     * result is 2 now and on every later read. States 0, 1 and 2 pass through unchanged.
     */
    public int getUser_vip_state() {
        if (phone_area_type==1){
            return user_vip_state;
        }else {
            //国际版将状态3视为2
            if (user_vip_state==3){
                // The assignment persists, so isUserTureRenew and toString also see 2 after this
                // runs.
                user_vip_state=2;
            }
            return user_vip_state;
        }
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setBe_followed_status(int be_followed_status) {
        this.be_followed_status = be_followed_status;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEnhanced_friend_status(int enhanced_friend_status) {
        this.enhanced_friend_status = enhanced_friend_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setFriend_count(String friend_count) {
        this.friend_count = friend_count;
    }

    public void setIntegral_url(String integral_url) {
        this.integral_url = integral_url;
    }

    public void setModalBeanList(List<ModalBean> modalBeanList) {
        this.user_modal_list = modalBeanList;
    }

    public void setMovieChartBeanList(List<MovieChartBean> movieChartBeanList) {
        this.user_movie_chart_list = movieChartBeanList;
    }

    public void setPhone_area_type(int phone_area_type) {
        this.phone_area_type = phone_area_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_comment_count_str(String user_comment_count_str) {
        this.user_comment_count_str = user_comment_count_str;
    }

    public void setUser_follow_count_str(String user_follow_count_str) {
        this.user_follow_count_str = user_follow_count_str;
    }

    public void setUser_fun_count_str(String user_fun_count_str) {
        this.user_fun_count_str = user_fun_count_str;
    }

    public void setUser_level_str(String user_level_str) {
        this.user_level_str = user_level_str;
    }

    public void setUser_movie_total_str(String user_movie_total_str) {
        this.user_movie_total_str = user_movie_total_str;
    }

    public void setUser_seed_int(int user_seed_int) {
        this.user_seed_int = user_seed_int;
    }

    /**
     * Stores the raw value with no remap; the area rule is applied only when the value is read
     * through getUser_vip_state.
     */
    public void setUser_vip_state(int user_vip_state) {
        this.user_vip_state = user_vip_state;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    @Override
    public String toString() {
        // Reads user_vip_state directly, so it shows the value without the area remap unless a
        // getter call has already rewritten it.
        return "UserInfo{" +
                "user_session_id_str='" + user_session_id_str + '\'' +
                ", _id=" + _id +
                ", user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_phone_screat='" + user_phone + '\'' +
                ", user_phone='" + user_phone_noscreat + '\'' +
                ", user_photo='" + user_photo + '\'' +
                ", user_gender='" + user_gender + '\'' +
                ", user_date_of_birth='" + user_date_of_birth + '\'' +
                ", user_is_first_start=" + user_is_first_start +
                ", user_give_vip=" + user_give_vip +
                ", user_vip_start_date='" + user_vip_start_date + '\'' +
                ", user_vip_end_date='" + user_vip_end_date + '\'' +
                ", user_backgorund_img='" + user_backgorund_img + '\'' +
                ", user_vip_state=" + user_vip_state +
                ", user_old_vip_state=" + user_old_vip_state +
                ", user_auto_status=" + user_auto_status +
                ", user_renew_desc='" + user_renew_desc + '\'' +
                ", user_vip_renew_pic='" + user_vip_renew_pic + '\'' +
                ", user_type_int=" + user_type_int +
                ", user_choose_movie_status_int=" + user_choose_movie_status_int +
                ", international_user_start_date='" + international_user_start_date + '\'' +
                ", international_user_end_date='" + international_user_end_date + '\'' +
                ", international_user_type='" + international_user_type + '\'' +
                ", renew_price_desc='" + renew_price_desc + '\'' +
                ", pass_day_str='" + pass_day_str + '\'' +
                ", user_movie_chart_list=" + user_movie_chart_list +
                ", user_seed_int=" + user_seed_int +
                ", user_movie_total_str='" + user_movie_total_str + '\'' +
                ", user_level_str='" + user_level_str + '\'' +
                ", user_follow_count_str='" + user_follow_count_str + '\'' +
                ", user_fun_count_str='" + user_fun_count_str + '\'' +
                ", user_comment_count_str='" + user_comment_count_str + '\'' +
                ", follow_status=" + follow_status +
                ", be_followed_status=" + be_followed_status +
                ", integral_url='" + integral_url + '\'' +
                ", user_modal_list=" + user_modal_list +
                '}';
    }

    /**
     * One entry of the user's viewing chart, holding a duration string and a date string.
     */
    public static class MovieChartBean implements Serializable {

        private String movieDayTime;//时长
        private String searchDate;//年//月//日

        /**
         * TextUtils.isEmpty covers both null and "", so either case yields "0.0"; any other text,
         * spaces included, is returned as it is.
         */
        public String getMovieDayTime() {
            //解决字段空的时候会 解析异常
            return TextUtils.isEmpty(movieDayTime) ? "0.0" : movieDayTime;
        }

        public String getSearchDate() {
            return searchDate;
        }

        public void setMovieDayTime(String movieDayTime) {
            this.movieDayTime = movieDayTime;
        }

        public void setSearchDate(String searchDate) {
            this.searchDate = searchDate;
        }
    }

    /**
     * One honor badge for the user: its name, conditions, type, image and whether it has been
     * earned.
     */
    public static class ModalBean implements Serializable {

        private String honorName;
        private String honorConditions;
        private String honorType;
        private String honorImg;
        private boolean get;//false 未获得 true 已获得

        public String getHonorConditions() {
            return honorConditions;
        }

        public String getHonorImg() {
            return honorImg;
        }

        public String getHonorName() {
            return honorName;
        }

        public String getHonorType() {
            return honorType;
        }

        /**
         * Returns the earned flag, which is false until it is set.
         */
        public boolean isGet() {
            return get;
        }

        public void setGet(boolean get) {
            this.get = get;
        }

        public void setHonorConditions(String honorConditions) {
            this.honorConditions = honorConditions;
        }

        public void setHonorImg(String honorImg) {
            this.honorImg = honorImg;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }

        public void setHonorType(String honorType) {
            this.honorType = honorType;
        }
    }
}
