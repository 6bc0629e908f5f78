/*
 * Mutable request fields with 0 and null defaults until the caller fills them.
 */
package com.belrafen.xmoviehall.entity.search

/**
 * 求片（movie/add_no_search_movie）的请求体
 */
class PostSearchWishEntity {
    var user_id: Int = 0
    var app_version: String? = null
    var platform: Int = 0
    var wish_source: Int = 0
    var channel: String? = null
    var device_id: String? = null
    var status: Int = 0
    var wish_movie_name: String? = null
}
