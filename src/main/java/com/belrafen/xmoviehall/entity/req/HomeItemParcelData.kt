/*
 * Holds four nullable strings as a Parcelable whose parceling code @Parcelize generates.
 */
package com.belrafen.xmoviehall.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeItemParcelData(val title: String?, val id: String?, val index: String?, val showType: String?) : Parcelable
