/*
 * Room access to user_info. Insert replaces a conflicting row, deleteAll clears the table, and
 * getUserInfo returns any one row, or null when the table is empty.
 */
package com.belrafen.xmoviehall.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belrafen.xmoviehall.entity.UserEntity

@Dao
interface UserInfoDao {
    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)  //存在相同覆盖
    fun insert(userEntity: UserEntity)

    @Update
    fun update(userEntity: UserEntity)

    @Delete
    fun delete(userEntity: UserEntity)

    /**
     * 删除整个表
     */
    @Query("delete from user_info")
    fun deleteAll()

    /**
     * 获取用户信息
     */
    @Query("SELECT * FROM user_info LIMIT 1")
    fun getUserInfo(): UserEntity?
}
