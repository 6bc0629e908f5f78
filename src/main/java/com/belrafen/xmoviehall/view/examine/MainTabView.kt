/*
 * Lays out a horizontally scrollable row of category title tabs, preceded by an optional explore
 * button and followed by a small coloured marker line. setData rebuilds the title views from a
 * list and tags each with its index. onLayout places the titles left to right and records the
 * total content width, which the scroller helper reads as its scroll limit. Tapping a title
 * notifies the listener, swaps the highlight colour, scrolls the title toward the screen centre
 * and moves the marker beneath it. Touch events go to the scroller helper, and focusViewPosition
 * and focusViewCache hold the current selection between calls.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp
import com.belrafen.basic.view.util.getColor
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.examine.AbsMainTabView
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.utils.examutils.ScrollerHelper
import com.belrafen.xmoviehall.view.TranslateTextView

class MainTabView : ViewGroup, AbsMainTabView,
    View.OnClickListener {
    val TAG = "MainTabView"
    private lateinit var scrollerHelper: ScrollerHelper
    private var itemClickListener: AbsMainTabView.OnClickListener? = null
    /**
     * Right edge of the last laid-out child plus 15dp, set in onLayout; the scroll limit is this
     * minus the screen width, so 1500px of content on a 1080px screen allows 420px of scrolling.
     */
    private var maxScrollValue = 0
    /**
     * 探索按钮
     */
    private lateinit var exploreView: IconAndTextView

    /**
     * 当前View的位置
     */
    var focusViewPosition = 0
    /**
     * 底部的滑动标签
     */
    private lateinit var tagView: View
    /**
     * 滑动标签的绘制位置
     */
    var tagViewLeft = 0
    /**
     * 当前选中的标题View
     */
    private var focusViewCache: TextView? = null

    /**
     * Both constructors end in init, so the explore view and the marker exist before any data is
     * set.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 回调给外面点击的哪一个位置
     */
    private fun callBackOutside(position: Int) {
        // Stored before notifying, so onClick can ignore a repeat tap on the position that is
        // already selected.
        focusViewPosition = position
        itemClickListener?.onListItemClick(position)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // The limit is computed each time the callback is invoked, so it reflects the latest
        // maxScrollValue from onLayout.
        scrollerHelper = ScrollerHelper(this, object : ScrollerHelper.ScrollListener {
            override fun getViewMaxScroll(): Int {
                return maxScrollValue - ScreenUtilsLibrary.getScreenWidth()
            }

        })
        exploreView = IconAndTextView(context)
        exploreView.setIncludeFontPadding(false)
        exploreView.setBackground(ShapeFactory.newInstanceGradient(15.getDp().toFloat(), exploreView.getColor(R.color.color_ff8837), exploreView.getColor(R.color.color_f7683a), false))
        exploreView.setCenterShow(true)
        exploreView.setCenterSpace(3.5F.getDp())
        exploreView.setTextColor(R.color.white)
        exploreView.setTextSize(15.getSp().toFloat())
        exploreView.setTextString("探索")
        exploreView.setIconWidthAndHeight(22.getDp(), 22.getDp())
        exploreView.setDefaultIcon(R.mipmap.home_explore_icon)
        val lp = MarginLayoutParams(70.getDp(), 30.getDp())
        lp.leftMargin = 15.getDp()
        exploreView.layoutParams = lp
        exploreView.setOnClickListener(this)
        // Hidden by default; onLayout skips it while it is gone, so the titles then start from
        // their own margin alone.
        exploreView.visibility = View.GONE
        addView(exploreView)
        tagView = View(context)
        // onLayout places this view in its final branch, which handles any child that is neither
        // the explore view nor a TextView.
        tagView!!.layoutParams = MarginLayoutParams(20.getDp(), 2.getDp())
        tagView!!.setBackgroundColor(Color.parseColor("#396DE5"))
        addView(tagView)
    }

    /**
     * 设置标题的选中状态
     */
    private fun setTextViewStatus(view: TextView?, select: Boolean) {
        if (view == null) return
        if (select) {
            // The selected view is cached so the next tap can reset its colour without searching
            // the children.
            focusViewCache = view
            view.setTextColor(Color.parseColor("#396DE5"))
        } else {
            view.setTextColor(this.getColor(R.color.color_222222))
        }
    }

    /**
     * TabItemView 剧中
     */
    private fun tabItemGoCenter(view: TextView) {
        // Distance from the current scroll position that would put the title's centre at the
        // screen centre: with scrollX 0, a 1080px screen and a title at left 900 with width 100,
        // this gives 900 + 50 - 540 = 410.
        val scrollValue = view.left - scrollX + view.width / 2 - ScreenUtilsLibrary.getScreenWidth() / 2
        scrollerHelper.rSmoothScrollTo(scrollValue)
        val i = tagView.width
        // The marker is moved directly and centred under the title; a 20px marker under a title at
        // left 100 with width 60 gets left 100 + 20 = 120.
        tagView.setLeft(view.left + (view.width - i) / 2)
        tagView.setRight(tagView.left + i)
        // Recorded so the next onLayout keeps the marker here instead of returning it under the
        // first title.
        tagViewLeft = tagView.left
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // Children added without their own params get MarginLayoutParams, which the casts in
        // onLayout rely on.
        return MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        if (v == exploreView) {
            itemClickListener?.onExploreViewClick()
        } else {
            v as TextView
            // The tag holds the list index set in setData.
            val position = v.tag as Int
            if (focusViewPosition == position) {
                return
            }
            callBackOutside(position)
            // The old selection is reset through the cache before the tapped view is marked, so
            // only the tapped title keeps the highlight colour.
            setTextViewStatus(focusViewCache, false)
            tabItemGoCenter(v)
            setTextViewStatus(v,true)
        }
    }

    /**
     * Both interception and touch handling return the scroller helper's result, so this view
     * consumes events only when the helper reports it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollerHelper.onInterceptTouchEvent(ev)
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //记录每个子View的左偏移标尺
        var ltOffset = 0
        //记录最后布局的子View的右边界
        var oldListOffset = 0
        // Left and right edges of the title tagged 0, used to centre the marker when no position
        // has been recorded.
        var startLocation = 0
        var endLocation = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView == exploreView) {
                if (childView.visibility == View.GONE) continue
                val lp = childView.layoutParams as MarginLayoutParams
                val measuredWidth = childView.measuredWidth
                val measuredHeight = childView.measuredHeight
                // The explore view is centred vertically and placed at its left margin.
                val top = (getMeasuredHeight() - measuredHeight) / 2
                val left = lp.leftMargin
                val bottom = top + measuredHeight
                val right = left + measuredWidth
                childView.layout(left, top, right, bottom)
                oldListOffset = right + ltOffset
            } else if (childView is TextView) {
                val lp = childView.layoutParams as MarginLayoutParams
                val measuredWidth = childView.measuredWidth
                val measuredHeight = childView.measuredHeight
                // Each title starts its own 16dp margin after the previous child's right edge;
                // with the explore view ending at 85dp, the first title starts at 101dp.
                val left = lp.leftMargin + ltOffset
                val top = 0
                val bottom = top + measuredHeight
                val right = left + measuredWidth
                childView!!.layout(left, top, right, bottom)
                oldListOffset = left + measuredWidth
                //判断当前是否是第一个标题的textView
                if (childView.tag as Int == 0) {
                    startLocation = left
                    endLocation = right
                }
            } else {
                val measuredWidth = childView.measuredWidth
                val measuredHeight = childView.measuredHeight
                // Midpoint of the first title minus half the marker width, which centres the
                // marker under that title.
                val left = (startLocation+endLocation-measuredWidth)/2
                val bottom = getMeasuredHeight()-7.5F.getDp()
                val right = left + measuredWidth
                var top = bottom - measuredHeight
                // A position recorded by tabItemGoCenter takes priority; otherwise the marker goes
                // under the first title. In either case it is laid out only when the chosen left
                // edge is positive.
                if (tagViewLeft!=0) {
                    if (tagViewLeft > 0) {
                        childView!!.layout(tagViewLeft, top, tagViewLeft+measuredWidth, bottom)
                    }
                }else if (left > 0) {
                    childView!!.layout(left, top, right, bottom)
                }
            }
            // Carries the latest right edge to the next child; the marker branch leaves it
            // unchanged, so the marker takes no space in the row.
            ltOffset = oldListOffset
        }
        maxScrollValue = oldListOffset + 15.getDp()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured against this view's own specs, and super.onMeasure then sizes this
        // view from the specs alone, so the children's sizes do not change its size.
        val count = childCount
        for (index in 0 until count) {
            val view = getChildAt(index)
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollerHelper.onTouchEvent(event)
    }

    override fun setData(list: List<HomeCategoryEntity>?) {
        LogUtil.d(TAG, "setData:")
        // The scroll is reset so the rebuilt row starts at its left edge.
        scrollTo(0, 0)
        // Walks backwards because each removal shifts later children down one index, which a
        // forward loop would skip.
        var index = childCount - 1
        while (index >= 0) {
            val child = getChildAt(index)
            if (child is TextView) {
                removeView(child)
            }
            index--
        }
        // A null list leaves the row without titles and sends no callback.
        if (list == null) return
        val size = list.size
        for (index in 0 until size) {
            val mainTabTitle = TranslateTextView(context)
            val lp = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            lp.leftMargin=16.getDp()

            mainTabTitle.setLayoutParams(lp)

            mainTabTitle.setPadding(0, 10.5F.getDp(), 0, 0);

            // The first title is selected on creation, which also caches it as focusViewCache.
            setTextViewStatus(mainTabTitle,index == 0);

            mainTabTitle.textSize=16F
            mainTabTitle.setLines(1)
            mainTabTitle.ellipsize=TextUtils.TruncateAt.END
            mainTabTitle.setTextContentNoCache(list[index].assembly_name)
            // The index tag is read back by onClick, and onLayout treats tag 0 as the first title.
            mainTabTitle.tag = index
            mainTabTitle.setOnClickListener(this)
            addView(mainTabTitle)
        }
        // Moving the marker to the end of the child list makes onLayout reach it after the first
        // title has set startLocation and endLocation, and draws it above the titles.
        tagView.bringToFront()
        // Clearing the recorded position puts the marker back under the first title on the next
        // layout.
        tagViewLeft=0
        //回调给外面当前点击的是哪个位置
        callBackOutside(0)
    }

    override fun setOnItemClickListener(listener: AbsMainTabView.OnClickListener) {
        this.itemClickListener = listener
    }

    override fun signOrHide(isSign: Boolean) {
        // A true flag hides the whole row; false shows it.
        if (isSign) {
            this.visibility = GONE
        } else {
            visibility = VISIBLE
        }
    }

    override fun upDateExploreViewStatus(isSign: Boolean) {
        if (isSign) {
            exploreView.visibility=GONE
        }else {
            exploreView.visibility=GONE
        }


    }



}
