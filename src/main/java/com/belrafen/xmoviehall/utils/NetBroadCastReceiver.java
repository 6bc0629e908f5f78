/*
 * Handles connectivity-change broadcasts by reading the active network from ConnectivityManager
 * and reporting the result to the PumpkinNetObserved singleton. A connected Wi-Fi network triggers
 * nowNetIsWifi and a connected mobile network triggers nowNetIsMobile. Any other state with no
 * connected network triggers netChange(false). A static type field, shared by every receiver
 * instance, suppresses repeated reports while the same connected type stays active.
 */
package com.belrafen.xmoviehall.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrafen.xmoviehall.net.PumpkinNetObserved;

/**
 * 监听网络状态广播
 */
public class NetBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetBroadCastReceiver";
    /**
     * Last connected network type that was recorded, compared in onReceive to skip duplicate
     * broadcasts; being static, it outlives the individual receiver instance.
     */
    private static int currentType = 999;

    @Override
    public void onReceive(Context context, Intent intent) {
        PkLog.d(TAG, "onReceive.........");
        String action = intent.getAction();
        // Broadcasts with no action are ignored.
        if (action == null) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            PkLog.d(TAG, "onReceive CONNECTIVITY_ACTION.........");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && NetworkInfo.State.CONNECTED == activeNetwork.getState() && activeNetwork.isAvailable()) {
                /**
                 * 如果网络已经连接
                 */
                if (activeNetwork.isConnected()) {

                    // A broadcast for the type already recorded returns here without notifying;
                    // for example, a second Wi-Fi broadcast while Wi-Fi stays connected.
                    if (activeNetwork.getType()==currentType){
                        return;
                    }

                    // Recorded before the type checks, so a connected type that is neither Wi-Fi
                    // nor mobile is remembered but produces no notification.
                    currentType = activeNetwork.getType();

                    /**
                     * 如果当前网络是wifi
                     */
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        PkLog.d(TAG, "onReceive TYPE_MOBILE.........");
                        PumpkinNetObserved.getInstance().nowNetIsWifi();
                    }
                    /**
                     * 如果是移动网络
                     */
                    else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        PkLog.d(TAG, "onReceive TYPE_MOBILE.........");
                        PumpkinNetObserved.getInstance().nowNetIsMobile();
                    }
                } else {
                    currentType = 999;

                    /**
                     * 当前网络未连接
                     */
                    PumpkinNetObserved.getInstance().netChange(false);
                }
            } else {
                // Reset so that after a loss, reconnecting to the previously recorded type is
                // reported again instead of being dropped as a repeat.
                currentType = 999;
                /**
                 * 当前无网络连接
                 */
                PumpkinNetObserved.getInstance().netChange(false);
            }
        }
    }
}
