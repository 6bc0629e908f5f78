package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

/**
 * Serializable holder of two strings, mode_type and mode_name, each set and returned unchanged,
 * with no null checks and no derived values.
 */
public class HomeTitleEntity implements Serializable {

    private String mode_type;
    private String mode_name;

    public String getMode_name() {
        return mode_name;
    }

    public String getMode_type() {
        return mode_type;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }
}
