/*
 * Turns connectivity broadcasts into the library's own network states and passes them to
 * NetworkUtil.dispatchNetWorkState. onReceive filters the intent and reads the active network, and
 * handleNetState records the raw type in lastState and then maps it to a NET_STATE_* value.
 */
package cn.belrafen.base.util_lib.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * 网络变化监听广播接收实例
 *
 */
class NetChangeBroadCastReceiver : BroadcastReceiver() {

    /**
     * 记录最后一次的连接类型
     *
     * 如果这次的连接类型等于上次的，不进行处理
     *
     */
    private var lastState = -1

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if (action != ConnectivityManager.CONNECTIVITY_ACTION){
            return
        }
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val activeInfo = connectivityManager.activeNetworkInfo
        // No active network and an unavailable network both become -1, and the lastState check
        // does not skip -1.
        if (activeInfo == null){
            //关闭网络消息
            handleNetState(-1)
        }else {
            if (activeInfo.isAvailable) {
                //网络有效的情况下进行响应的数据流量判断
                val netType = activeInfo.type
                // For example, when two broadcasts in a row report Wi-Fi, the second returns here
                // without dispatching.
                if (netType == lastState){
                    return
                }
                handleNetState(netType)
            } else {
                handleNetState(-1)
            }
        }
    }

    /**
     * 处理网络的连接变化
     *
     * 需要转换为自己定义的状态
     *
     * @param state 新的状态
     */
    private fun handleNetState(state: Int){
        lastState = state
        val type = if (state == ConnectivityManager.TYPE_MOBILE){
            NET_STATE_MOBILE
        }else if (state == ConnectivityManager.TYPE_WIFI){
            NET_STATE_WIFI
        }else {
            // Any type other than mobile or Wi-Fi, including -1, maps to NET_STATE_NULL.
            NET_STATE_NULL
        }
        NetworkUtil.dispatchNetWorkState(type)
    }


}
