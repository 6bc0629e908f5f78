/*
 * Room queries for the play_record table. Inserts overwrite a conflicting row, and the full
 * listing puts the newest insertTime first. The oldest-row delete picks the movieId with the
 * smallest insertTime and removes every row with that movieId; on an empty table it removes
 * nothing. The movieId lookup returns null when no row matches.
 */
package com.belrafen.xmoviehall.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belrafen.xmoviehall.entity.PlayRecordEntity

@Dao
interface PlayRecordInfoDao {
    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)  //存在相同覆盖
    fun insert(playRecordEntity: PlayRecordEntity)

    /**
     * Update and delete match rows by the entity's primary key, as Room does for these
     * annotations.
     */
    @Update
    fun update(playRecordEntity: PlayRecordEntity)

    @Delete
    fun delete(playRecordEntity: PlayRecordEntity)

    /**
     * 删除整个表
     */
    @Query("delete from play_record")
    fun deleteAll()

    /**
     * 查询全部数据
     */
    @Query("SELECT * FROM play_record ORDER BY insertTime DESC")
    fun getAllPlayRecordList(): MutableList<PlayRecordEntity>

    /**
     * 根据movieId查询
     */
    @Query("SELECT * FROM play_record where movieId= :movieId")
    fun getPlayRecordEntityFromMovieId(movieId: String): PlayRecordEntity?

    /**
     * 查询多少条数据
     */
    @Query("SELECT COUNT(*) FROM play_record")
    fun getDataCount(): Int

    /**
     * 根据插入时间，删除第一条数据
     */
    @Query("DELETE FROM play_record WHERE movieId = (SELECT movieId FROM play_record ORDER BY insertTime ASC LIMIT 1)")
    fun deleteFirstData()
}
