/*
 * Pairs a display label with a float playback speed and a selection flag. The constructor sets the
 * label and speed, isSelected starts false, getContent turns a null label into "", and setSelected
 * returns this so it can be chained after construction.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 倍速播放的
 */

public class PlaySpeedEntity {
    private String content;
    private float speed;

    private boolean isSelected;

    public PlaySpeedEntity(String content, float speed) {
        this.content = content;
        this.speed = speed;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PlaySpeedEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
