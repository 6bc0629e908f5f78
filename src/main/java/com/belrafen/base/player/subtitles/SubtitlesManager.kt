/*
 * Loads subtitle entries from an SRT file and reports which entry matches the player's position.
 * Parsing and every position search run on one single-thread executor, so they never overlap, and
 * currentEntity is only touched on that thread. A non-empty parse starts handlerThread's loop with
 * handlerListener. pause and resume only pause or resume that loop. resume does nothing until a
 * parse has stored a non-empty list.
 */
package com.belrafen.base.player.subtitles

import cn.belrafen.base.util_lib.LogUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SubtitlesManager(private val listener:Listener) {
    private val parser = SrtParser()
    private val handlerThread = SubtitlesLopper()
    /**
     * The same function object is passed to startLoop on every parse.
     */
    private val handlerListener: () -> Unit = { findSubtitlesWithCurrentPosition() }
    private val finder: ISubtitlesFinder = DefaultSubtitlesFinder()
    private var currentEntity:SubtitlesEntity? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Null means nothing is loaded: a new parse, an empty parse result and release all set it to
     * null.
     */
    private var subtitlesEntityList:List<SubtitlesEntity>?=null

    private fun findSubtitlesWithCurrentPosition() {
        val currentPosition = listener.currentPosition
        // The view's listener returns -1 when it has no getter, so no search runs.
        if (currentPosition <= 0){
            return
        }
        val localList = this.subtitlesEntityList?:return
        val finder = finder
        executor.execute {
            val newEntity = finder.searchSubContent(currentPosition, localList)
            // notify only when the entity changed
            val same = newEntity == currentEntity
            // Null counts as an entity, so going from a line to no match sends null once, which
            // clears the view.
            currentEntity = newEntity
            if (!same) {
                listener.onSubtitlesEntityChange(newEntity)
            }
        }
    }

    fun parserSrtFile(filePath: String) {
        // Cleared before the background parse, so ticks of the old loop return early meanwhile.
        subtitlesEntityList = null
        handlerThread.reset()
        executor.execute {
            val assetEntityList = parser.parserSrtFile(filePath)
            // An empty result leaves the list null, so the loop is not started and resume stays a
            // no-op.
            if (assetEntityList.isEmpty()) {
                subtitlesEntityList = null
                return@execute
            }
            subtitlesEntityList = assetEntityList
            LogUtil.d(TAG_SUBTITLES, "start loop to get")
            handlerThread.startLoop(handlerListener)
        }
    }
    fun pause(){
        LogUtil.d(TAG_SUBTITLES, "pause loop")
        handlerThread.pauseHandler()
    }

    fun release(){
        subtitlesEntityList = null
        pause()
    }

    fun resume(){
        if (subtitlesEntityList == null) {
            return
        }
        LogUtil.d(TAG_SUBTITLES, "start loop")
        handlerThread.resumeHandler()
    }
    interface Listener{
        val currentPosition:Int
        fun onSubtitlesEntityChange(entity: SubtitlesEntity?)
    }
}
