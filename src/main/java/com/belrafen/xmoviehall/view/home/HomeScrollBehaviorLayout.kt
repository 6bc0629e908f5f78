/*
 * Places a title bar and a thin view over a RecyclerView child, and as a nested-scrolling parent
 * turns the list's vertical scrolling into title movement and an overscroll stretch. When the list
 * cannot use a touch scroll, onNestedScroll shifts the RecyclerView's translationY by half the
 * leftover. onNestedPreScroll takes that offset back before the list scrolls again, and
 * onStopNestedScroll animates it to zero. The scroll the list does consume is summed into
 * listScrollHeight, which drives the title background alpha, and also slides the title up by at
 * most titleViewScrollDistanceY. The list is only known once a RecyclerView arrives through the
 * two-argument addView.
 */
package com.belrafen.xmoviehall.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.scaleFromNarrowWidth
import kotlin.math.abs

/**
 *   首页跟随列表滚动控件
 */
class HomeScrollBehaviorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NestedScrollingParent2 {

    val TAG = HomeScrollBehaviorLayout::class.java.simpleName

    /**
     * 顶部titleView
     */
    private lateinit var titleView: HomeTitleView
    private lateinit var scrollToTopView: View //to bring to top
    /**
     * 用于告知内部滑动监听器的
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Running total of consumed list scroll in pixels; setListScrollHeight keeps it at zero or
     * above, and the title background alpha is derived from it.
     */
    private var listScrollHeight = 0
    /**
     * 标题背景alpha从0变化到1所对应的列表滚动距离
     */
    private var titleViewAlphaChangeForDistance = scaleFromNarrowWidth(1.45f) * 0.6

