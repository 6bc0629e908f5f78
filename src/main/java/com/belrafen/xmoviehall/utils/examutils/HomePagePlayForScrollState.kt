/*
 * Autoplays one video in a home page list through the shared SinglePlayerLibrary: the target is
 * the first visible HomePlayItemView whose top has not scrolled past half of a 16:9 screen-width
 * video height. monitorScrollForPlay must run first, since every search returns null until a
 * RecyclerView is set. Scrolling stops playback when the target changes and starts the new one
 * once the list is idle. Page data, resume and unhiding also start play, and hiding stops it.
 * currentPlayItemView is the item now bound to the player.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.xmoviehall.activity.examine.ExamineMainActivity
import com.belrafen.xmoviehall.activity.examine.HomePlayItemView
import com.belrafen.xmoviehall.player.MovieDetailProvider
import com.belrafen.xmoviehall.player.cover.LogCover

/**
 * 首页滚动播放处理器
 * 这个处理器特殊，需要连接RecyclerView
 */
class HomePagePlayForScrollState(context: Context?, fragment: Fragment) {

    val TAG = "HomePagePlayForScrollState"
    //最大播放比例 的 一半，超过这个高度时告诉可以停止
    private val HEIGHT_CONSTANTS_FOR_PLAY_STATE_CHANGE = ScreenUtilsLibrary.getScreenWidth()*9/16/2
    private val handler = Handler(Looper.getMainLooper())
    private var recyclerView: RecyclerView? = null
    private var currentPlayItemView: HomePlayItemView? = null
    private var fragmentPause: Boolean = false
    private var isHidden:Boolean = false


    //从第一个可见item开始，找到顶部未滑出阈值的播放item
    private fun getPlayPlace(): HomePlayItemView? {
        val recyclerView = recyclerView ?: return null
        val layoutManager = recyclerView.layoutManager
                as? LinearLayoutManager
                ?: return null
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        var i = firstItem
        // Walks positions from the first visible one and returns null at the first position with
        // no bound view holder, so it never loops past the laid-out items.
        while (true) {
            val itemView: View = recyclerView.findViewHolderForAdapterPosition(i)
                    ?.itemView
                    ?: return null
            if (itemView is HomePlayItemView) {
                // With threshold 303, top -200 qualifies, while top -400 moves on to the next
                // position.
                if (itemView.top > -HEIGHT_CONSTANTS_FOR_PLAY_STATE_CHANGE) {
                    LogUtil.d(TAG, "getPlayRightPosition:$i")
                    return itemView
                }
            }
            i++
        }
    }



    fun monitorScrollForPlay(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(onScrollListener)
    }

    private fun startPlayRightPosition() {
        val playerView = getPlayPlace() ?: return

        LogUtil.d(TAG, "首次起播，或者从详情页回来:"+playerView.getMovieId())
        // Only an exact false starts play; a null dialog value blocks it too.
        if(HomeDialogSignLiveData.get().value == false){
            startPlay(playerView)
        }
    }

    fun stopPlay() {
        // Clearing the item first makes a repeated call return at once; the listener is detached
        // before the player stops.
        val item = currentPlayItemView ?: return
        currentPlayItemView = null
        SinglePlayerLibrary.removeEventListener(playerEventListener)
        SinglePlayerLibrary.stop()
        item.onStopPlay()
    }


    /**
     * Searches again rather than resuming blindly; startPlay resumes only when the found item has
     * the loaded movie id.
     */
    fun onResumeAndPlay() {
        startPlayRightPosition()
    }

    fun onPauseForPlay() {
        SinglePlayerLibrary.pause()
    }
    fun onHomeFragmentHiddenChanged(hidden:Boolean) {
        isHidden = hidden
        if(hidden){
            stopPlay()
            // Runs after stopPlay has already cleared the item and detached the listener.
            SinglePlayerLibrary.releasePointer()
        }else{
            startPlayRightPosition()
        }
    }

