/*
 * Builds explicit Intents for the app's screens and for the system package installer. Most methods
 * return silently on a null context, put their arguments into extras under string keys, and start
 * the target from the given context. The target screen must read the same key strings or the
 * values are lost. Only restartMainActivity and jumpToSystemInstallApk set FLAG_ACTIVITY_NEW_TASK,
 * which Android needs when starting an activity from a non-Activity context.
 */
package com.belrafen.xmoviehall.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belrafen.xmoviehall.activity.ChooseLanguageActivityKt
import com.belrafen.xmoviehall.activity.FragmentTestActivity
import com.belrafen.xmoviehall.activity.HistoryListActivity
import com.belrafen.xmoviehall.activity.HomeItemActivity
import com.belrafen.xmoviehall.activity.HotSearchActivity
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.activity.MovieDetailActivity
import com.belrafen.xmoviehall.activity.MovieOutActivity
import com.belrafen.xmoviehall.activity.SplashActivityKt
import com.belrafen.xmoviehall.activity.commentary.AuditAboutActivity
import com.belrafen.xmoviehall.activity.examine.ExamSearchActivity
import com.belrafen.xmoviehall.activity.examine.ExamineMainActivity
import com.belrafen.xmoviehall.activity.examine.MOVIE_ID_DETAIL
import com.belrafen.xmoviehall.activity.examine.MOVIE_NAME
import com.belrafen.xmoviehall.activity.examine.PlayerDetailActivity
import com.belrafen.xmoviehall.activity.examine.VIEW_SOURCE_DETAIL
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.req.HomeItemParcelData
import java.io.File

object IntentUtil {
    /*% 影片出局页面的跳转 */
    fun jumpToMovieOutActivity(context: Context?, title: String, movieId: String) {
        // A null context is ignored, so nothing opens and the caller gets no error.
        if (context == null) {
            return
        }
        // Extras "title" and "movie_id" are plain literals that the receiving screen has to match.
        val i = Intent(context, MovieOutActivity::class.java)
        i.putExtra("title", title)
        i.putExtra("movie_id", movieId)
        context.startActivity(i)
    }

    /*% 选择语言*/
    fun jumpChooseLanguageActivity(mContext: Context?) {
        if (mContext != null) {
            mContext
                .startActivity(Intent(mContext, ChooseLanguageActivityKt::class.java))
        }
    }

    /*% 审核关注页面 */
    fun jumpAuditAboutActivity(mContext: Context?) {
        if (mContext != null) {
            val mainInterface = Intent(mContext, AuditAboutActivity::class.java)
            mContext.startActivity(mainInterface)
        }
    }

    /*% 跳转到审核页面 */
    fun jumpCommentaryHomeActivity(mContext: Context?) {
        if (mContext != null) {
            val examineHomeActivity = Intent(mContext, ExamineMainActivity::class.java)
            mContext.startActivity(examineHomeActivity)
        }
    }

    /*% 闪屏页面 */
    fun jumpSplashActivity(mContext: Context?) {
        if (mContext != null) {
            val i = Intent(mContext, SplashActivityKt::class.java)
            mContext.startActivity(i)
        }
    }

    /*% 跳转到搜索页面 */
    fun jumpSearchActivity(mContext: Context?) {
        if (mContext == null) {
            return
        }
        mContext.startActivity(Intent(mContext, ExamSearchActivity::class.java))
    }

    /**
     * 跳转到历史播放列表
     */
    fun jumpHistoryListActivity(mContext: Context?) {
        if (mContext == null) {
            return
        }
        mContext.startActivity(Intent(mContext, HistoryListActivity::class.java))
    }

