package com.belrafen.xmoviehall.entity.examine

/**
 * 收藏、点赞状态变化事件
 */
data class DotOrCollectEventEntity (
        var movieId: String?,
        var isCollect: Boolean, // 是否收藏
        var isSupport: Boolean //  是否点赞
)
