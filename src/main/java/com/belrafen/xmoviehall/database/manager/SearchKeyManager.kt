/*
 * Keeps a recent-search history in search_keys: one title row (isTitle 1, pageType 3) and keyword
 * rows (pageType 0), capped by total row count. Saves go through installKey, which adds the title
 * on the first save and trims the history before inserting. getAllData hands the query result to
 * the callback synchronously.
 */
package com.belrafen.xmoviehall.database.manager

import com.belrafen.xmoviehall.database.DbDatabase
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity

object SearchKeyManager {

    private val searchKeyHistoryDao = DbDatabase.getInstance().searchKeyHistory()

    /**
     * 获取本地保存的全部搜索记录
     */
    fun getAllData(onAction: ((list: ArrayList<WordsSearchEntity>) -> Unit)?) {
        val list = searchKeyHistoryDao.getAllSearchKeyData()
        onAction?.invoke(list as ArrayList<WordsSearchEntity>? ?: arrayListOf())
    }

    /**
     * 保存搜索词到数据库
     */
    fun installSearchContent(content: String) {
        val searchKeyEntity = WordsSearchEntity()
        searchKeyEntity.itemType = 1
        searchKeyEntity.isTitle = 0
        searchKeyEntity.pageType = 0
        // The trimmed text is what installKey uses for its name lookup.
        searchKeyEntity.movie_name_str = content.trim()
        searchKeyEntity.time = System.currentTimeMillis()
        installKey(searchKeyEntity)
    }

    /**
     * 保存数据
     */
    fun installKey(wordsSearchEntity: WordsSearchEntity) {
        //该方法用处：验证存入的数据,如果数据库中已经有该值，则替换该条数据，
        // 如果没有，就要考虑，现有数量：如果没有数据，则先建立title，然后在存数据
        //如果存在历史搜索记录，则直接存入数据即可，但是
        //注意：存入前要校验数量，如果达到11条，就要把最早的记录删除一条，
        // 然后在存入该数据
        val dataByName = searchKeyHistoryDao.getDataByName(wordsSearchEntity.movie_name_str)
        //1.判断是否存在title数据
        val count = getCount()
        // The count includes the title row and is read before the title insert, so a first save
        // writes two rows. delAllData keeps the title, so later counts stay above 0 and no second
        // title is added.
        if (count <=0) {
            insertHistoryTitle()
        }
        // At 11 rows (the title plus 10 keywords), a new name first drops one keyword row, keeping
        // the total at 11. A name already stored deletes nothing.
        if (count >= 11) {
            if (dataByName == null) {
                //不存在该数据，则删除最早一条数据
                delFirstData()
            }
        }
        searchKeyHistoryDao.installKey(wordsSearchEntity)
    }

    private fun insertHistoryTitle() {
        val titleEntity = WordsSearchEntity()
        titleEntity.itemType = 1
        titleEntity.isTitle = 1
        titleEntity.pageType = 3
        titleEntity.time = System.currentTimeMillis()
        titleEntity.title = "历史搜索"
        titleEntity.movie_name_str = ""
        searchKeyHistoryDao.installKey(titleEntity)
    }


    /**
     * 删除全部数据
     */
    fun delAllData() {
        searchKeyHistoryDao.deleteAllDataWherePageType0()
    }

    /**
     * 删除最早一条数据
     */
    fun delFirstData() {
        val fistData = searchKeyHistoryDao.getFistData()
        if (fistData != null) {
            searchKeyHistoryDao.delData(fistData)
        }
    }


    fun getCount(): Int = searchKeyHistoryDao.getCount()

}
