/*
 * Keeps a per-species count of how often the user chose to update later, stored in SharedInstance
 * under the key prefix plus the species number.
 */
package com.belrafen.xmoviehall.update

import cn.belrafen.base.util_lib.shared.SharedInstance

/**
 * 记录用户对每个版本（species）点击"稍后更新"的次数
 */
object UpdateSharedUtil {

    private const val SP_UPDATE_CANCEL_COUNT = "SP_UPDATE_CANCEL_COUNT_"

    @JvmStatic
    fun onUserCancelUpdate(species: Int) {
        // This is a read-then-write increment, so species 3 goes from getCount(3) to one more
        // under SP_UPDATE_CANCEL_COUNT_3.
        SharedInstance.putInt(SP_UPDATE_CANCEL_COUNT + species, getCount(species) + 1)
    }

    @JvmStatic
    fun getCount(species: Int): Int = SharedInstance.getInt(SP_UPDATE_CANCEL_COUNT + species)
}
