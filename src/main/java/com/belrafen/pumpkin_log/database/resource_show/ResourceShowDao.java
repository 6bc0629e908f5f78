/*
 * Declares the Room data access calls for the resource-show table: insert with replace on
 * conflict, delete and update of one entity by its primary key, clearing the whole table, and
 * reading all rows for one user id.
 */
package com.belrafen.pumpkin_log.database.resource_show;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ResourceShowDao {
    /*插入资源位展示情况到数据库中*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ResourceShowEntity resourceShowEntity);
    /*删除数据库中的数据信息*/
    @Delete
    void delete(ResourceShowEntity resourceShowEntity);

    /*删除表中的全部数据信息*/
    @Query("delete from resourceShowEntity")
    void deleteAll();

    /*修改数据库表中的资源位数据资源*/
    @Update
    void update(ResourceShowEntity resourceShowEntity);

    /*查询当前用户对应的全部数据*/
    @Query("SELECT * FROM resourceShowEntity WHERE user_id=:user_id")
    List<ResourceShowEntity> getResourceShowInfo(final String user_id);
}
