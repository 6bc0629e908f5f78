/*
 * Describes one privacy switch item: a boolean open state and Strings for the left and right
 * button text, a third-line description, the privacy type and a subtitle. It implements
 * Serializable, and since every field is a boolean or a String, default Java serialization covers
 * all of its state.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * 隐私设置开关项
 */

public class PrivacySwitchItemEntity implements Serializable {

    /**
     * 开关是否打开
     */
    private boolean open_status;

    /**
     * 左边按钮的描述
     */
    private String left_button_desc;
    /**
     * 右边按钮的描述
     */
    private String right_button_desc;
    /**
     * 第三行描述的文字
     */
    private String secret_desc;
    /**
     * 隐私类型
     */
    private String secret_type;
    private String sub_title;


    /**
     * 获取左边按钮的描述
     */
    public String getLeft_button_desc() {
        return left_button_desc == null ? "" : left_button_desc;
    }

    /**
     * 获取右边按钮的描述
     */
    public String getRight_button_desc() {
        return right_button_desc == null ? "" : right_button_desc;
    }

    /**
     * 获取第三行描述的文字
     */
    public String getSecret_desc() {
        // Unlike the button and subtitle getters, this getter and getSecret_type return null as
        // stored when unset, so callers check for null before using the value.
        return secret_desc;
    }

    /**
     * 获取隐私类型
     */
    public String getSecret_type() {
        return secret_type;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    /**
     * False until setOpen_status(true) is called.
     */
    public boolean isOpen_status() {
        return open_status;
    }

    public void setLeft_button_desc(String left_button_desc) {
        this.left_button_desc = left_button_desc;
    }

    public void setOpen_status(boolean open_status) {
        this.open_status = open_status;
    }

    public void setRight_button_desc(String right_button_desc) {
        this.right_button_desc = right_button_desc;
    }

    public void setSecret_desc(String secret_desc) {
        this.secret_desc = secret_desc;
    }

    public void setSecret_type(String secret_type) {
        this.secret_type = secret_type;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