    /**
     * 列表滚动距离-》titleView滚动距离
     */
    private var titleViewScrollDistanceY = 45.getDp()

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LogUtil.d(TAG, childCount.toString())
        titleView = HomeTitleView(context)
        // Full-width bar 95dp tall; FILL_PARENT is the older name for MATCH_PARENT.
        titleView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 95.getDp())
        addView(titleView)

        scrollToTopView = View(context)
        scrollToTopView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 20.getDp())
        // The fixed resource id lets the thin view be found by id.
        scrollToTopView.id = R.id.home_scroll_to_top_view
        addView(scrollToTopView)

    }


    private fun setListScrollHeight(listScrollHeight: Int) {

        if (listScrollHeight < 0) {
            this.listScrollHeight = 0
        } else {
            this.listScrollHeight = listScrollHeight
        }
        // The ratio is passed on unclamped: a scroll height of twice the alpha distance gives 2,
        // and zero gives a transparent background.
        val alpha = abs(this.listScrollHeight).toFloat() / titleViewAlphaChangeForDistance.toFloat()
        titleView.setAlphaBg(alpha)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        // Only a RecyclerView child is remembered; every nested-scroll handler does nothing to the
        // list while this is still null.
        if (child is RecyclerView) {
            recyclerView = child
        }
    }


    fun loadUserImage() {
        titleView.loadUserImage()
    }

    /**
     * [target]  发生滚动的子View
     * [dx]  水平方向被子View滚动的距离，想要变换额外滚动的剩余部分
     * [dy]  垂直方向被子View滚动的距离，想要变换额外滚动的剩余部分
     * [consumed]  这个参数要我们在实现这个函数的时候指定，回头告诉子View当前父View消耗的距离
     * 这个consumed[0]和consumed[1]分别为父View在水平方向和垂直方向上消耗的距离，
     * [type]  滑动类型
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        //如果 对应的列表或者 titleview 还在滚动动画期间，那么直接将动画cancel，然后对应的列表滚动变化即可
        titleView.animate().cancel()

        // The title animation is cancelled even when there is no list yet.
        val child = recyclerView ?: return


        if (type == ViewCompat.TYPE_TOUCH) {
            // A touch cancels the spring-back started in onStopNestedScroll, so the finger picks
            // up the offset where it is.
            child.animate().cancel()
        }


        // The list's translationY is the stretch. Positive means it was pulled down past its top,
        // negative means pushed up past its end.
        val emptyHeight = child.translationY
        if (emptyHeight == 0f) {
            //不需要管了，这个时候都是标准的，列表滚动顶部的状态
            return
        }

        //代表手势下移，而且已经展开了
        if (dy < 0 && emptyHeight > 0) {
            // Dragging further down while already stretched down: the list cannot consume this, so
            // onNestedScroll grows the stretch instead.
            return
        }
        //代表手势上移，而且已经收缩了,那么调整
        if (dy > 0 && emptyHeight < 0) {
            return
        }

        child.animate().cancel()

        //往上滑动 offsetY>0
        //上滑的时候将顶部的offsetY偏移全部消耗完，不能让recyclerview去滑动
        val needCancelScroll = emptyHeight > 0
        // The stretch is used up before the list may scroll. For an offset of 30 and dy of 50,
        // offsetY is -20 and is clamped to 0, so 30 is consumed and the list gets the remaining
        // 20. For -30 and dy -10, offsetY is -20 and all -10 is consumed.
        var offsetY = emptyHeight - dy
        if (needCancelScroll && offsetY < 0) {
            offsetY = 0f
        }
        //向下滑的时候，不要让view 的 translationY 超过0，进行调整
        if (!needCancelScroll && offsetY > 0) {
            offsetY = 0f
        }
        // Reports the part of dy taken here; toInt drops any fraction of translationY.
        consumed[1] = (emptyHeight - offsetY).toInt()
        child.translationY = offsetY
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {

    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts every nested scroll on any axis, so all scroll and pre-scroll events reach this
        // parent.
        return true
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        val child = recyclerView
        // Only touch leftovers stretch the list; fling leftovers do not. dyUnconsumed / 2 is
        // integer division, so a leftover of -7 moves the list by 3 and a leftover of -1 does not
        // move it.
        if (child != null && type == ViewCompat.TYPE_TOUCH && dyUnconsumed != 0) {
            //公式:新值=原值-x,  原值 - (dyUnConsumed / 2)
            child.translationY = child.translationY - dyUnconsumed / 2
        }
        LogUtil.d(TAG, "onNestedScroll:dyConsumed:$dyConsumed--dyUnconsumed$dyUnconsumed---type:$type")


        //这里处理titleview的运动
        if (dyUnconsumed < 0) {
            //可以认为这里列表已经到顶了
            setListScrollHeight(0)
        }
        // After a top-hit reset this adds a negative dyConsumed to 0, and the setter clamps the
        // result back to 0.
        setListScrollHeight(listScrollHeight + dyConsumed)

        val recentHeight = titleView.translationY
        //这里同样，不要上划还进行
        if (dyConsumed >= 0 && abs(recentHeight) >= titleViewScrollDistanceY) {
            // The title is already fully hidden and the list is still scrolling up.
            return
        }
        //这里是上划过头之后，手指下划
        if (dyConsumed < 0 && recentHeight >= 0) {
            // The title is already at rest and the list is scrolling down.
            return
        }
        // The title follows consumed scroll within [-titleViewScrollDistanceY, 0]. If the limit is
        // 135px, a translation of -130 with dyConsumed 20 gives -150, which is clamped to -135.
        var offset = recentHeight - dyConsumed

        if (offset > 0) {
            offset = 0f
        }
        //offset 防错
        if (offset < -titleViewScrollDistanceY) {
            offset = -titleViewScrollDistanceY.toFloat()
        }

        titleView.translationY = offset
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        LogUtil.d(TAG, "onStopNestedScroll ------")
        // Runs at the end of both touch and fling scrolls; a leftover stretch springs back to 0
        // over 300 ms.
        val child = recyclerView ?: return
        if (child.translationY != 0f) {
            child.animate().translationY(0f).setDuration(300).start()
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //每次变化时候都保证TitleView永远处于最高处
        if (getChildAt(childCount - 1) == titleView) {
            //不用排序，节省一点性能
            return
        }
        LogUtil.d(TAG, "title view bring to front")
        // bringToFront moves a child to the end of the drawing order. Calling it on the title and
        // then on the thin view leaves the thin view on top and the title just below it, both
        // above the list.
        titleView.bringToFront()
        scrollToTopView.bringToFront()

    }

    /**
     * 刷新消息数目
     */
    fun refreshMessageNumber(num: Int) {
        titleView.refreshMessageNumber(num)
    }


    /**
     * 重置首页titleView
     */
    fun resetHomeTitleView() {
        // Clears this layout's scroll state first, then the title's own state.
        resetScrollStatus()
        titleView.resetStatus()
    }

    /**
     * 重置滑动状态
     */
    fun resetScrollStatus() {
        // Zeroes the scroll total, which also sets the alpha to 0 through the setter.
        setListScrollHeight(0)
        //重置标题的位移和背景
        titleView.translationY = 0f
        titleView.setAlphaBg(0f)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Flings are never consumed here, so the list flings itself. The resulting non-touch
        // scrolls still arrive through the scroll callbacks.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