    /**
     * 重启首页
     */
    fun restartMainActivity(mContext: Context?) {
        if (mContext == null) {
            return
        }
        val intent = Intent(mContext, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK finishes every activity in the existing task first,
        // leaving MainActivity as the only screen in the back stack; it also works from an
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mContext.startActivity(intent)
    }

    /**
     * 跳转到首页
     */
    fun jumpMainActivity(mContext: Context?) {
        if (mContext == null) {
            return
        }
        mContext.startActivity(Intent(mContext, MainActivity::class.java))
    }

    /**
     * 点击影片跳转的播放器跳转
     *
     * @param mContext Context
     * @param movieId  影片ID
     */
    fun jumpDetailActivity(mContext: Context?, movieId: String, viewSource: String) {
        if (mContext == null) {
            return
        }
        // ModuleJumpManager uses this path, sending the movie id and view source under
        // "flag_movie_id" and "flag_view_source".
        val intent = Intent(mContext, MovieDetailActivity::class.java)
        intent.putExtra("flag_movie_id", movieId)
        intent.putExtra("flag_view_source", viewSource)
        mContext.startActivity(intent)
    }

    /**
     * Unlike the other methods, context here is non-null, and the extra keys come from constants
     * declared with PlayerDetailActivity.
     */
    fun jumpExampleMovieDetailActivity(
        context: Context,
        movieId: String,
        viewSource: String,
        movieName: String = "",
        shareAnimationView: View? = null,
        transitionName: String? = null
    ) {
        // The shared-element transition is used only when context is an Activity and both the view
        // and the transition name are given; otherwise options is null and the screen opens with
        // the normal animation.
        val options = if (context is Activity && shareAnimationView != null && transitionName != null) ActivityOptionsCompat.makeSceneTransitionAnimation(context, shareAnimationView, transitionName).toBundle() else null
        context.startActivity(Intent(context, PlayerDetailActivity::class.java).putExtra(MOVIE_ID_DETAIL, movieId).putExtra(VIEW_SOURCE_DETAIL, viewSource).putExtra(MOVIE_NAME, movieName), options)
    }

    /**
     * 跳转到Fragment测试页面
     */
    fun jumpFragmentTestActivity(context: Context?, fragment: Class<out Fragment>? = null) {
        if (context == null) {
            return
        }
        // The fragment class goes in as a Serializable extra under "frag"; with the default null,
        // the extra is present but null.
        val intent = Intent(context, FragmentTestActivity::class.java)
        intent.putExtra("frag", fragment)
        context.startActivity(intent)
    }

    /**
     * 跳转到热搜分类页面
     *
     * @param context Context
     */
    fun jumpToHotSearchActivity(context: FragmentActivity?) {
        if (context == null) {
            return
        }
        context.overridePendingTransition(0, 0)
        val intent = Intent(context, HotSearchActivity::class.java)
        context.startActivity(intent)
    }


    fun jumpToHomeItemDetail(context: Context?, data: HomeItemParcelData, viewSource: String) {
        if (context == null) {
            return
        }
        // Extras "key_bundle_home_item" and "key_view_source" carry the item data and its view
        // source to HomeItemActivity.
        val intent = Intent(context, HomeItemActivity::class.java)
        intent.putExtra("key_bundle_home_item", data)
        intent.putExtra("key_view_source", viewSource)
        context.startActivity(intent)
    }


    /**
     * 升级 - 安装本地APK
     *
     * @param context   上下文
     * @param updateApk 下载的APK文件
     */
    fun jumpToSystemInstallApk(context: Context?, updateApk: File) {
        // Opens the system installer for a downloaded APK, and can be called with a non-Activity
        // context because of NEW_TASK.
        if (context == null) {
            return
        }
        // Any Exception or Error below is printed and swallowed, so the caller cannot tell whether
        // the installer actually opened.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // Replaces any earlier flags; the read-URI grant is added on top of it later, not set
            // here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 添加分类
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // 添加响应的数据 + type
            // 进行7.0的适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 临时添加读取意图的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 获取文件Uri
                val apkUri = FileProvider.getUriForFile(
                    PumpkinApplication.getInstance().applicationContext,
                    "com.belrafen.pukvideo.fileprovider", updateApk
                )
                intent.setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
            } else {
                // Before Android 7.0 the installer can read a plain file URI directly.
                intent.setDataAndType(
                    Uri.fromFile(updateApk),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }


}
