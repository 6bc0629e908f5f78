package com.belrafen.pumpkin_log.database.top_message;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TopMessageEntity {


    /**
     * topmessage id
     */
    @PrimaryKey(autoGenerate = true)
    private int show_time;
    private String message;

    public String getMessage() {
        // Null is reported as an empty string, so callers never see null.
        return message == null ? "" : message;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }
}
