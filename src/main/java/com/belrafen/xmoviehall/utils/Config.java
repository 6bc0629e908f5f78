/*
 * Holds the app's fixed codes in a single enum instance: user and login states, banner, sort and
 * content types, negative string IDs marking where a play or click came from, download and comment
 * states, server result codes and request keys. The enum has no methods, so callers only read a
 * field and compare it with data from the server or another screen. Every field is an instance
 * field read through INSTANCE, except WX_COMMON_APP_ID, which is static and not final, so it is
 * the one value that can be reassigned at run time.
 */
package com.belrafen.xmoviehall.utils;

/**
 * 常量，不变的
 */
public enum Config {
    /**
     * INSTANCE is the only enum constant, so the JVM creates exactly one Config, and every
     * non-static field is reached as Config.INSTANCE.NAME.
     */
    INSTANCE;
    //微信的appID
    public static String WX_COMMON_APP_ID = "";
    //登录的 requestCode
    public final int LOGIN = 110;
    /**
     * UNLOGIN is 0 and LOGIN is 110, so the two codes cannot be mistaken for each other.
     */
    public final int UNLOGIN = 0;
    /**
     * User states: 4 means not logged in, 2 a logged-in VIP and 3 a logged-in non-VIP; the three
     * values are distinct, so one int can be switched on.
     */
    public final int USER_UNLOGIN_STATE = 4;
    public final int USER_LOGIN_VIP_STATE = 2;
    public final int USER_LOGIN_NOT_VIP_STATE = 3;
    /**
     * Banner types run 1 to 5: movie, teleplay, series, special and ad.
     */
    public final int BANNER_TYPE_MOVIE = 1;
    public final int BANNER_TYPE_TELEPLAY = 2;
    public final int BANNER_TYPE_SERIES = 3;
    public final int BANNER_TYPE_SPECIAL = 4;
    public final int BANNER_TYPE_AD = 5;
    /**
     * Sort types run 0 to 4, with 0 as the default order.
     */
    public final int SORT_TYPE_DEFAULT = 0;
    public final int SORT_TYPE_NEWEST = 1;
    public final int SORT_TYPE_POPULAR = 2;
    public final int SORT_TYPE_IMDB = 3;
    public final int SORT_TYPE_DARK = 4;
    /**
     * 0 marks a search result and 1 a recommend result.
     */
    public final int SEARCH_RESULT_TYPE = 0;
    public final int RECOMMEND_RESULT_TYPE = 1;
    //点剧名
    public final String SEARCH_RESULT_ID = "0";
    //详情推荐位ID
    public final String DETAIL_RECOMMEND_ID = "-1";
    //缓存位点击ID
    public final String CACHE_MOVIE_ID = "-4";
    //首页搜索默认数据点击来源
    public final String INIT_SEARCH_RESULT = "-64";
    //分人列表短视频点击来源
    public final String MOVIE_PERSON_SHORT_VIDEO_VIEW_SOURCE = "-85";
    //其他App 跳转到 详情页
    public final String MOVIE_DETAIL_OTHER_APP_JUMP = "-108";
    //分人列表 点击影片来源
    public final String MOVIE_PERSON_VIEW_SOURCE = "-86";
    //点海报
    public final String BANNER_ID = "-16";
    //历史记录
    public final String HISTORY_ID = "-14";
    //收藏
    public final String FAVORITE_ID = "-15";
    //精彩预览位ID
    public final String SPLENDID_PREVIEW_SOURCE = "-8";
    //精彩预览播放位ID
    public final String SPLENDID_PREVIEW_PLAYER = "-25";
    //电影收藏位ID
    public final String MOVIE_COLLECT_ID = "-27";
    //电影点赞位ID
    public final String MOVIE_LIKE_ID = "-29";
    //个人中心历史记录点击ID
    public final String MINE_HISTORY_ID = "-28";
    //个人中心收藏
    public final String MINE_COLLECTION_ID = "-27";
    //进入电影接口 电影的联系单位ID
    public final String MOVIE_COMMENT_CONTACT = "-26";
    //点推送
    public final String PUSH = "-23";
    //搜索
    public final String SEARCH_SCREEN = "-53";
    //搜索并且筛选
    public final String SEARCH_AND_SCREEN = "-54";
    //选集来源
    public final String TELEPLAY_EPISODE = "-13";
    //播放结束来源
    public final String PLAY_END_RECOMMEND = "-18";
    //搜索结果点击 来源
    public final String RECOMMEND_RESULT_ID = "-7";
    //短 视 频名称来源
    public final String SHORT_MOVIE_ID = "-9";
    //热门搜索 来源
    public final String SEARCH_HOT_ID = "-2";
    /**
     * Like the other source IDs, this is a String holding a negative number, so compare it with
     * equals, not ==.
     */
    public final String SPLASH_ID = "-21";
    // 青少年模式标记
    public final String TEENAGER_MODEL = "-62";
    //首页小视频
    public final String HOME_SMALL_VIDEO = "-57";
    //摇一摇
    public final String SHAKE_MOVIE = "-65";
    //首页切换到南瓜实验室的二级页 直播
    public final String PUMPKIN_LABORATORYY_LIVE = "-66";
    //搜索界面 直播
    public final String SEARCH_LIVE = "-67";
    //续费界面 直播
    public final String RENEWAL_LIVE = "-68";
    //龙虎榜点击电影
    public final String TOP_MOVIE_ID = "-69";
    //活动专题点击电影
    public final String ACT_MESSAGE_GO_TO_MOVIE_DETAIL = "-70";
    //续费界面进入电影列表和短视频列表
    public final String RENEW_VOD_ID = "-37";
    //续费界面点击热门
    public final String RENEW_ONLINE_HOT_ID = "-38";
    //续费界面专题
    public final String RENEW_ONLINE_PRE_ID = "-39";
    //过期用户点击电影
    public final String RENEW_VOD_MOVIE_EXPIRE = "-40";
    //支付完成到电影列表
    public final String RENEW_PAY_COMPLETE_TO_MOVIE_DETAIL_ID = "-41";
    //续费界面进入短视频列表
    public final String RENEW_VOD_SMALL_VIDEO_VIP = "-42";
    //进入会员专享页
    public final String RENEW_VOD_MOVIE_VIP = "-43";
    //搜索结果标题
    public final String SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL = "-92";
    //搜索结果海报
    public final String SEARCH_RECOMMEND_IMAGE_MOVIE_DETAIL = "-93";
    //搜索结果播放按钮
    public final String SEARCH_RECOMMEND_PLAY = "-94";
    //预告片点击
    public final String PREVUE_LIST_PLAY = "-96";
    //预告片详情播放点击
    public final String PREVUE_LIST_DETAIL_PLAY = "-97";
    //播放历史点播放
    public final String HOME_HISTORY_PLAY = "-88";
    //解说付费未续订
    public final String VIDEO_NARRATE_VIP_NOT_RENEW = "-116";
    //解说付费已续订
    public final String VIDEO_NARRATE_VIP_RENEW = "-117";
    //相关资料跳转播放
    public final String VIDEO_RELEVANT_INFORMATION = "-124";
    //影片列表收藏跳转播放
    public final String VIDEO_LIST_COLLECTION_VIEW_SOURCE = "-139";
    //音频电影跳转解说电影、原声电影
    public final String VIDEO_RELEVANT_INFO = "-125";
    //标清解说跳转标清电影
    public final String VIDEO_NARRATE = "-118";
    //个人中心云盘界面 个人上传点击
    public final String CLOUD_DISK_PLAY_MYSELF = "-156";
    //个人中心云盘界面其他用户热门点击
    public final String CLOUD_DISK_PLAY_OTHER = "-157";
    //全屏解说跳转解说
    public final String VIDEO_NARRATE_FULL_SCREEN_VIP_RENEW = "-121";
    //原声(全屏)跳转解说
    public final String VIDEO_NARRATE_FULL_SCREEN = "-120";
    //历史记录
    public final int HISTORY_TYPE = 10;
    //收藏
    public final int FAVORITE_TYPE = 20;
    //剧集
    public final int SERIAL_TYPE = 3;
    //专题
    public final int SPECIAL_TYPE = 2;
    //电影
    public final int MOVIE_TYPE = 1;
    //喜欢
    public final int LIKE_TYPE = 21;
    //续订界面电影
    public final int UPCOMINGONLINE_TYPE = 5;
    //点推荐
    public final String HOME_DAILY_RECOMMEND = "6";
    //点精彩预览
    public final String HOME_PREVIEW = "7";
    //电影列表大图
    public final int TYPE_BIG_PICTURE = 11;
    //系列
    public final int TYPE_BIG_PICTURE_XL = 13;
    //专题
    public final int TYPE_BIG_PICTURE_ZT = 12;
    //点选剧名
    public final int TYPE_VOD = 8;
    //电影
    public final int IS_MOVIE = 1;
    //电视剧
    public final int IS_TELEPLAY = 2;
    //电影下架
    public final int IS_NO_SHOWING = 0;
    //电影上架
    public final int IS_SHOWING = 1;
    //控制切换TabLayout二维码
    public final int TAB_NEW_USER = 0;
    /**
     * Tab index pair: 0 for the new-user tab, 1 for the old-user tab.
     */
    public final int TAB_OLD_USER = 1;
    /**
     * 1 marks a movie opened from the cache, the opposite of IS_NOT_CACHE_MOVIE below, which is 0.
     */
    public final int CACHE_FROM_CACHE = 1;
    //未缓存电影
    public final int IS_NOT_CACHE_MOVIE = 0;
    /**
     * Download states go 0 cannot download, 1 can download, 2 started and 3 finished.
     */
    public final int CANCHE_CANNOT_DOWNLOAD_STATE = 0;
    public final int CANCHE_CAN_DOWNLOAD_STATE = 1;
    public final int CANCHE_DOWNLOAD_START_STATE = 2;
    public final int CANCHE_DOWNLOAD_FINISH_STATE = 3;
    /**
     * RATE_SD has 20 digits, which is more than a long can hold, so these values must stay Strings
     * and be compared as text.
     */
    public final String RATE_SD = "90781773564195333986";
    public final String RATE_HD = "02654393794190028";
    //判断收藏
    public final int COLLECT_NO_STATE = 0;
    /**
     * Collect state: 0 not collected, 1 already collected.
     */
    public final int COLLECT_ALREADY_STATE = 1;
    //判断点赞
    public final int APPRAISE_DEFAULT_STATE = 0;
    /**
     * Appraise state: 1 like, -1 tread and 0 default, so the sign gives the direction.
     */
    public final int APPRAISE_LIKE_STATE = 1;
    public final int APPRAISE_TREAD_STATE = -1;
    //发起请求时需要传的pastion参数
    public final String start_subtitles_end_position = "start_subtitles_end_position";
    /**
     * Each of these request keys holds the same text as its field name.
     */
    public final String end_subtitles_start_position = "end_subtitles_start_position";
    //预告片是否看过提示
    public final int NO_PREVUE_MOVIE_STATUE = 0;
    /**
     * Prevue status: 0 not yet seen, 1 already seen.
     */
    public final int ALREADY_PREVUE_MOVIE_STATUE = 1;
    //页面跳转来源
    public final String LOGIN_PAGE = "login_page";
    /**
     * Page source tags are lowercase snake_case strings and must match exactly.
     */
    public final String FIND_PAGE = "find_page";
    public final String RENEW_PAGE = "renew_page";
    public final String SPLENDID_PREVIEW_PAGE = "splendid_preview_page";
    //预告片不同清晰度来源
    public final String TRAILER_SD = "TRAILER-SD";
    /**
     * Trailer quality tags are uppercase with a hyphen; matching on them is case-sensitive.
     */
    public final String TRAILER_HD = "TRAILER-HD";
    public final String TRAILER_FHD = "TRAILER-FHD";
    //控制影片跳转类型
    public final String SEARCH_TYPE_COUNTRY = "country";
    /**
     * Search jump type for a movie, beside the country type above.
     */
    public final String SEARCH_TYPE_MOVIE = "movie";
    //项目特殊 判断是否有预告片逻辑
    public final int PREVIEW_TRUE_ITEM_TYPE = 1;
    /**
     * Item type 1 has a preview and 0 is the empty item.
     */
    public final int PREVIEW_EMPTY_ITEM_TYPE = 0;
    //国际版判断是否是特殊用户的code
    public final String INTERNATIONAL_CODE = "19908";
    /**
     * PAST_USER is the String "99999", not an int, like INTERNATIONAL_CODE above.
     */
    public final String PAST_USER = "99999";
    /**
     * International user status strings: new user, VIP and past due.
     */
    public final String INTERNATION_NEW_USER = "NEW_USER";
    public final String INTERNATION_USER_VIP = "VIP";
    public final String INTERNATION_PAST_DUE = "PAST_DUE";
    //影片评论的type
    public final int COMMENT_MOVIE_TYPE = 1;
    /**
     * Comment types are 1 movie, 2 prevue, 3 trailer and 5 user; no type 4 is defined here.
     */
    public final int COMMENT_PREVUE_TYPE = 2;
    public final int COMMENT_TRAILER_TYPE = 3;
    public final int COMMENT_USER_TYPE = 5;
    //评论状态
    public final int DETAIL_COMMENT_ONESELF_STATUS = 1;
    /**
     * 1 marks the user's own comment and 0 another user's comment.
     */
    public final int DETAIL_COMMENT_OTHER_STATUS = 0;
    //判断性别
    public final String USER_GENDER_MEN = "1";
    /**
     * Gender codes are the Strings "1" for men and "2" for women.
     */
    public final String USER_GENDER_WOMAN = "2";
    //删除评星类型
    public final int DEL_FILM_COMMENT = 2;
    //添加评星类型
    public final int ADD_FILM_COMMENT = 1;
    //删除评星/成功
    public final int DEL_FILM_COMMENT_SUCCESS = 3003;
    //删除评星/失败
    public final int DEL_FILM_COMMENT_FAIL = 3004;
    //添加评星/成功
    public final int ADD_FILM_COMMENT_SUCCESS = 3000;
    //添加评论/成功/需要审核
    public final int ADD_FILM_COMMENT_SUCCESS_CHECK = 3001;
    //添加评论/失败
    public final int ADD_FILM_COMMENT_FAIL = 3002;
    //关注反馈类型
    public final int ATTENTION_SUCCESS = 2000;
    /**
     * Attention results use 2000 and 2001, apart from the 3000 to 3004 film comment results above.
     */
    public final int ATTENTION_FAIL = 2001;
    //评论点赞类型 用户id评论点赞
    public final int USER_COMMENT_LIKE = 2;
    //影视评论 点赞/反对
    public final int FILM_COMMENT_LIKE = 1;
    //关注
    public final int ATTENTION_TYPE = 1;
    //取消关注
    public final int CANCEL_ATTENTION_TYPE = 2;
    //戏院宠粉关注
    public final int THEATER_ATTENTION_TYPE = 5;
    //最新
    public final String COMMENT_LOBBY_LATEST_TYPE = "latest";
    //推荐
    public final String COMMENT_LOBBY_RECOMMEND_TYPE = "recommend";
    //她得关注
    public final String COMMENT_LOBBY_FOLLOW_TYPE = "follow";
    //我的点评筛选筛选框
    public final String COMMENT_CHOOSE_MOVIE_TYPE = "all";
    //添加评论的反馈
    public final int ADD_COMMENT_RESPONSE = 1;
    //删除评论的反馈
    public final int DEL_COMMENT_RESPONSE = 2;
    //她得点评搜索
    public final String OTHER_CHOOSE_MOVIE_TYPE = "all";
    /**
     * Filter value for one user's comments, beside "all" above.
     */
    public final String OTHER_CHOOSE_MOVIE_USER_TYPE = "user";
    //电影详情切换评论
    public final int MOVIE_DETAIL_SIMILAR_TAB = 0;
    /**
     * Tab index on the movie detail page: 0 similar, 1 comments.
     */
    public final int MOVIE_DETAIL_COMMENT_TAB = 1;
    //我的点评 筛选类型
    public final String COMMENT_CHOOSE_HISTORY_TYPE = "play_record";
    /**
     * Filter strings for my reviews: play record, collection, like and hot.
     */
    public final String COMMENT_CHOOSE_COLLECTION_TYPE = "collection";
    public final String COMMENT_CHOOSE_LIKE_TYPE = "like";
    public final String COMMENT_CHOOSE_HOT_TYPE = "hot";
    //分享评论的类型
    public final int COMMENT_SHARE_TYPE = 1;
    //分享电影的类型
    public final int MOVIE_SHARE_TYPE = 2;
    //分享小视频的类型
    public final int SMALL_MOVIE_SHARE_TYPE = 3;
    //举报的类型
    public final int COMMENT_REPORT_TYPE = 1;
    /**
     * Report types: 1 reports a comment, 2 reports a response.
     */
    public final int RESPONSE_REPORT_TYPE = 2;
    //她得关注-已关注
    public final int USER_HAVE_FOLLOW = 1;
    //参加直播的方式
    public final String JOIN_BY_COMMON = "COMMON";
    /**
     * Join modes for a live room: COMMON or INVITE.
     */
    public final String JOIN_BY_INVITE = "INVITE";
    /**
     * Live types: 1 is a pumpkin live, 2 a private live.
     */
    public final int TYPE_PUMPKIN_LIVE = 1;
    public final int  TYPE_PRIVATE_LIVE = 2;
}
