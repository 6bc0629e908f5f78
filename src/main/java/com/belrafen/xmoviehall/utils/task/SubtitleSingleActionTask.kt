/*
 * Downloads one subtitle file from a URL, writes it into a directory and records its path in a
 * database under a given id. action passes the request's url, saveFileId and filePath to
 * downloadSubTitle, which suspends until an enqueued Retrofit call reports back. On success the
 * response body stream goes to saveFile on the IO dispatcher; on failure the shared failObj is
 * returned. saveObj serializes database inserts made by this task.
 */
package com.belrafen.xmoviehall.utils.task

import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.SaveFileEntity
import com.belrafen.xmoviehall.entity.SubTitleUrl
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.safeResume
import com.belrafen.xmoviehall.utils.manager.SubTitleManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class SubtitleSingleActionTask : SingleActionTask<SubtitleSingleActionTask.SubtitleRequest, SubtitleSingleActionTask.SubtitleResult>() {

    private val saveObj = Any()
    /**
     * Failure result with success false and an empty path; every failed download or save returns
     * this same instance.
     */
    private val failObj by lazy { SubtitleResult(false, "") }

    class SubtitleRequest(
        val url: String,
        val filePath: String,
        val saveFileId: String,
        val id: String,
        val subTitleUrl:SubTitleUrl
    )

    class SubtitleResult(val isSuccess: Boolean, val path: String)

    override suspend fun action(input: SubtitleRequest): SubtitleResult {
        PkLog.d(SubTitleManager.TAG, "前往下载 ${input.url}")
        return downloadSubTitle(input.url, input.saveFileId, input.filePath)
    }

    private suspend fun downloadSubTitle(url: String, fileId: String, filePath: String): SubtitleResult {
        // The caller stays suspended until one of the callbacks below calls safeResume with a
        // result.
        return suspendCancellableCoroutine { continuation ->
            PkLog.d(SubTitleManager.TAG,"开始获取字幕文件流 " + url)
            getApiServiceInstance().downloadFile(url).enqueue(object : BaseRetrofitCallBack<ResponseBody>() {
                override fun onSuccess(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                    entity: ResponseBody
                ) {
                    // The body is copied off the callback thread in a coroutine launched on
                    // Dispatchers.IO, and the continuation resumes only after saveFile returns.
                    scope.launch(Dispatchers.IO) {
                        val inputStream = entity.byteStream()
                        val result = saveFile(inputStream, fileId, filePath)
                        PkLog.d(SubTitleManager.TAG,"获取字幕文件返回 " + result.isSuccess)
                        continuation.safeResume(result)
                    }
                }
                override fun fail() {
                    super.fail()
                    PkLog.d(SubTitleManager.TAG,"获取字幕文件返回 失败")
                    continuation.safeResume(failObj)
                }
            })
        }
    }

    // 在 filePath 目录下保存字幕文件并写入数据库，失败返回 failObj
    private fun saveFile(iStream: InputStream, saveFileId: String, filePath: String): SubtitleResult {
        // A random UUID name is used each time, e.g. filePath/<uuid>.srt, so two downloads for the
        // same saveFileId produce two separate files.
        val path = "$filePath${File.separator}${UUID.randomUUID()}.srt"
        PkLog.d(SubTitleManager.TAG, "开始保存字幕文件 $path")
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
        try {
            f.createNewFile()
            val fos = FileOutputStream(f)
            // readBytes loads the whole subtitle into memory before it is written out in one call.
            fos.write(iStream.readBytes())
            fos.close()
            // Holding saveObj lets only one save of this task insert into the database at a time.
            synchronized(saveObj) {
                PkLog.d(SubTitleManager.TAG, "保存字幕到数据库 $saveFileId $filePath")
                LoggerDatabase.getInstance().getSaveFileDao().insertSaveFileEntity(SaveFileEntity(saveFileId, path))
            }
            PkLog.d(SubTitleManager.TAG, "保存字幕文件成功 $path")
            return SubtitleResult(true, path)
        } catch (e: Exception) {
            e.printStackTrace()
            PkLog.d(SubTitleManager.TAG,"保存字幕文件失败 " + e.message)
        }
        return failObj
    }
}
