/*
 * Shows an auto-advancing, seemingly endless carousel of daily recommendation entries with a page
 * indicator and a play button. setData hands the list to the pager adapter and jumps to a page
 * near the middle of the integer range, so paging works in both directions; every page position is
 * mapped back to a list index with a modulo. A page-change callback moves the indicator, logs an
 * action and re-arms a 5-second timer, whose runnable moves to the next page. The host turns the
 * timer on and off through onAttachFromAdapter, onDetachedFromAdapter or receiverFragmentState,
 * and the play button reports the current entry to actionListener.
 */
package com.belrafen.xmoviehall.view.home.view.daily

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeDailyViewPagerAdapter
import com.belrafen.xmoviehall.adapter.HomeNewAdapter
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.utils.toTranslate
import com.belrafen.xmoviehall.view.banner.LinIndicatorView
import com.belrafen.xmoviehall.view.home.view.HomeDailyView

/**
 * 首页每日推荐轮播父容器
 */
class HomeDailyParentView : FrameLayout, View.OnClickListener {

    companion object {
        const val TAG = "HomeDailyParentView"

        /**
         * 在 RecyclerView 的子 View 中查找每日推荐容器
         */
        fun findDailyView(recyclerView: RecyclerView?): HomeDailyParentView? {
            // Only attached children are scanned, so this returns null when the carousel row is
            // scrolled off screen and has been detached.
            if (recyclerView == null) {
                return null
            }
            val childCount = recyclerView.childCount
            for (index in 0 until childCount) {
                val viewAt = recyclerView.getChildAt(index)
                if (viewAt is HomeDailyParentView) {
                    return viewAt
                }
            }

            return null
        }
    }

    lateinit var adapter: HomeDailyViewPagerAdapter
    var dataList: List<HomeDailyEntity>? = null

    private lateinit var viewPager: ViewPager2
    var actionListener: HomeNewAdapter.OnListActionListener? = null

    lateinit var bannerPoint: LinIndicatorView
    /**
     * Starts at -1 so the first selected page always counts as a change; it is not reset when
     * setData swaps the list.
     */
    var currentSelectedIndex = -1

    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val list = this@HomeDailyParentView.dataList ?: return
            // Maps the virtual page position onto a list index, e.g. position 1073741822 with 5
            // real items gives index 2.
            val newIndex = position % adapter.getRealCount()
            // Skips repeated selections of the same index; with a single item the index stays 0,
            // so after one automatic advance the timer is not re-armed here.
            if (newIndex == currentSelectedIndex) {
                return
            }
            currentSelectedIndex = newIndex
            bannerPoint.curSelectedPosition = (newIndex)
            // Re-arming on every change gives each page a full 5 seconds, whether it was reached
            // by swipe or by the timer.
            delayNextPage()

            val data = dataList?.get(newIndex) ?: return

            VCLogGlobal.getInstance().setActionLog("ZC35|${newIndex + 1}", data.movie_id)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    private val nextPageAction = Runnable {
        LogUtil.d(TAG, "change index:")
        // Moving forward by one with animation fires onPageSelected, which posts this runnable
        // again and keeps the cycle going.
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun cancelNextPage() {
        removeCallbacks(nextPageAction)
    }

    fun delayNextPage() {
        // Removing first keeps at most one pending advance, however often this is called.
        cancelNextPage()
        postDelayed(nextPageAction, 5_000)
    }

    private fun getCurrentDailyView(): HomeDailyView? {
        var dailyView: HomeDailyView? = null
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the holder is looked up
        // by the pager's current position and the inner list is made non-focusable as a side
        // effect.
        val view = viewPager.getChildAt(0) as? RecyclerView ?: return null
        view.isFocusableInTouchMode = false
        view.isFocusable = false
        val holder = view.findViewHolderForAdapterPosition(viewPager.currentItem)
        if (holder?.itemView is HomeDailyView) {
            dailyView = holder.itemView as? HomeDailyView
        }
        return dailyView
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_daily_parent, this)
        playBtn = findViewById(R.id.view_home_daily_parent_recommend_btn)
        playBtn.setOnClickListener(this)
        "播放".toTranslate {
            playBtn.setTextString(it)
        }

        viewPager = findViewById(R.id.view_home_daily_parent_vp2)
        bannerPoint = findViewById(R.id.view_home_daily_parent_point_index)

        adapter = HomeDailyViewPagerAdapter()
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(viewPagerCallback)
    }

