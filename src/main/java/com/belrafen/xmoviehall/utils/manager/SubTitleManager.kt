/*
 * Finds a local file path for the subtitle chosen for the current source and reports it through
 * FetchCallback. A choice is checked first against an in-memory LRU cache, then against a
 * saved-file database record, and only then downloaded through a task object shared by all
 * managers, whose result comes back in output. The state field and chooseSubTitlePair mark which
 * request is still pending, so results for older choices are cached but not reported.
 * subTitleChanged must run before chooseSubtitle, because chooseSubtitle returns early with no
 * source set; ON_DESTROY from the observed lifecycle cancels the scope and stops further
 * reporting.
 */
package com.belrafen.xmoviehall.utils.manager

import androidx.collection.LruCache
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.SubTitleControlEntity
import com.belrafen.xmoviehall.entity.SubTitleUrl
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.player.SubtitleType
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.safeResume
import com.belrafen.xmoviehall.utils.task.SingleActionTask
import com.belrafen.xmoviehall.utils.task.SubtitleSingleActionTask
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response

class SubTitleManager(lifecycle: Lifecycle) : LifecycleEventObserver,
    SingleActionTask.ITaskCallback<SubtitleSingleActionTask.SubtitleRequest, SubtitleSingleActionTask.SubtitleResult> {
    /**
     * These members are shared by every instance: one download task, one path cache and one base
     * directory under the app's files directory.
     */
    companion object {
        val TAG = SubTitleManager::class.simpleName
        private const val STATE_NONE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_FAIL = 2
        private const val STATE_SUCCESS = 3
        private val subtitleSingleActionTask = SubtitleSingleActionTask()
        /**
         * Maps a saveFileId to a downloaded file path; with the default entry size of one, it
         * holds at most 50 entries.
         */
        private val cache = LruCache<String, String>(50)
        private val filePathPre = PumpkinApplication.instance.filesDir.absolutePath + File.separator + "subtitle"
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.IO lets
     * the database lookup and network fetch block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + EmptyCoroutineContext)

    private var subTitleControlEntity: SubTitleControlEntity? = null

    /**
     * A value of STATE_RUNNING together with the key in chooseSubTitlePair identifies the one
     * request whose result may still be reported.
     */
    private var state = STATE_NONE

    /**
     * Holds the scope of the latest lookup launch, so a new source or a new choice can cancel it.
     */
    private var curDownloadScope: CoroutineScope? = null

    /**
     * Holds the save key and subtitle of the latest choice; isPending compares incoming results
     * against its key.
     */
    private var chooseSubTitlePair: Pair<String, SubTitleUrl>? = null

    private var fetchCallback: FetchCallback? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Suspends until the Retrofit callback resumes it with the URL of the first returned entry
     * whose type matches, or with null when no entry matches or the call fails.
     */
    private suspend fun fetchSubTitle(id: String, subTitleUrl: SubTitleUrl) = suspendCancellableCoroutine<String?> {
        getApiServiceInstance().getSubTitleUrl(
            id, subTitleUrl.subtitle_type
        ).enqueue(object : BaseRetrofitCallBack<List<SubTitleUrl>>() {
            override fun onSuccess(
                call: Call<List<SubTitleUrl>>,
                response: Response<List<SubTitleUrl>>,
                entity: List<SubTitleUrl>
            ) {
                var url: String? = null
                for (subtitle in entity) {
                    if (subtitle.subtitle_type == subTitleUrl.subtitle_type) {
                        url = subtitle.subtitle_url
                        break
                    }
                }
                it.safeResume(url)
            }

            override fun fail() {
                super.fail()
                it.safeResume(null)
            }
        })
    }

    /**
     * The key combines source, type and name: an id of 42 with type 1 and name English gives
     * 42_1_English.
     */
    private fun getSubTitleSaveFileId(id: String, subTitleUrl: SubTitleUrl) = "${id}_${subTitleUrl.subtitle_type}_${subTitleUrl.subtitle_name}"

    /**
     * Each source gets its own folder, for example filePathPre/42 for id 42.
     */
    private fun getSubTitleFilePath(subTitleControlEntity: SubTitleControlEntity) = "${filePathPre}${File.separator}${subTitleControlEntity.id}"

    private fun findByCache(saveFileId: String) = cache.get(saveFileId)

    /**
     * This is a blocking database query, so it is called only inside scope.launch on the IO
     * dispatcher.
     */
    private fun findByDatabase(saveFileId: String) = LoggerDatabase.getInstance().getSaveFileDao().getSaveFileEntity(saveFileId)

    private fun inputCache(saveFileId: String, path: String) {
        cache.put(saveFileId, path)
    }

    /**
     * An empty suPath means subtitles were switched off (see the SUBTITLE_CLOSE branch).
     */
    private fun success(id: String, chooseSubTitleUrl: SubTitleUrl, suPath: String) {
        state = STATE_SUCCESS
        fetchCallback?.subTitleFileCallback(id, suPath, chooseSubTitleUrl)
    }

    /**
     * After cancellation, later launches in scope do not run, and output stops calling the
     * callback because scope.isActive is false.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            scope.cancel()
        }
    }

    /**
     * 片源切换时调用
     */
    fun subTitleChanged(subTitleControlEntity: SubTitleControlEntity) {
        // Resetting to STATE_NONE means a repeated choice on the new source is not dropped as a
        // duplicate.
        this.curDownloadScope?.cancel()
        state = STATE_NONE

        this.subTitleControlEntity = subTitleControlEntity

        if (subTitleControlEntity.isShowSubTitle && subTitleControlEntity.curSubTitleUrl != null) {
            chooseSubtitle(subTitleControlEntity.curSubTitleUrl!!)
        }
    }

    /**
     * 点击了某个字幕
     *
     */
    fun chooseSubtitle(chooseSubTitleUrl: SubTitleUrl) {
        // A choice with a null type is ignored.
        if (chooseSubTitleUrl.subtitle_type == null) return

        val subTitleControlEntity = this.subTitleControlEntity ?: return

        // Closing subtitles sets state to STATE_SUCCESS, so a download still running for an
        // earlier choice is cached but never reported.
        if(chooseSubTitleUrl.subtitle_type == SubtitleType.SUBTITLE_CLOSE.type) {
            curDownloadScope?.cancel()
            success(subTitleControlEntity.id, chooseSubTitleUrl, "")
            return
        }

        // step1: 构建保存地址
        val filePath = getSubTitleFilePath(subTitleControlEntity)
        val file = File(filePath)
        // If creating the folder fails, the error is only printed and the lookup continues.
        try {
            if(!file.exists()) {
                file.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // step2: 获取保存唯一Id，检测是否防重复下载
        val saveFileId = getSubTitleSaveFileId(subTitleControlEntity.id, chooseSubTitleUrl)
        // The same key while still running is a duplicate and is dropped; a different key replaces
        // the pending one, which makes any older result stale.
        if(saveFileId == chooseSubTitlePair?.first && state == STATE_RUNNING) {
            return
        }else {
            this.chooseSubTitlePair = Pair(saveFileId, chooseSubTitleUrl)
            state = STATE_RUNNING
        }

        PkLog.d(TAG, "开始获取字幕信息文件 ${subTitleControlEntity.id} ${chooseSubTitleUrl.subtitle_name}")

        // step3: 尝试从缓存获取
        val cachePath = findByCache(saveFileId)
        // A memory hit is reported synchronously on the calling thread.
        if(cachePath != null) {
            if(File(cachePath).exists()) {
                PkLog.d(TAG, "从内存缓存获取字幕信息文件 ${subTitleControlEntity.id} ${chooseSubTitleUrl.subtitle_name} $cachePath")
                curDownloadScope?.cancel()
                success(subTitleControlEntity.id, chooseSubTitleUrl, cachePath)
                return
            }else {
                // 缓存已失效
                cache.remove(saveFileId)
            }
        }

        // step4: 尝试从数据库获取
        scope.launch {
            // Only the latest launch stays alive: the previous lookup or fetch is cancelled before
            // this one records itself.
            curDownloadScope?.cancel()
            curDownloadScope = this

            val entity = findByDatabase(saveFileId)
            // A database record is used only if its file still exists on disk.
            if (entity?.filePath != null && File(entity.filePath).exists()) {
                PkLog.d(TAG, "从数据库缓存获取字幕信息文件 ${subTitleControlEntity.id} ${chooseSubTitleUrl.subtitle_name} ${entity.filePath}")
                // The cache write and callback are switched to the main thread, matching the
                // synchronous memory-hit path.
                withContext(Dispatchers.Main) {
                    inputCache(saveFileId, entity.filePath)
                    success(subTitleControlEntity.id, chooseSubTitleUrl, entity.filePath)
                }
                return@launch
            }
            // step5: 网络获取JSON数据
            var subtitleUrl = chooseSubTitleUrl.subtitle_url
            // A missing URL is fetched once and written back onto the SubTitleUrl object, so later
            // choices of the same object skip the request.
            if(subtitleUrl.isNullOrEmpty()) {
                subtitleUrl = fetchSubTitle(subTitleControlEntity.id, chooseSubTitleUrl)
                chooseSubTitleUrl.subtitle_url = subtitleUrl
            }
            if (!subtitleUrl.isNullOrEmpty()) {
                // The download is keyed by saveFileId, and its result returns through output; the
                // weak reference keeps the shared task from holding this manager.
                subtitleSingleActionTask.input(
                    saveFileId,
                    SubtitleSingleActionTask.SubtitleRequest(
                        subtitleUrl,
                        filePath,
                        saveFileId,
                        subTitleControlEntity.id,
                        chooseSubTitleUrl
                    ), WeakReference(this@SubTitleManager)
                )
                return@launch
            }
            // 获取失败
            PkLog.d(TAG, "获取字幕信息失败 ${subTitleControlEntity.id} ${chooseSubTitleUrl.subtitle_name}")
            // This point is reached when no URL could be obtained.
            withContext(Dispatchers.Main) {
                state = STATE_FAIL
                fetchCallback?.subTitleFileError(subTitleControlEntity.id, chooseSubTitleUrl)
            }
        }
    }

    /**
     * Receives a finished download from the shared task. On success, the path is cached even if
     * the request is stale, so a later choice of the same subtitle hits memory.
     */
    override fun output(
        input: SubtitleSingleActionTask.SubtitleRequest,
        out: SubtitleSingleActionTask.SubtitleResult
    ) {
        if(out.isSuccess) {
            PkLog.d(TAG, "获取字幕文件成功 ${out.path}")
            inputCache(input.saveFileId, out.path)
            if(scope.isActive && isPending(input.saveFileId)) {
                success(input.id, input.subTitleUrl, out.path)
            }
        }else {
            PkLog.d(TAG, "获取字幕文件失败 ${input.saveFileId}")
            // A failure for a request that is no longer pending leaves state and the callback
            // untouched.
            if(!isPending(input.saveFileId)) return
            state = STATE_FAIL
            if(scope.isActive) {
                fetchCallback?.subTitleFileError(input.id, input.subTitleUrl)
            }
        }
    }

    /**
     * A request is pending only while state is running and its key equals the latest chosen key.
     */
    private fun isPending(saveFileId: String) =
        state == STATE_RUNNING && saveFileId == chooseSubTitlePair?.first

    fun getFetchCallback(): FetchCallback? {
        return fetchCallback
    }

    fun setFetchCallback(fetchCallback: FetchCallback?) {
        this.fetchCallback = fetchCallback
    }

    /**
     * Receiving callback for results: subTitleFileCallback gets an empty path when subtitles are
     * closed, and subTitleFileError reports a lookup that failed.
     */
    interface FetchCallback {
        fun subTitleFileCallback(id: String, path: String, subTitleUrl: SubTitleUrl)
        fun subTitleFileError(id: String, subTitleUrl: SubTitleUrl)
    }
}
