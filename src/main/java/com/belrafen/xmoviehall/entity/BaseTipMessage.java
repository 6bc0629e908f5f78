package com.belrafen.xmoviehall.entity;

/**
 * 提示框的请求
 */
public abstract class BaseTipMessage {

    /**
     * 需要显示的按钮的文字
     * */
    public abstract String getBtnText();
}
