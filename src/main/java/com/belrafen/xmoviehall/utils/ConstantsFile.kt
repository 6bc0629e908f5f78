/*
 * Holds the app's storage paths, all computed once in declaration order when the object is first
 * used. Most paths are built on the app's external files directory (PATH_SANDBOX_FILE) or its
 * internal files directory. If PumpkinApplication.getInstance() is still null at that moment, the
 * fallback values (a fixed path, or "") stay in place for the rest of the process. The helpers
 * resolve per-type external files directories and report whether external storage is mounted for
 * writing.
 */
package com.belrafen.xmoviehall.utils

import android.app.Application
import android.os.Environment
import android.text.TextUtils
import com.belrafen.xmoviehall.application.PumpkinApplication
import java.io.File

object ConstantsFile {

    /*% 全局变量 */
    @JvmField
    val PATH_SDCARD = Environment.getExternalStorageDirectory().absolutePath//SD卡
    @JvmField
    val PATH_DATA = Environment.getDataDirectory().path//内存
    /**
     * Declared var, but PAHT_UPDATE_APK_OTHER and PATH_MOVIE_THUMBNAIL_IMG copy its value during
     * initialization, so a later reassignment does not reach them.
     */
    @JvmField
    var PATH_INSIDE_FILES: String = PumpkinApplication.getInstance()?.filesDir?.absolutePath ?: ""//内部储存私有目录
    @JvmField
    val PATH_SANDBOX_FILE: String = PumpkinApplication.getInstance()?.getExternalFilesDir(null)?.absolutePath
        ?: "/storage/emulated/0/Android/data/cn.belrafen.cinema/files"//sdk私有目录
    /**
     * Derived paths read properties declared above them; moving one above its source would read
     * null during object initialization and produce "null/log"-style paths.
     */
    @JvmField
    val PATH_LOG_ROOT = PATH_SANDBOX_FILE + "/log"//日志root目录
    @JvmField
    val PATH_IMG_ROOT = PATH_SANDBOX_FILE + "/img"//image root目录
    @JvmField
    val PATH_SYS_PICTURES =
        Environment.DIRECTORY_PICTURES + "/belrafen/"//系统路径Pictures，泛常使用于存储图片
    @JvmField
    val PATH_SYS_DCIM =
        Environment.DIRECTORY_DCIM//系统路径DCIM，泛常使用于存储相机和摄像机拍摄的照片和视频
    /**
     * Becomes "" when there is no application instance or getExternalFilesDir returns null, so
     * callers should check for an empty path before writing the APK.
     */
    @JvmField
    val PAHT_UPDATE_APK = getSandboxPathByType(Environment.DIRECTORY_DOWNLOADS)//存储系统升级的apk
    @JvmField
    val PAHT_UPDATE_APK_OTHER = PATH_INSIDE_FILES
    @JvmField
    val PAHT_BELRAFEN_MEDIA_LOG: String = PATH_LOG_ROOT + "/belrafen_media_log/"//分析日志
    @JvmField
    val PATH_CRASH_LOG: String =
        PATH_LOG_ROOT + "/crash"//应用崩溃日志
    @JvmField
    val PATH_LOCAL_VIDEO: String = PATH_SANDBOX_FILE + "/local_video/"//视频文件夹
    @JvmField
    val PATH_VOICE_MANAGER: String =
        PATH_SANDBOX_FILE + "/"//语音路径
    @JvmField
    val PATH_IMG_TAKEPHOTO = PATH_IMG_ROOT + "/takephoto/"//保存拍照的图片
    @JvmField
    val PATH_IMG_SAVEIMG = PATH_IMG_ROOT + "/saveimg/"//保存图片裁剪后的图片路径
    @JvmField
    val PATH_MOVIE_THUMBNAIL_IMG = PATH_INSIDE_FILES //缩略图
    @JvmField
    val PATH_MOVIE_SHOT_SCREEN_TEMP: String = PATH_IMG_ROOT + "/shot_temp.jpg"

    @JvmField
    val PATH_MOVIE_COMMENT_PHOTO: String = PATH_IMG_ROOT + "/comment_photo" //拍照存储的路径

    @JvmField
    val PATH_DOWOLOAD_MOVIE: String = "/storage/emulated/0/Android/data/cn.belrafen.cinema" + "/pumpkinvideo" //影片存储路径

    /**
     * Returns null when the application instance is missing or shared storage is unavailable; a
     * null type gives the root of the app's external files directory.
     */
    @JvmStatic
    fun getSandboxFileByType(type: String?): File? {
        val application: Application? = PumpkinApplication.getInstance()
        return application?.getExternalFilesDir(
            type
        )
    }//获取沙盒路径

    @JvmStatic
    fun getSandboxPathByType(type: String?): String {
        return getSandboxFileByType(
            type
        )?.absolutePath ?: ""
    }//获取手机是否插入SD卡

    /**
     * True only for the exact MEDIA_MOUNTED state; a read-only mount (MEDIA_MOUNTED_READ_ONLY) or
     * removed storage gives false.
     */
    @JvmStatic
    val isReadAndWrite: Boolean
        get() = TextUtils.equals(
            Environment.MEDIA_MOUNTED,
            Environment.getExternalStorageState()
        )
}