    private val playerEventListener  =object :SinglePlayerEventListenerLibrary(){
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Only this one code is handled; it marks the bound item as playing, and does nothing
            // when no item is bound.
            when (eventCode) {
                -99018 -> {
                    LogUtil.d(TAG,"home play prepare")
                    currentPlayItemView?.onStartPlay()
                }

            }
        }

    }
    //滚动界面监听：当前应播放的item变化时停止播放
    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        // Runs on every scroll step; when no item qualifies, playback is left as it is.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            //获取当前应播放的item
            val currentPlay = getPlayPlace() ?: return
            // Playback stops as soon as the target item changes, even mid-scroll. The idle
            // callback below starts the new target.
            if (currentPlay != currentPlayItemView) {
                stopPlay()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //滚动完全停下后检查当前应播放的item
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val currentPlay = getPlayPlace()
                if (currentPlay == null){
                    return
                }
                if (currentPlay != currentPlayItemView) {
                    LogUtil.d(TAG, "列表静止，播放新id:${currentPlay.getMovieId()}")
                    stopPlay()
                    // Searches again instead of reusing currentPlay, so the dialog flag is checked
                    // once more.
                    startPlayRightPosition()
                } else {
                    LogUtil.e(TAG, "停止后没有播放行为,出bug 或者 当前滑动未改变item")
                }
            }
        }
    }

    private val replayListener = object : HomePageTimeCover.OnReplayListener {
        override fun onStartReplay() {
        }
    }




    fun onGetPageDataSuccess() {
        LogUtil.d(TAG, "onGetPageDataSuccess:")
        // The search runs 50 ms later on the main looper; getPlayPlace finds nothing until view
        // holders are bound.
        handler.postDelayed({
            startPlayRightPosition()
        }, 50L)
        //首次起播,直接检索
    }
    /**
     * Initializers run top to bottom, so this runs before the covers below are created.
     */
    init {
        //一进来就初始化渲染方式
        SinglePlayerLibrary.setRenderType(0)
    }
    private var timeCover = HomePageTimeCover(context)

    private var fragment: Fragment? = fragment
    /**
     * context must be non-null here and an ExamineMainActivity below, or construction throws.
     */
    private var playLogCover = LogCover(context!!,"","1")
    init {
        HomeDialogSignLiveData.get().observe(context as ExamineMainActivity,  Observer {
            //弹窗显示状态变化时暂不处理
            if (it) {
            }
        })
    }

    private fun attachContainer(playContainer:ViewGroup){
        // Clearing first leaves only these two named covers before the player moves into the new
        // container.
        SinglePlayerLibrary.clearReceivers()
        SinglePlayerLibrary.addReceiver("home_page_time_cover", timeCover)
        SinglePlayerLibrary.addReceiver("home_page_log_cover", playLogCover)
        SinglePlayerLibrary.attachContainer(playContainer)
    }
    private fun startPlay(item: HomePlayItemView) {
        val movieId = item.getMovieId() ?: return
        // Set before play so the event listener reaches this item; a null movie id leaves the
        // previous item and playback alone.
        currentPlayItemView = item
        attachContainer(item.getPlayContainer())
        SinglePlayerLibrary.addEventListener(playerEventListener)
        // The same movie, e.g. back from its detail page, goes on where it is.
        if (SinglePlayerLibrary.mDataSource?.sid == movieId) {
            SinglePlayerLibrary.resume()
            item.onStartPlay()
            return
        }
        SinglePlayerLibrary.play(DataSource().apply { sid = movieId }, MovieDetailProvider())
    }

    fun setFragmentPause(fragmentPause: Boolean) {
        this.fragmentPause = fragmentPause
    }

    fun getFragmentPause(): Boolean {
        return fragmentPause
    }

    /**
     * Only records the flag; unlike onHomeFragmentHiddenChanged it neither stops nor starts play.
     */
    fun setHidden(isHidden: Boolean) {
        this.isHidden = isHidden
    }

    fun isHidden(): Boolean {
        return isHidden
    }




    companion object{
        private var isHavePush:Boolean = false
        private var isGoOnPlay:Boolean = false
        fun setHavePush(isHavePush:Boolean){
            this.isHavePush = isHavePush
        }
        fun setGoOnPlay(isGoOnPlay:Boolean){
            this.isGoOnPlay = isGoOnPlay
        }
        fun isHavePush():Boolean{
            return this.isHavePush
        }
        fun isGoOnPlay():Boolean{
            return this.isGoOnPlay
        }
    }
}
