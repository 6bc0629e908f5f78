/*
 * Keeps one shared list of NetObserver objects and pushes network state to them, reading
 * connectivity from the application context's system services. Callers register through
 * addNetObserver or addNetObserverUpdate and must remove observers themselves. The update variant
 * also schedules a broadcast to every observer 800 ms later on the Handler. The public netChange,
 * nowNetIsMobile and nowNetIsWifi methods broadcast a given state, and release tears down the
 * singleton so the next getInstance starts empty.
 */
package com.belrafen.xmoviehall.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.player.NetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:对网络变化api的实现
 */
public class PumpkinNetObserved implements NetObserved {
    private static PumpkinNetObserved instance;
    /**
     * Type codes returned by getNowNetType; connected networks other than Wi-Fi or mobile, such as
     * Ethernet, report NONE.
     */
    public static final String MOBILE = "0";
    public static final String WIFI = "1";
    public static final String NONE = "-1";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * first getInstance call must come from a thread with a Looper, and delayed notifications run
     * there.
     */
    private final Handler handler = new Handler();
    public boolean isIgnoreNet = false;
    private List<NetObserver> observers;
    private PumpkinNetObserved(){
        observers = new ArrayList<>();
    }

    /**
     * Every observer gets netChange, then the callback matching the current network type, if any.
     */
    private void notifyObservers(boolean isNetEnable){
        String type = getNowNetType();
        // Observers must not add or remove themselves from inside these callbacks, since the
        // for-each iterator throws ConcurrentModificationException when the list changes mid-loop.
        for (NetObserver observer: observers) {
            observer.netChange(isNetEnable);
            // Example: on Ethernet, netWorkIsAvailable is true but the type is NONE, so observers
            // get netChange(true) and no type callback.
            if (MOBILE.equals(type)) {
                observer.nowNetIsMobile();
            } else if (WIFI.equals(type)) {
                observer.nowNetIsWifi();
            }
        }
    }

    public static PumpkinNetObserved getInstance() {
        if (instance == null) {
            instance = new PumpkinNetObserved();
        }
        return instance;
    }

    /**
     * 添加网络观察者 网络的观察者和视图的生命周期不一致 所以一定要在适当的地方进行删除
     * @param netObserver 实现了该接口的对象
     */
    @Override
    public void addNetObserver(NetObserver netObserver) {
        if (netObserver == null)
            return;
        if (!observers.contains(netObserver)) {
            observers.add(netObserver);
        }
    }

    @Override
    public void addNetObserverUpdate(NetObserver netObserver) {
        if (netObserver == null)
            return;
        // A repeat registration neither adds a duplicate nor schedules a notification.
        if (!observers.contains(netObserver)) {
            observers.add(netObserver);
            PumpkinNetObserved observed = this;
            // Availability is sampled now, but the network type is read when the posted task runs
            // 800 ms later, so the two can disagree after a change; the task notifies all
            // observers, not only the new one.
            final boolean isNetEnable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
            handler.postDelayed(() -> observed.notifyObservers(isNetEnable), 800);
        }
    }

    /**
     * 删除网络观察者
     * @param netObserver 实现了改接口的对象
     */
    @Override
    public void removeNetObserver(NetObserver netObserver) {
        if (netObserver == null)
            return;
        observers.remove(netObserver);
    }

    /**
     * 获取现在连接的网络名称
     */
    public String getNowConnectWifiName() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Only API 27 reads the name from the active network's extra info; API 28 and API 26 or
        // lower use WifiManager, and API 29 or higher always gets an empty string.
        if (currentapiVersion > 26 && currentapiVersion != 28) {
            if (currentapiVersion == 27) {
                ConnectivityManager manager = (ConnectivityManager) PumpkinApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

                if (activeNetwork != null && activeNetwork.isConnected()) { // connected to the internet
                    if (activeNetwork.getExtraInfo() != null) {
                        return activeNetwork.getExtraInfo().replace("\"", "");
                    }
                }
            }
            return "";
        } else {
            WifiManager wifiManager = (WifiManager) PumpkinApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifi = "";
            if (currentapiVersion < 19) {
                wifi = wifiInfo.getSSID();
            } else {
                // From API 19 the surrounding quotes are stripped, e.g. an SSID of Home wrapped in
                // double quotes comes back as Home; below 19 the SSID is returned as given.
                wifi = wifiInfo.getSSID().replace("\"", "");
            }
            return wifi;
        }
    }

    /**
     * 获取当前网络类型
     */

    public String getNowNetType() {
        ConnectivityManager connManager =
                (ConnectivityManager) PumpkinApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return NONE;
        } else {
            //如果仅仅是用来判断网络连接,则可以使用 cm.getActiveNetworkInfo().isAvailable();
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // Requires state CONNECTED, isAvailable and isConnected together, the same test
            // netWorkIsAvailable uses, then keeps only Wi-Fi and mobile types.
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                //判断网络是否可用
                if (networkInfo.isAvailable()) {
                    if (networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return WIFI;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return MOBILE;
                        }
                    }
                }
            }
            return NONE;
        }
    }

    /**
     * 改变网络状态
     * @param isAvailable 是否存在网络
     */
    public void netChange(boolean isAvailable) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).netChange(isAvailable);
        }
    }

    /**
     * 获取网络当前状态
     * @return boolean
     */
    public boolean netWorkIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) PumpkinApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected()
                    && NetworkInfo.State.CONNECTED == networkInfo.getState()
                    && networkInfo.isAvailable();
        }
    }

    /**
     * 当前网络状态是移动网络
     */
    public void nowNetIsMobile() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).nowNetIsMobile();
        }
    }

    /**
     * 当前网络状态是wifi
     */
    public void nowNetIsWifi() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).nowNetIsWifi();
        }
    }
    /**
     * After this the list is null and pending notifications are dropped; getInstance builds a new
     * instance.
     */
    public void release() {
        observers.clear();
        observers = null;
        // Drops pending delayed notifications, which would otherwise run notifyObservers against
        // the now-null list.
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}
