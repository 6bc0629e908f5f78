package com.belrafen.pumpkin_log.database.track_remind;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TrackRemindInfoEntity {
    /**
     * movie id
     */
    @PrimaryKey
    private int movie_id;

    public int getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }
}
