/*
 * Room queries for the search_keys table, used by SearchKeyManager to keep a keyword history.
 */
package com.belrafen.xmoviehall.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity

/**
 * The listing returns only itemType 1 rows with pageType 0 or 3, title rows first, then the newest
 * time. getCount counts every row, title included. getFistData returns the first isTitle 0 row the
 * query yields; with no ORDER BY, that row is not chosen by time. getDataByName returns null when
 * no row has that name.
 */
@Dao
interface SearchKeyHistoryDao {

    /**
     * 插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)  //存在相同覆盖
    fun installKey(wordsSearchEntity: WordsSearchEntity)

    /**
     * 查询全部数据（itemType=1，并且pageType为0或3的数据）
     */
    @Query("SELECT * FROM search_keys WHERE itemType= 1 AND (pageType = 0 OR pageType = 3) ORDER BY isTitle desc , time desc")
    fun getAllSearchKeyData(): MutableList<WordsSearchEntity>

    /**
     * 清空（pageType=0的数据）
     */
    @Query("DELETE FROM search_keys WHERE pageType = 0")
    fun deleteAllDataWherePageType0()

    /**
     * 删除数据
     */
    @Delete
    fun delData(wordsSearchEntity: WordsSearchEntity)

    /**
     * 获取数据数量
     */
    @Query("SELECT COUNT(*) FROM search_keys")
    fun getCount(): Int

    /**
     * 根据名字查询数据
     */
    @Query("SELECT * FROM SEARCH_KEYS WHERE movie_name_str = :name")
    fun getDataByName(name: String?): WordsSearchEntity?

    /**
     * 获取最早一条数据
     */
    @Query("SELECT * FROM search_keys where istitle = 0 limit 1 offset 0")
    fun getFistData(): WordsSearchEntity?
}
