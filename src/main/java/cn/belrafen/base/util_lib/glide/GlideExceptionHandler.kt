/*
 * Counts image loads that fail with an HTTP error and, once the count reaches a threshold, asks
 * NetworkUtil to check connectivity. mGlobalListener is the entry point, and each counted failure
 * goes through updateFailureCount.
 */
package cn.belrafen.base.util_lib.glide

import cn.belrafen.base.util_lib.net.NetworkUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideExceptionHandler {
    /**
     * 错误统计
     */
    private var failureCount: Long = 0
    private const val threshold = 40

    /**
     * glide的error错误提示封装统一入口
     *
     * 这里再进行网络切换统计
     *
     * @return 返回事件分发
     */
    val mGlobalListener: RequestListener<Any> = object : RequestListener<Any> {
        override fun onLoadFailed(
            e: GlideException?, model: Any,
            target: Target<Any>, isFirstResource: Boolean
        ): Boolean {
            // At most one failure is counted per failed load: it must be for the first resource
            // and have an HttpException among its causes, and the loop stops at the first match.
            if (isFirstResource && e != null) {
                for (throwable in e.causes) {
                    if (throwable is HttpException) {
                        updateFailureCount(failureCount + 1)
                        break
                    }
                }
            }
            // Returning false keeps Glide's normal error handling.
            return false
        }

        override fun onResourceReady(
            resource: Any?, model: Any,
            target: Target<Any>, dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * 更新失败次数
     *
     * 如果大于等于设定的阈值，则检查一次网络连接
     */
    private fun updateFailureCount(newCount: Long) {
        failureCount = newCount
        // With 39 earlier failures, the 40th triggers a check, as does each later one.
        if (failureCount >= threshold) {
            NetworkUtil.isNetWorkConnected()
        }
    }


}
