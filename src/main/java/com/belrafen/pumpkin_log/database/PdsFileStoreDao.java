/*
 * Room DAO for pds_task_table rows keyed by taskId. It inserts, updates and deletes rows, and
 * looks them up by task id or by driverId.
 */
package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity;

import java.util.List;

@Dao
public interface PdsFileStoreDao {
    /**
     * REPLACE makes insert an upsert: a row with an existing taskId is replaced by the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PdsTaskStoreEntity task);

    @Delete
    void delete(PdsTaskStoreEntity task);

    @Query("delete from pds_task_table")
    void deleteAll();

    @Update
    void update(PdsTaskStoreEntity task);

    @Update
    void updateTask(PdsTaskStoreEntity task);

    @Query("SELECT * FROM pds_task_table WHERE taskId=:taskId")
    PdsTaskStoreEntity getPdsTaskByTaskId(String taskId);

    @Query("SELECT * FROM pds_task_table WHERE driverId=:driver")
    List<PdsTaskStoreEntity> getPdsTaskByUserDriver(String driver);

    @Query("DELETE FROM pds_task_table WHERE taskId=:taskId")
    void deleteTaskById(String taskId);
}
