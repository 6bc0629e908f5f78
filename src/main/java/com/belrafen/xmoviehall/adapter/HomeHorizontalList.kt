/*
 * Exposes the cover, second image and name views that horizontal home-list items share.
 */
package com.belrafen.xmoviehall.adapter

import android.widget.ImageView
import android.widget.TextView

/**
 * 首页横向列表接口，主要抽离出封面和名称的字段
 */
interface HomeHorizontalList {

    val imageView: ImageView

    val seedImageView: ImageView

    val movieNameText: TextView
}
