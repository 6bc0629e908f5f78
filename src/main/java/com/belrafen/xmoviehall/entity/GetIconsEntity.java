/*
 * Describes one icon entry: pictures and name colours for its clicked and unclicked states, a
 * display name, and a type kept as text. The class is Serializable, and every getter returns the
 * stored value as is, so any field may be null.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * 获取图标
 */
public class GetIconsEntity implements Serializable{

    /**
     * click_icon : /h5/0.0.0/images/myhall_1.png
     * click_icon_name_color : #ffe173
     * icon_name : 首页
     * unclick_icon : /h5/0.0.0/images/myhall_1.png
     * unclick_icon_name_color : #fcfcfc
     * icon_type : 0
     */

    private String click_icon;
    private String click_icon_name_color;
    private String icon_name;
    private String unclick_icon;
    private String unclick_icon_name_color;
    /**
     * icon_type is a String, so comparisons must use text rather than an int value.
     */
    private String icon_type;

    public String getClick_icon() {
        return click_icon;
    }

    public void setClick_icon(String click_icon) {
        this.click_icon = click_icon;
    }

    /**
     * Colour strings are stored as given; nothing here parses or validates them.
     */
    public String getClick_icon_name_color() {
        return click_icon_name_color;
    }

    public void setClick_icon_name_color(String click_icon_name_color) {
        this.click_icon_name_color = click_icon_name_color;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getUnclick_icon() {
        return unclick_icon;
    }

    public void setUnclick_icon(String unclick_icon) {
        this.unclick_icon = unclick_icon;
    }

    public String getUnclick_icon_name_color() {
        return unclick_icon_name_color;
    }

    public void setUnclick_icon_name_color(String unclick_icon_name_color) {
        this.unclick_icon_name_color = unclick_icon_name_color;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }
}