    fun playStatusChange(start: Boolean, replay: Boolean = false) {
    }

    /**
     * adapter 内部条目进入
     */
    fun onAttachFromAdapter() {
        receiverFragmentState(true)
    }

    val currentItem: Int
    get() {
        // Returns -1 when there is no list; setData stores either null or a non-empty list, so the
        // modulo has a non-zero size when the list comes from there.
        val currentDataListSize = this.dataList ?: return -1
        val currentDataIndex = viewPager.currentItem % currentDataListSize.size
        return currentDataIndex
    }

    private lateinit var playBtn: IconAndTextView
    override fun onClick(v: View) {
        val list = dataList ?: return
        // The same modulo mapping as the page callback, so the click is reported for the entry on
        // screen.
        val viewPagerIndex = viewPager.currentItem % list.size
        val data = list[viewPagerIndex]
        if (data !is HomeDailyEntity) {
            return
        }
        when (v.id) {
            R.id.view_home_daily_parent_recommend_btn -> {
                actionListener?.dailyPlayClick(viewPagerIndex, data)
            }
            else -> {
                //no  op
            }
        }
    }

    /**
     * adapter 内部条目推出显示
     */
    fun onDetachedFromAdapter() {
        receiverFragmentState(false)
    }

    fun receiverFragmentState(isResume: Boolean) {
        if (isResume) {
            //进入界面
            val data = dataList ?: return
            // The timer is only started when there is something to page through.
            if (data.isEmpty()) {
                return
            }
            delayNextPage()
        } else {
            //暂停自动翻页
            cancelNextPage()
        }
    }

    /**
     * 更新数据
     */

    fun setData(dataEntity: List<HomeDailyEntity>?) {
        // Null or empty input clears the list, adapter and indicator and leaves any pending
        // advance in place.
        if (dataEntity.isNullOrEmpty()) {
            dataList = null
            adapter.setData(null)
            bannerPoint.indicatorItemCount = (0)
            return
        }

        // 数据与当前数据逐项相同时跳过刷新
        val currentData = dataList
        if (!currentData.isNullOrEmpty() && currentData.size == dataEntity.size) {
            // Stays true only while every item equals the one at the same index in the new list,
            // in which case the refresh is skipped.
            var haveDifferent = true
            currentData.forEachIndexed { index, homeDailyEntity ->
                if (homeDailyEntity != dataEntity[index]) {
                    haveDifferent = false
                }
            }
            if (haveDifferent) {
                LogUtil.d(TAG, "帮助屏蔽了一次无效数据刷新")
                return
            }
        }

        dataList = dataEntity
        // Uses the adapter's item count from before the new list is set, announcing the removal of
        // the old items first.
        adapter.notifyItemRangeRemoved(0, adapter.itemCount)
        adapter.setData(dataEntity)
        bannerPoint.indicatorItemCount = (adapter.getRealCount())
        val count = adapter.getRealCount()
        bannerPoint.curSelectedPosition = (0)

        val setCurrentItem =
            Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % count)
        LogUtil.d(TAG, "setData:${setCurrentItem}")
        // Runs on a later turn of the UI thread's queue, after setData has returned.
        post {
            viewPager.setCurrentItem(setCurrentItem, false)
            // Needed because onPageSelected returns early when the new index equals
            // currentSelectedIndex and would then not start the timer.
            delayNextPage()
        }

    }

    private fun collectChange(position: Int, entity: HomeDailyEntity) {
    }

    private fun dailyViewPlayStatusChange(
        dailyView: HomeDailyView,
        start: Boolean,
        replay: Boolean = false
    ) {
    }

    private fun delayPlay(replay: Boolean = false) {
    }

    private fun pausePlay() {
    }

    private fun startPlay(dailyView: HomeDailyView, replay: Boolean = false) {
    }

    /**
     * 同步 当前页面 收藏状态
     */
    fun syncCollectStatus(tag: String = "") {

    }
}
