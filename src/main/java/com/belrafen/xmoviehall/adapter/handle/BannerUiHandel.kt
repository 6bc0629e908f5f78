/*
 * Drives a horizontal banner row that snaps one page at a time and advances on its own.
 * bindViewHolder loads the element list into HomeBannerAdapter and jumps to a large center
 * position that is a multiple of the list size. Virtual positions are mapped back to real ones
 * with modulo. A coroutine in lifecycleScope moves one page every 5 seconds. pause() cancels it on
 * drag, on detach or on rebind, and resume() restarts it on idle or on reattach. beforeBindView
 * must run first, because it sets the lateinit views and listeners that bind and scrolling use.
 */
package com.belrafen.xmoviehall.adapter.handle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeBannerAdapter
import com.belrafen.xmoviehall.adapter.protocal.ClickEnterListener
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.IElementUiHandle
import com.belrafen.xmoviehall.adapter.protocal.PageSelectListener
import com.belrafen.xmoviehall.entity.ElementListEntity
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.view.BannerRecyclerView
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.banner.LinIndicatorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs
import kotlin.math.max

/**
 * 描述： banner 的 ui 渲染以及滚动动画实现
 */
class BannerUiHandel(private  val lifecycleOwner: LifecycleOwner) : IElementUiHandle {
    private lateinit var linIndicatorView: LinIndicatorView
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter is given this handle when it is built.
     */
    private var bannerAdapter: HomeBannerAdapter = HomeBannerAdapter(this)
    private lateinit var titleView: TranslateTextView
    private lateinit var tvMovieName: TranslateTextView

    //当前bannerItem 的position
    private var curPosition = -1

    //上次真实选择的位置
    private var lastRealPosition: Int = -1

