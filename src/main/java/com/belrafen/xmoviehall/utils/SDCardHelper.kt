/*
 * Capacity of the volume that holds the app's external files directory, falling back to the
 * internal files directory when there is no external one.
 */
package com.belrafen.xmoviehall.utils

import android.content.Context
import android.os.StatFs

/**
 * 应用所在存储的容量（字节）
 */
object SDCardHelper {

    /**
     * A new StatFs is built on each call, so every result reflects the current state.
     */
    private fun statFs(context: Context) = StatFs((context.getExternalFilesDir(null) ?: context.filesDir).path)

    @JvmStatic
    fun getTotalMemorySize(context: Context): Long = statFs(context).totalBytes

    /**
     * 已占用的容量：总容量减去可用容量
     */
    @JvmStatic
    fun getOccupyMemorySize(context: Context): Long = statFs(context).let { it.totalBytes - it.availableBytes }
}
