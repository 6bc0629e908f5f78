/*
 * Keeps the library's view of the network state and passes changes on to registered listeners.
 * initNetWorkMonitor must run first: it seeds currentState from getNetState and registers a
 * NetChangeBroadCastReceiver on the application context, whose broadcasts reach
 * dispatchNetWorkState. That method drops repeats of currentState, so listeners hear only real
 * changes. isNetWorkConnected and getNetState query the system directly on every call.
 */
package cn.belrafen.base.util_lib.net

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.TrafficStats
import cn.belrafen.base.util_lib.UtilLibrary

/**
 * 网络状态的管理
 *
 * 进行网络有效性判断
 * 网络类型判断
 * 网络状态改变监听
 *
 */
object NetworkUtil {

    /**
     * 网络状态的分发
     *
     * 本类只是内部接口分发
     * 外接的进一步分发在使用的管理类中
     *
     */
    interface OnNetWorkStateChange {
        fun onNetWorkStateChanged(@NetWorkState netWorkState: Int)
    }

    /**
     * Marks a value as one of the NET_STATE_* constants, but does no checking itself.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NetWorkState

    private val listeners: MutableList<OnNetWorkStateChange> = ArrayList()

    /**
     * 进行网络判断
     * @return 是否连接成功
     */
    fun isNetWorkConnected(): Boolean {
        val connectivityManager =
            UtilLibrary.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeInfo = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network; otherwise the network's availability
        // decides.
        return activeInfo?.isAvailable ?: return false
    }

    /**
     * 获取手机的网络状态
     * @return NET_STATE_NULL:连不上网络，等同于null与不可用的状态
     *         NET_STATE_WIFI:连接的wifi
     *         NET_STATE_MOBILE:连接的手机状态
     */
    @NetWorkState
    fun getNetState(): Int {
        val connectivityManager =
            UtilLibrary.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Unlike the receiver, this does not check availability, and any active type other than
        // Wi-Fi counts as mobile.
        return when {
            activeNetworkInfo == null -> {
                NET_STATE_NULL
            }
            activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI -> {
                NET_STATE_WIFI
            }
            else -> {
                NET_STATE_MOBILE
            }
        }
    }

    /**
     * 网络变化监听的注册
     *
     * 本方法只做内部分发
     *
     * 广播接收器\注册广播接受者\进行分发
     *
     * 提供给外部进一步分发的接口集合
     *
     */
    private var currentState = -1
    internal fun dispatchNetWorkState(@NetWorkState netWorkState: Int) {
        // The receiver and initNetWorkMonitor share this value, so if monitoring starts on Wi-Fi,
        // a first broadcast that reports Wi-Fi dispatches nothing.
        if(currentState == netWorkState){
            return
        }
        currentState = netWorkState
        for (netWorkStateChangeListener: OnNetWorkStateChange in listeners) {
            netWorkStateChangeListener.onNetWorkStateChanged(netWorkState)
        }
    }

    /**
     * 初始化监控
     *
     * 获取一次当前的状态，原来状态是-1
     *
     */
    fun initNetWorkMonitor() {
        currentState = getNetState()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        val netChangeBroadCastReceiver = NetChangeBroadCastReceiver()
        UtilLibrary.getApp().registerReceiver(netChangeBroadCastReceiver, intentFilter)
    }

    /**
     * 获取手机的总流量
     *
     * @param context 上下文
     * @return TotalRxBytes 手机的总下载流量(KB)
     *         0 没有流量
     */
    fun getTotalNetworkBytes(context: Context): Long {
        val uid = context.applicationInfo.uid
        val totalNetTraffic = TrafficStats.getUidRxBytes(uid)
        // Returns 0 when per-uid statistics are unsupported; otherwise returns whole kilobytes by
        // integer division, so 2047 bytes give 1.
        return if (totalNetTraffic == TrafficStats.UNSUPPORTED.toLong()) {
            0
        } else TrafficStats.getTotalRxBytes() / 1024
    }

    /**
     * 添加网络状态监听
     *
     * @param netWorkStateChangeListener 接口对象
     */
    fun addNetWorkStateChangeListener(netWorkStateChangeListener: OnNetWorkStateChange) {
        // Duplicates, judged by equals, are ignored, so each listener is called once per change.
        if (listeners.contains(netWorkStateChangeListener)) {
            return
        }
        listeners.add(netWorkStateChangeListener)
    }

    /**
     * 移除网络状态监听
     *
     * @param netWorkStateChangeListener 被移除的对象
     */
    fun removeNetWorkStateChangeListener(netWorkStateChangeListener: OnNetWorkStateChange) {
        // Removing a listener that was never added does nothing.
        listeners.remove(netWorkStateChangeListener)
    }

}
