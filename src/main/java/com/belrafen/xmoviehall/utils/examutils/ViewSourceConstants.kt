package com.belrafen.xmoviehall.utils.examutils

/**
 * @description 播放来源标识
 */
object ViewSourceConstants {
    //-1详情页底部推荐
    const val DETAIL_RECOMMEND_PLAY = "-1"
    //搜索结果详情页播放
    const val SEARCH_RESULT = "0"
    //-19 首页跳转二级页面
    const val HOME_JUMP_DETAIL = "-19"
    //我的收藏播放电影
    const val MY_COLLECT_PLAY_MOVIE = "-27"
    //我的历史播放电影
    const val MY_HISTORY_PLAY_MOVIE = "-28"
    //我的喜欢播放电影
    const val MY_LIKE_PLAY_MOVIE = "-29"
    //青少年模式播放像频
    const val TEENAGER_PLAY_MOVIE = "-62"
    //发现中的频道播放影片
    const val FIND_PAGE_CLICK_IMAGE = "-111"
    //默认轮播图播放，自动轮播
    const val HOME_AUTO_PLAY = "-112"
    //推荐默认轮播图播放
    const val PUSH_HOME_PLAY = "-113"
    //消息内播放电影
    const val MESSAGE_DETAIL_PLAY = "-114"
}
