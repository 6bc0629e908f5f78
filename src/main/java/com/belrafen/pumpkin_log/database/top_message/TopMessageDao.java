/*
 * Declares the Room queries for the top-message table: read every row, insert or replace, update
 * and delete by primary key, and clear the table.
 */
package com.belrafen.pumpkin_log.database.top_message;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TopMessageDao {

    @Query("SELECT * FROM topmessageentity")
    List<TopMessageEntity> getTopMessage();

    /**
     * A row with the same key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TopMessageEntity topMessageEntity);

    @Update
    void update(TopMessageEntity topMessageEntity);

    @Delete
    void delete(TopMessageEntity topMessageEntity);

    @Query("delete from topmessageentity")
    void deleteAll();

}