    /**
     * Every lateinit field is set here, so bindViewHolder or resume() would throw if they ran
     * before this.
     */
    override fun beforeBindView(holder: BaseViewHolder) {
        titleView = holder.getView(R.id.tvTitle)
        titleView.visibility = View.GONE
        tvMovieName = holder.getView(R.id.tvMovieName)
        linIndicatorView = holder.getView(R.id.linIndicatorView)
        val bannerView: BannerRecyclerView = holder.getView(R.id.bannerView)
        recyclerView = bannerView
        bannerView.apply {
            adapter = bannerAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val pageSnapHelper = PagerSnapHelper()
            pageSnapHelper.attachToRecyclerView(this)
            // Dragging stops the timer. Reaching idle restarts it only when no loop is running,
            // then reports the page that PagerSnapHelper has centered.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recycler: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recycler, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // 滚动中
                            pause()
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // 没有正在运行的轮播时才重新开始
                            if (beforeLoopScope == null || beforeLoopScope?.isActive == false) {
                                resume()
                            }
                            PkLog.d("banner_home", "SCROLL_STATE_IDLE")
                            val snapView = pageSnapHelper.findSnapView(recyclerView.layoutManager)
                            snapView?.let {
                                // If there is no layout manager, this falls back to position 0.
                                val position = recyclerView.layoutManager?.getPosition(it) ?: 0
                                onPageSelected(position)
                            }
                        }
                    }
                }
            })
            // Stops the timer while the banner is off the window, so it never scrolls when it
            // cannot be seen.
            attachWindowListener = (object : BannerRecyclerView.AttachWindowListener {
                override fun attachedChanged(isAttach: Boolean) {
                    if (isAttach) {
                        //添加到window中
                        resume()
                    } else {
                        //从window移除
                        pause()
                    }
                }
            })

        }
    }

    override fun bindViewHolder(holder: BaseViewHolder, item: IElement) {
        if (item is ElementListEntity) {
            // Stops the old loop before the list is swapped. scrollToCenter restarts it when there
            // are items.
            pause()
            bannerAdapter.setNewList(item.elementList)
            if (item.elementList.isNotEmpty()) {
                scrollToCenter()
            }
            // The indicator counts real items, not virtual positions.
            linIndicatorView.indicatorItemCount = (getRealCount())
        }
    }

    //获取当前选中的真实 position
    fun getCurRealSelectPosition(): Int {
        return getRealPosition(curPosition)
    }

    fun getRealCount(): Int {
        return bannerAdapter.data.size
    }

    /**
     * Real position is the virtual position modulo the size. For size 4, 1073741823 maps to 3. An
     * empty list returns 0, which avoids division by zero.
     */
    fun getRealPosition(position: Int): Int {
        if (bannerAdapter.data.size == 0) {
            return 0
        }
        return position % bannerAdapter.data.size
    }

    /**
     * For a size of 0 or 1 this returns 0. Otherwise the result is a multiple of the size near
     * half of Int.MAX_VALUE, so the center maps to real index 0 and there is room in both
     * directions. For example, size 4 gives 2147483647/4/2 = 268435455, and 268435455 × 4 =
     * 1073741820.
     */
    private fun getCenterPosition(): Int {
        val totalCount = bannerAdapter.data.size
        if (totalCount <= 1) {
            return max(0, totalCount - 1)
        }
        val currentPageIndex = Int.MAX_VALUE / totalCount / 2
        return totalCount * currentPageIndex
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup?): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.item_home_top_banner, viewGroup, false)
        )

    }

    /**
     * The title is refreshed only when the holder at pos is laid out. lastRealPosition keeps the
     * listener from being called twice for the same real page.
     */
    private fun onPageSelected(pos: Int) {
        curPosition = pos
        val refreshHolder = recyclerView.findViewHolderForLayoutPosition(pos)
        if (refreshHolder != null) {
            bannerAdapter.refreshTitle(pos)
        }
        val realPosition = getRealPosition(pos)
        linIndicatorView.curSelectedPosition = (realPosition)
        if (lastRealPosition != realPosition) {
            //防止重复回调
            lastRealPosition = realPosition
            pageSelectListener?.selectedPosition(realPosition)
        }
        PkLog.d("banner_home", "pageSelected $pos $realPosition ${curPosition}")
    }

    /**
     * Ad text is set as given. Other text goes through setTextContentByCache.
     */
    fun adRefreshTitle(pos: Int, isAd: Boolean, adTitle: String, adMovie: String) {
        if (isAd) {
            titleView.setTextNoTranslate(adTitle)
            tvMovieName.setTextNoTranslate(adMovie)
        } else {
            titleView.setTextContentByCache(adTitle)
            tvMovieName.setTextContentByCache(adMovie)
        }
    }


    /**
     * Jumps without animation and reports the page right away, instead of waiting for a
     * scroll-state change. Because curPosition is now equal to position, the scrollTo call is a
     * zero-distance smooth scroll. The loop then restarts.
     */
    private fun scrollToCenter() {
        if (bannerAdapter.data.size == 0) return
        val position = getCenterPosition()
        recyclerView.scrollToPosition(position)
        onPageSelected(position)
        scrollTo(position)
        resume()
    }

    /**
     * Moves more than 10 apart jump at once and report the page directly. Closer moves animate,
     * and the page is reported from the idle callback. For example, -1 to 1073741820 jumps, while
     * 5 to 6 animates.
     */
    private fun scrollTo(pos: Int) {
        if (bannerAdapter.data.size == 0) return
        val lastPos = curPosition
        curPosition = pos
        //只间隔10item的 banner 才使用滚动动画，超过10的就不要使用动画
        if (abs(lastPos - pos) > 10) {
            recyclerView.scrollToPosition(curPosition)
            onPageSelected(curPosition)
        } else {
            recyclerView.smoothScrollToPosition(curPosition)
        }
    }

    private fun scrollToNext() {
        scrollTo(curPosition + 1)
    }

    //使用 协程来定时
    var beforeLoopScope: CoroutineScope? = null

    fun pause() {
        // Clearing the field lets the idle check see that no loop is running.
        beforeLoopScope?.cancel()
        beforeLoopScope = null
    }

    fun reset() {
        // Resetting lastRealPosition makes the next selection always reach the listener.
        lastRealPosition = -1
        curPosition = -1
        if (bannerAdapter.data.isNotEmpty()) {
            scrollToCenter()
        }
    }

    fun resume() {
        beforeLoopScope?.cancel()
        // The loop only starts when there is more than one item and the view is attached.
        if (bannerAdapter.data.size > 1 && recyclerView.isAttachedToWindow) {

            // launchWhenResumed suspends the body while the lifecycle is below RESUMED. The body
            // stores its own scope after cancelling any earlier one, so a newer loop replaces an
            // older one.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                beforeLoopScope?.cancel()
                beforeLoopScope = this
                while (this.isActive) {
                    delay(5000)
                    // Each tick moves one virtual page forward, which at the last real item wraps
                    // to real index 0.
                    scrollToNext()
                }
            }
        }
    }

    fun setEnterClickListener(enterListener: ClickEnterListener) {
        bannerAdapter.commonClickItemListener = (enterListener)
    }

    fun setSelectListener(pageSelectListener: PageSelectListener) {
        this.pageSelectListener = pageSelectListener
    }

    /**
     * When this is null, page selections are not reported.
     */
    private var pageSelectListener: PageSelectListener? = null

}
