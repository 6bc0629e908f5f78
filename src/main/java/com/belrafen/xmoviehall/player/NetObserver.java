/*
 * Listener for network state: netChange carries availability, and the other two report the
 * connection type.
 */
package com.belrafen.xmoviehall.player;

/**
 * 网络观察者：由 PumpkinNetObserved 通知网络是否可用、当前为移动网络或 WiFi
 */
public interface NetObserver {
    void netChange(boolean available);

    void nowNetIsMobile();

    void nowNetIsWifi();
}
