/*
 * Carries one player status tip as an extension of BaseTipMessage. It holds tip text, button text,
 * an int type, a poster address and a video size, each stored and returned as given with no null
 * fallback.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 播放各种状态的提示
 */

public class PlayStatusMessage extends BaseTipMessage{

    /**
     * 提示用户使用的是移动网络
     */
    public static final int PLAY_MESSAGE_MOBILE_TIP = 1;

    /**
     * 提示播放的时候出现了错误，请检查网络问题
     */
    public static final int PLAY_MESSAGE_NET_ERROR_TIP = 2;

    /**
     * 提示用户需要开通VIP
     */
    public static final int PLAY_MESSAGE_VIP_TIP = 3;





    /**
     * 提示内容
     */
    private String tipText;

    /**
     * 按钮的内容
     */
    private String btnText;


    /**
     * 提示的类型，上面几种常量
     */
    private int type;

    /**
     * 海报的地址
     */
    private String posterUrl;

    /**
     * 视频的大小
     */
    private String videoSize;

    /**
     * 获取提示的内容
     */
    public String getTipText() {
        return tipText;
    }

    /**
     * 获取提示按钮的内容
     */
    @Override
    public String getBtnText() {
        // Overrides BaseTipMessage's getBtnText to return the value stored by setBtnText, or null
        // if it was never set.
        return btnText;
    }

    /**
     * 获取提示的类型
     */
    public int getType() {
        return type;
    }


    /**
     * 获取海报地址
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * 获取视频的大小
     */
    public String getVideoSize() {
        return videoSize;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Any int is accepted; nothing checks it against PLAY_MESSAGE_MOBILE_TIP,
     * PLAY_MESSAGE_NET_ERROR_TIP or PLAY_MESSAGE_VIP_TIP.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
