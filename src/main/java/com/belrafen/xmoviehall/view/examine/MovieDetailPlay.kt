/*
 * Plays movies for a detail page through the shared single player, moving its output between a
 * vertical container given to startPlay and a full-screen FrameLayout laid over the activity
 * content. Each attach clears the player's receivers and registers the log cover plus either the
 * vertical or the full-screen control cover, so only the cover for the current orientation is
 * attached. Episode callbacks from either cover go back into startPlayWithSinglePlayer, which
 * loads a new DataSource under the current movieId. When the player already holds the same movie
 * id, it is re-attached and resumed instead of reloaded. isGoOnPlay records that case, and
 * onActivityPause then keeps the player loaded when the activity finishes.
 */
package com.belrafen.xmoviehall.view.examine

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.app_lifecycle.ActivityOrientationUtil
import cn.belrafen.base.util_lib.app_lifecycle.setNavigationBar
import cn.belrafen.base.util_lib.app_lifecycle.setStatusBar
import cn.belrafen.base.util_lib.screen.StatusBarUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.player.ui.ControlCover
import cn.belrafen.player.ui.LightControlCover
import cn.belrafen.player.ui.LightVerticalControlCover
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.examine.ExamineMainActivity
import com.belrafen.xmoviehall.activity.examine.PlayerDetailActivity
import com.belrafen.xmoviehall.player.MovieDetailProvider
import com.belrafen.xmoviehall.player.cover.LogCover
import com.belrafen.xmoviehall.utils.log.PlayerLogCreater
import com.belrafen.xmoviehall.view.examine.cover.PlayDetailVerticalControlCover

/**
 * These strings are the keys under which covers are registered with the single player through
 * addReceiver.
 */
internal const val MOVIE_DETAIL_VERTICAL_COVER = "vertical_cover" //垂直cover TAG
internal const val MOVIE_DETAIL_FULL_SCREEN_COVER = "full_screen_cover" //全屏cover TAG
internal const val MOVIE_DETAIL_FULL_SCREEN_REWARD_COVER = "full_screen_reward_cover"
internal const val MOVIE_DETAIL_LOG_COVER = "log_cover" //记录Log的cover TAG
internal const val MOVIE_DETAIL_BULLET_SCREEN = "movie_detail_bullet_screen"

internal const val MOVIE_DETAIL_FULL_LOGIN = "full_screen_login_cover"// 全屏的进行登录的cover
internal const val MOVIE_DETAIL_MOBILE_TIP = "movie_detail_mobile_tip"// 4G网络流量提示cover

