/*
 * Parcelable subtitle state for one movie: available tracks, a show flag, and the selected track,
 * which may be null.
 */
package com.belrafen.xmoviehall.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubTitleControlEntity(
    val id: String, //影视的id
    var movieId: String?, //影视的ID
    val isShowSubTitle: Boolean, //是否显示字幕
    var subTitleList: List<SubTitleUrl>, //字幕列表
    var curSubTitleUrl: SubTitleUrl? //当前正在使用的字幕地址
) : Parcelable
