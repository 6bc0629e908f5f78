/*
 * Parcelable subtitle track description; every field defaults to null, and only subtitle_url can
 * be reassigned.
 */
package com.belrafen.xmoviehall.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubTitleUrl(
    val subtitle_type: String? = null,
    val subtitle_name: String? = null,
    var subtitle_url: String? = null,
    val subtitle_size: String? = null,
    val default_status: Int? = null
) : Parcelable
