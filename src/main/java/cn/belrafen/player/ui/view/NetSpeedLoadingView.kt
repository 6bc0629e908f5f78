/*
 * Shows a network speed readout while loading. It appears only after a 500 ms delay and then
 * refreshes about once a second through a main-looper handler. startLoading schedules the first
 * show, and showAndUpdate makes the view visible and writes the text. Each successful text update
 * schedules the next refresh, so the loop continues until stopLoading removes both pending
 * runnables and hides the view.
 */
package cn.belrafen.player.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkSpeedUtil
import cn.belrafen.player.ui.TextConstants

/**
 * 显示网速加载
 */
class NetSpeedLoadingView : TextView {

    /**
     * Bound to the main looper, so the delayed show and refresh runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val showRunnable = Runnable { showAndUpdate(this) }
    private val refreshRunnable = Runnable { onRefreshTick(this) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 初始化画面
     */
    private fun init(context: Context, attrs: AttributeSet?) {

    }


    /**
     * 是否在显示网速的加载
     */
    fun isLoading() : Boolean {
        return visibility == View.VISIBLE
    }


    /**
     * 开始网速的加载
     */
    fun startLoading() {

        // Visibility doubles as the loading state, so a call while the view is already shown is
        // ignored.
        if (isLoading()) {
            return
        }
        //默认清空定时更新网速的任务
        cancelRefresh()

        //预先获取一次网速
        NetworkSpeedUtil.getNetSpeed(context)

        handler.postDelayed(showRunnable, 500)

    }


    /**
     * 停止网速的加载
     */
    fun stopLoading() {
        LogUtil.d("BaseControlCover", "stopLoading:"+Thread.currentThread())
        cancelRefresh()
        handler.removeCallbacks(showRunnable)
        visibility = View.GONE
    }


    private fun showAndUpdate(view: NetSpeedLoadingView) {
        view.visibility = VISIBLE
        LogUtil.d("BaseControlCover", "view is sign:"+Thread.currentThread())
        view.updateSpeedText()
    }

    /**
     * 每秒的更新网速的UI
     */
    private fun onRefreshTick(view: NetSpeedLoadingView) {

        view.updateSpeedText()

    }


    /**
     * 一秒后再次更新网速的显示
     */
    private fun scheduleRefresh() {
        // Removing any pending refresh first keeps at most one refresh queued.
        cancelRefresh()
        handler.postDelayed(refreshRunnable, 1_000)
    }


    /**
     * 更新网速的显示
     */
    private fun updateSpeedText() {
        val speed = NetworkSpeedUtil.getNetSpeed(context)
        // An empty reading keeps the old text and, by returning before scheduleRefresh, ends the
        // refresh loop.
        if (speed.isEmpty()) {
            return
        }
        text = "${speed} ${TextConstants.HARD_LOADING}"

        scheduleRefresh()
    }


    /**
     * 取消定时显示网速的任务
     */
    private fun cancelRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

}
