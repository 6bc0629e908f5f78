/*
 * Tracks a playlist as index-aligned urlList and idList, plus maps from ID to URL and from URL to
 * movie ID, and mirrors each change into aliPlayer when one is set. moveTo makes an ID current,
 * notifies changePositionListener, moves the player and warms the cache for the next two URLs; the
 * getters resolve the current URL and movie ID from currentPlayId.
 */
package com.belrafen.base.player.entity

import com.aliyun.loader.MediaLoader
import com.aliyun.player.AliListPlayer

class ListDataSource: DataSource() {
    internal var aliPlayer: AliListPlayer? = null
    private var currentPlayId: String = ""
    internal var changePositionListener: (() -> Unit)? = null
    internal var urlList: ArrayList<String> = ArrayList() //阿里播放器需要的URL列表
    internal var idList: ArrayList<String> = ArrayList() //阿里播放器需要的ID列表
    internal var urlMap = mutableMapOf<String, String>()   //ID和播放地址
    internal var urlMovieId = mutableMapOf<String, String>() //播放地址和影片ID
    internal var preloadCount = 3
    internal var memorySizeMB = 1024

    /**
     * Loads the two URLs after id through MediaLoader and skips indices past the end; for an
     * unknown id, indexOf gives -1, so indices 0 and 1 are loaded.
     */
    private fun loadNext(id: String) {
        val findIndex = idList.indexOf(id)
        for (index in (findIndex + 1)..(findIndex + 2)) {
            if (index < urlList.size) {
                val url = urlList[index]
                MediaLoader.getInstance().load(url, 5000)
            }
        }
    }

    fun addPreloadUrl(url: String, id: String, pumpkin_id: String) {
        urlList.add(url)
        idList.add(id)
        urlMap[id] = url
        urlMovieId[url] = pumpkin_id
        aliPlayer?.addUrl(url, id)
    }

    fun clearPreload() {
        urlList.clear()
        idList.clear()
        urlMap.clear()
        urlMovieId.clear()
        aliPlayer?.clear()
    }

    fun getCurrentMovieId(): String {
        // Resolves currentPlayId to a URL and then the URL to a movie ID; a missing step at either
        // point yields an empty string.
        val currentUrl = if (urlMap.containsKey(currentPlayId)) urlMap[currentPlayId] else ""
        return if (currentUrl.isNullOrEmpty() || !urlMovieId.containsKey(currentUrl)) {
            ""
        } else {
            urlMovieId[currentUrl] ?: ""
        }
    }

    fun getCurrentPlayUrl(): String =
        if (urlMap.containsKey(currentPlayId)) urlMap[currentPlayId] ?: "" else ""

    fun getCurrentPlayId(): String = currentPlayId

    fun getIdListData(position: Int): String = idList[position]

    fun getUrlListData(position: Int): String = urlList[position]

    fun moveTo(id: String) {
        // currentPlayId is set first so changePositionListener already sees the new ID when it
        // runs.
        currentPlayId = id
        changePositionListener?.invoke()
        aliPlayer?.moveTo(id)
        loadNext(id)
    }

    fun removePreloadUrl(id: String) {
        aliPlayer?.removeSource(id)
        val findIndex = idList.indexOf(id)
        // Both lists drop the same index so they stay aligned; an unknown ID leaves local data
        // unchanged.
        if (findIndex < 0) return
        idList.removeAt(findIndex)
        urlList.removeAt(findIndex)
        urlMap.remove(id)
    }

    fun setFastStart(isFastStart: Boolean) {
        aliPlayer?.setFastStart(isFastStart)
    }

    fun setPreloadCount(preloadNum: Int) {
        preloadCount = preloadNum
        aliPlayer?.setPreloadCount(preloadNum)
    }
}
