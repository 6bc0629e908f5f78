/*
 * Contract for recording player actions: play and pause by button or double tap, quality and
 * episode changes, and casting to same-WiFi or same-account devices. It also covers back presses,
 * screen lock, full-screen changes, seeking and continuing playback on a mobile network. The page
 * code is held through setPageCode, and some methods also take a page code directly.
 */
package com.belrafen.xmoviehall.player;

/**
 * 播放器操作日志
 */
public interface IActionLog {

    String getPageCode();

    /**
     * Returns an IActionLog, so the call can be chained with the logging call that follows.
     */
    IActionLog setPageCode(String pageCode);

    /**
     * 点击播放按钮
     */
    void clickPlay(String pageCode);

    /**
     * 点击暂停按钮
     */
    void clickPause();

    /**
     * 双击屏幕进行暂停
     */
    void doubleClickPause();

    /**
     * 双击屏幕进行播放
     */
    void doubleClickPlay();

    /**
     * 点击同WiFi下的设备
     */
    void clickSameWifiTitleDevice(String wifiName);

    /**
     * 切换清晰度
     */
    void changeChipRate(String fileSizeDisPlay);

    /**
     * 切换剧集
     */
    void changeSeries(int seriesNo);

    /**
     * 跳到剧集页面
     */
    void clickChangeSeries();

    void clickNextSeriesBtn();


    void clickChangeChipRateBtn();

    /**
     * 投放屏幕
     */
    void clickProjectScreenBtn();


    /**
     * 点击手机返回键
     */
    void clickPhoneBack(String pageCode);

    /**
     *
     * @param screenName 同wifi下设备名称
     */
    void sameWifiProjectScreenSuccess(String screenName);

    /**
     * 点击同一账号下设备
     */
    void clickSameAccountDevice();

    /**
     * 视频画面返回
     */
    void clickVideoViewBack(String pageCode);

    /**
     * 锁屏
     * @param isLock true为锁屏，false为解锁
     */
    void clickVideoViewLockScreenBtn(boolean isLock);

    /**
     * 手机摇一摇开启
     */
    void openShakeTurnOn();

    /**
     * 点击单个视频播放页面返回按钮
     */
    void clickAppBack(String pageCode);

    /**
     * 单个视频全屏查看
     */
    void clickGoInFullScreen();

    /***
     * 切换到竖屏
     */
    void clickGoOutFullScreen();

    /**
     * 在全屏模式下快进、快退
     */
    void happenSeekGoIn();

    /**
     * Pairs with happenSeekGoIn, whose comment covers both seek directions.
     */
    void happenSeekGoBack();

    /**
     * 点击继续播放按钮
     */
    void clickMobileNetGoOnPlayBtn();

    /**
     * 移动网络继续播放
     */
    void click4GPlay();

}
