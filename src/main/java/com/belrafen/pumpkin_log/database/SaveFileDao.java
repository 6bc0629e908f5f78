package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belrafen.pumpkin_log.entity.SaveFileEntity;

/**
 * Data access for save_file_table, keyed by id; an id saved again replaces its path.
 */
@Dao
public interface SaveFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSaveFileEntity(SaveFileEntity entity);

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM save_file_table WHERE id=:id")
    SaveFileEntity getSaveFileEntity(String id);
}
