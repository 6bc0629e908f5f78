package com.belrafen.xmoviehall.activity.examine

/*
 * 用来跳转到详情页参数的key
 */
const val MOVIE_ID_DETAIL = "movie_id_detail"
/**
 * The detail page and whoever opens it must use these same extra keys.
 */
const val MOVIE_NAME = "movie_name"
const val VIEW_SOURCE_DETAIL = "view_source_detail"
