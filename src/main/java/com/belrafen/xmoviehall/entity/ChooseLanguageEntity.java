/*
 * Holds one language choice: a type code, a label, content text, and whether the choice is
 * selected or downloaded. Its String getters turn null into "", and the int type reads 0 until
 * set.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 选择语言的实体
 */
public class ChooseLanguageEntity {

    /**
     * 是否被选中
     * */
    private boolean isSelected;
    /**
     * 是否已经下载
     * */
    private boolean isDownload;

    /**
     * 数据的类型
     * */
    private int type;
    /**
     * 语言
     * */
    private String typeString;

    /**
     * Returns "" when content was never set.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 内容
     * */
    private String content;

    public ChooseLanguageEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeString() {
        return typeString == null ? "" : typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this so selection can be set inline; for example, new
     * ChooseLanguageEntity().setSelected(true) yields the same instance, now selected.
     */
    public ChooseLanguageEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }


}
