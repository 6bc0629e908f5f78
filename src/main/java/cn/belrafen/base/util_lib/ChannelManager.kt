/*
 * Reads the channel string through WalleChannelReader once and caches it in a single process-wide
 * field. If the read yields null or empty, the caller's default is used instead.
 */
package cn.belrafen.base.util_lib

import android.content.Context
import android.text.TextUtils
import com.meituan.android.walle.WalleChannelReader

/**
 * 获取渠道号的管理类
 */
object ChannelManager {
    @JvmStatic
    private var cachedChannel: String? = null


    fun getChannel(context: Context, defaultValue: String): String{
        if (cachedChannel == null) {
            cachedChannel = readChannel(context)
        }

        // An empty read is replaced by the default and then cached, so the first non-empty default
        // passed is kept for all later calls, whatever default they pass.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = defaultValue
        }

        return cachedChannel ?:""
    }

    private fun readChannel(context: Context): String? {
        try {
            return WalleChannelReader.getChannel(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
