/*
 * Declares the Room queries for the track-remind table, where each row holds only a movie_id
 * primary key: lookup by id, insert or replace, update, delete and clear.
 */
package com.belrafen.pumpkin_log.database.track_remind;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface TrackRemindInfoDao {

    /**
     * Returns null when no row has this movie_id.
     */
    @Query("SELECT * FROM trackremindinfoentity WHERE movie_id=:id")
    TrackRemindInfoEntity getTrackRemindInfo(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrackRemindInfoEntity trackremindinfoentity);

    @Update
    void update(TrackRemindInfoEntity playinfo);

    @Delete
    void delete(TrackRemindInfoEntity trackremindinfoentity);

    @Query("delete from trackremindinfoentity")
    void deleteAll();

}