class MovieDetailPlay(
    activity: Activity,
    private val playEventListener: OnPlayEventListener//播放事件的回调
) : LightControlCover.OnClickListener, LightVerticalControlCover.OnClickListener {

    /**
     * Every use casts this with as?, so onBackClick and onFullScreen return early when it is not
     * an AppCompatActivity.
     */
    private var context : Activity? = activity
    //全屏Cover
    private val fullScreenCover = LightControlCover(activity, this)
    //竖屏Cover
    private val verticalCover = PlayDetailVerticalControlCover(activity, this)

    /**
     * verticalContainer is set by startPlay and is where onBackClick puts the player back.
     * fullScreenContainer is created by onFullScreen on its first call and is not removed by this
     * class.
     */
    private var verticalContainer: FrameLayout? = null
    private var fullScreenContainer: FrameLayout? = null

    //当前播放的影片id

    private var movieId = ""

    /**
     * True while the full-screen container holds the player. onFullScreen and onBackClick set it,
     * and adPlayComplete and startPlay read it to choose the container.
     */
    var isHorizontal = false
    /**
     * Captured in onActivityPause before any pause, so onActivityResume resumes only what was
     * actually playing.
     */
    private var defaultMovieIsPlayingOnActivityPause = false//当前的影片在Activity暂停的时候，是否在播放
    private var isGetSeasonList = false //是否已经获取了 seasonList

    /**
     * Registered in both orientations, so it stays attached across switches. bindViewSource sets
     * its viewSource.
     */
    private val logCover = LogCover(activity, "", "1")

    /**
     * One instance is shared by both covers. Episode changes clear log data first and then start
     * the new episode with isPrepare false, so it plays at once.
     */
    private val playActionListener = object : ControlCover.PlayerActionListener {

        override fun onSeasonBtnClick() {
            //没有网络时提示
            if (!NetworkUtils.isNetConnected(context as? AppCompatActivity)) {
                ToastUtil.showToast("请检查您的网络～")
            }
        }

        override fun onSeasonItemClick(clickIndex: Int, clickSeasonId: String) {
            //这个主要是检查网络
            if (!NetworkUtils.isNetConnected(context as? AppCompatActivity)) {
                ToastUtil.showToast("请检查您的网络～")
            }
        }

        override fun onNextEpisodeClick(seasonId: String, episodeId: String) {
            //主要是清空相关Log数据
            PlayerLogCreater.stopPlayLogNumber4()
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)
        }

        override fun onEpisodeItemClick(seasonId: String, episodeId: String) {
            PlayerLogCreater.stopPlayLogNumber4()
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)
        }

        // Only the log data is cleared here. This method does not reload the player.
        override fun onDefinitionItemClick(mediaResolution: String) {
            //切换清晰度，清空相关Log
            PlayerLogCreater.stopPlayLogNumber4()
        }

        override fun onPreEpisodeClick(seasonId: String, episodeId: String) {
            //这个在上一集前把Log清空
            PlayerLogCreater.stopPlayLogNumber4()
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)
        }

        // The next episode is started before the page is notified; only PlayerDetailActivity
        // is notified here (MovieDetailActivity follows the player's prepared event).
        override fun onCompleteShouldPlayNextEpisode(seasonId: String, episodeId: String) {
            //播放下一集
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)
            //通知详情页已切换到下一集
            (context as? PlayerDetailActivity)?.onCompleteShouldPlayNextEpisode()
        }
    }

    init {
        // The listener is assigned before the cover views are created below.
        fullScreenCover.playActionListener = playActionListener
        verticalCover.playActionListener = playActionListener
        // The covers make their views on first use; both get season data before either is attached.
        fullScreenCover.view
        verticalCover.view
    }

    //启动播放
    fun startPlay(playContainer: FrameLayout, movieId: String) {
        this.movieId = movieId
        this.verticalContainer = playContainer //这个主要是作为后续切换回竖屏时使用的

        //正式开始播放
        playMovieVertical(isHorizontal, playContainer, movieId)
    }


    /**
     * 绑定播放来源
     */
    fun bindViewSource(viewSource: String) {
        logCover.viewSource = viewSource
    }

    /**
     * 进入广告的逻辑
     */
    private fun adPlayOnStart(movieId: String) {
        // Either way the player ends up detached and paused. The same movie keeps its loaded
        // source. A different one is released and then loaded with isPrepare true, which pauses it
        // right after play.
        if (SinglePlayerLibrary.mDataSource != null && SinglePlayerLibrary.mDataSource!!.sid == movieId) {//相同的影片
            //已在播放同一影片，直接暂停
            isGoOnPlay = true
            SinglePlayerLibrary.detachContainer()
            SinglePlayerLibrary.pause()

        } else {
            isGoOnPlay = false
            SinglePlayerLibrary.detachContainer()
            SinglePlayerLibrary.releasePointer()
            startPlayWithSinglePlayer(movieId, isPrepare = true)
        }

        playEventListener.onStartPlay()
    }

    /**
     * 广告播放完成
     */
    private fun adPlayComplete() {
        // Picks the container for the current orientation. It returns silently if that container
        // was never set.
        val playerContainer = if(isHorizontal) fullScreenContainer else verticalContainer
        if (playerContainer == null) { //没有播放容器
            return
        }

        // If adPlayOnStart already loaded this movie, the same-movie branch runs, which
        // re-attaches and resumes without reloading.
        playMovieVertical(isHorizontal, playerContainer, movieId)
    }


    /**
     * 开始播放主要影片 - 竖屏/横屏
     *
     * @param isHorizontal      要播放的横屏影片则为 true ，竖屏影片则未 false
     */
    private fun playMovieVertical(isHorizontal: Boolean, playContainer: ViewGroup, movieId: String) {
        // A matching sid means the loaded source is kept: only the container and covers are
        // re-attached before resuming. Otherwise the old pointer is released, the container is
        // attached, and a fresh play starts. Both branches attach with updateRender false.
        if (SinglePlayerLibrary.mDataSource != null && SinglePlayerLibrary.mDataSource!!.sid == movieId) {//相同视频
            if (isHorizontal) {//使用全屏的设置显示出来
                attachHorizontalContainer(playContainer)
            } else {
                attachVerticalContainer(playContainer, updateRender = false)
            }

            //继续播放
            isGoOnPlay = true
            SinglePlayerLibrary.resume()
            //重新获取数据
            getSeasonList(movieId)
        } else {
            isGoOnPlay = false
            SinglePlayerLibrary.releasePointer()

            if (isHorizontal) {//使用全屏的设置显示出来
                attachHorizontalContainer(playContainer)
            } else {
                attachVerticalContainer(playContainer, updateRender = false)
            }
            startPlayWithSinglePlayer(movieId, isPrepare = false)
        }

        playEventListener.onStartPlay()
    }

    /**
     * 添加横屏mContainer
     */
    private fun attachHorizontalContainer(playContainer: ViewGroup) {
        // Clearing first ensures the vertical cover is not still registered next to the
        // full-screen cover. The log cover is re-added on every attach.
        SinglePlayerLibrary.clearReceivers()

        SinglePlayerLibrary.addReceiver(MOVIE_DETAIL_LOG_COVER, logCover)//记录Log的Cover
        SinglePlayerLibrary.addReceiver(MOVIE_DETAIL_FULL_SCREEN_COVER, fullScreenCover)

        playContainer.setBackgroundResource(R.color.black)
        // Every call site here passes false for the render update, including the vertical attach.
        SinglePlayerLibrary.attachContainer(playContainer, false)
    }

    /**
     * 添加竖屏mContainer
     */
    private fun attachVerticalContainer(playContainer: ViewGroup, updateRender: Boolean = true) {
        SinglePlayerLibrary.clearReceivers()

        SinglePlayerLibrary.addReceiver(MOVIE_DETAIL_LOG_COVER, logCover)//记录Log的Cover

        SinglePlayerLibrary.addReceiver(MOVIE_DETAIL_VERTICAL_COVER, verticalCover)

        playContainer.setBackgroundResource(R.color.black)
        SinglePlayerLibrary.attachContainer(playContainer, updateRender)
    }

    /**
     * Set by adPlayOnStart and playMovieVertical. It is true when the same movie's source was kept
     * instead of reloaded.
     */
    var isGoOnPlay = false //是否是接着播放

    /**
     * 字幕信息的回调，交给每次播放的 MovieDetailProvider
     */
    var fetchCallback: MovieDetailProvider.FetchCallback? = null

    /**
     * 直接进行播放主要影片
     *
     * @param movieId           影片id
     * @param isPrepare         开始播放后是否立即暂停
     */
    fun startPlayWithSinglePlayer(
        movieId: String,
        seasonId: String = "",
        episodeId: String = "",
        isPrepare: Boolean = false
    ) {
        // A fresh DataSource and a fresh provider are made on each call. Omitted seasonId and
        // episodeId go in as empty strings.
        val dataSource = DataSource()
        dataSource.sid = movieId
        dataSource.seasonId = seasonId
        dataSource.episodeId = episodeId

        SinglePlayerLibrary.play(dataSource, MovieDetailProvider().also { it.fetchCallback = fetchCallback }, true, updateRender = false)

        // With isPrepare, the source is loaded by play and then paused immediately, so nothing is
        // heard until a later resume.
        if (isPrepare) {
            SinglePlayerLibrary.pause()
        }
    }

    /**
     * 获取季列表数据
     */
    private fun getSeasonList(movieId: String) {}

    /**
     * 设置剧集列表数据
     */
    fun setSeasonAndEpisodeData(seasonList: List<AbsSeasonItem>) {
        // Returns without touching the covers if nothing is loaded. Both covers get the same list
        // and the current selection, so either orientation shows it.
        val dataSource = SinglePlayerLibrary.mDataSource ?: return
        verticalCover.setSeasonListData(seasonList, dataSource.seasonId, dataSource.episodeId)
        fullScreenCover.setSeasonListData(seasonList, dataSource.seasonId, dataSource.episodeId)
    }

    private val defaultPlayerEventListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            when (eventCode) {
                -99005, -99011 -> {
                    Log.e("TAG", "onPlayerEvent: pause")
                    // This checks the foreground activity at the time of the event, not this
                    // class's context.
                    val activity = ActivityManagerBelrafen.getActiveActivity()

                    //不在详情页或主页面时暂停
                    if (activity !is PlayerDetailActivity && activity !is ExamineMainActivity) {
                        SinglePlayerLibrary.pause()
                    }
                }
            }
        }
    }

   /**
    * Three outcomes: not finishing pauses; finishing without isGoOnPlay detaches and releases;
    * finishing with isGoOnPlay leaves the player as it is.
    */
   fun onActivityPause(isFinishing: Boolean) {
        defaultMovieIsPlayingOnActivityPause = SinglePlayerLibrary.isPlaying()

        //如果 Activity结束了， 需不需要关闭播放器
        if (isFinishing) {

            //不是接着播放时才释放
            if (!isGoOnPlay) {
                SinglePlayerLibrary.detachContainer()
                SinglePlayerLibrary.releasePointer()
            }
        } else {
            SinglePlayerLibrary.pause()
        }
    }

    fun onActivityResume() {
        // A player that was already paused at onActivityPause stays paused.
        if (defaultMovieIsPlayingOnActivityPause) { //resume影片
            SinglePlayerLibrary.resume()
        }
    }

    fun onDestroy() {
    }

    /**
     * 全屏播放返回按钮
     */
    override fun onBackClick() {
        // Cleared before the early return, so the state reads vertical even if the context cannot
        // be used.
        isHorizontal = false

        val activity = context as? AppCompatActivity ?: return

        ActivityOrientationUtil.setOrientation(activity, false)

        // The full-screen container stays in the view tree with its background removed. Without a
        // vertical container from startPlay, the player and covers are left as they were.
        fullScreenContainer?.setBackgroundResource(0)
        if (verticalContainer == null) {
            return
        }

        attachVerticalContainer(verticalContainer!!, updateRender = false)

        activity.setStatusBar(true)
        activity.setNavigationBar(true)
        StatusBarUtil.setStatusBarTextDark(activity)
    }

    /**
     * 全屏播放按钮
     */
    override fun onFullScreen() {
        isHorizontal = true

        // The keyboard is hidden before the context check, so it happens even when the method
        // returns early.
        KeyboardUtil.hideSoftInput(verticalContainer)

        val activity = context as? AppCompatActivity ?: return

        ActivityOrientationUtil.setOrientation(activity, true)
        // Built once as a full-size child of android.R.id.content, drawn on top of the page. Later
        // calls reuse it.
        if (fullScreenContainer == null) {
            val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
            fullScreenContainer = FrameLayout(activity)
            fullScreenContainer!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            contentView.addView(fullScreenContainer)

        }
        attachHorizontalContainer(fullScreenContainer!!)

        activity.setStatusBar(false)
        activity.setNavigationBar(false)
    }

    /**
     * 播放事件回调
     */
    interface OnPlayEventListener {
        //开始播放
        fun onStartPlay()

        //停止播放
        fun onStopPlay()
    }

}
