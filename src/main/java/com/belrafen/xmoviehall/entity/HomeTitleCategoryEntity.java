package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * Serializable record of one home title category: page-type, id and name strings, each returned
 * exactly as set, and an isBigStatus flag that starts false and changes only through setBigStatus.
 * No method in the class reads these values or derives anything from them; it only stores and
 * returns them.
 */
public class HomeTitleCategoryEntity implements Serializable {

    private String category_page_type;
    private String category_id;
    private String category_name;
    private boolean isBigStatus = false;

    public boolean isBigStatus() {
        return isBigStatus;
    }

    public void setBigStatus(boolean bigStatus) {
        isBigStatus = bigStatus;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_page_type() {
        return category_page_type;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_page_type(String category_page_type) {
        this.category_page_type = category_page_type;
    }
}
