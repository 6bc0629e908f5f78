/*
 * Implements a home-screen bottom menu: two side buttons and a center progress-circle button
 * report taps through MenuClickListener as HOME_TYPE, EXPLORE_TYPE or RED_PACKAGE_TYPE. The menu
 * also collapses and expands in step with a linked RecyclerView's scrolling. Scroll callbacks call
 * smallState and bigState, and isBigState keeps repeated calls from restarting the animations. A
 * collapse schedules an automatic re-expand after 3000 ms, and a scroll that settles on the first
 * item re-expands after 500 ms. isHomePage, changed by the button taps, decides whether collapsing
 * is allowed at all, and scroll-driven behavior needs setLinkageRecyclerView to be called first.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.ProgressCircleView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.UserInfoGlobal

/**
 * Sent by the right-hand button (view_home_bottom_menu_mine_btn); setMenuState uses it to check
 * only that button.
 */
const val EXPLORE_TYPE = 2

const val RED_PACKAGE_TYPE = 3

/**
 * 动画的时长
 */
const val ANIMATION_TIME = 300L

/**
 * 首页 底部的菜单
 */
class HomeBottomMenuView : FrameLayout, View.OnClickListener {

    val TAG: String = "HomeBottomMenuView"

    private lateinit var centerImageView: ImageView

    private lateinit var mainBtnView: IconAndTextView

    private lateinit var mineBtnView: IconAndTextView

    private lateinit var scaleLayoutView: View

    private lateinit var centerProgressCircleView: ProgressCircleView

    /**
     * 联动的list
     */
    private var linkageRecyclerView: RecyclerView? = null

    /**
     * Gets one of the type constants on each tap; while null, taps still update isHomePage and the
     * expanded state.
     */
    var menuClickListener: MenuClickListener? = null

    /**
     * 是否是最大的状态， 也就是浮层移除的大小
     */
    private var isBigState = true
    /**
     * While false, smallState returns at once, so scrolling never collapses the menu.
     */
    var isHomePage = true


    /**
     * Re-expands only when position 0 is the first visible item; the linked list's layout manager
     * must be a LinearLayoutManager or the cast fails.
     */
    private val checkAction = Runnable {
        if (linkageRecyclerView == null) {
            return@Runnable
        }
        val linearLayoutManager = linkageRecyclerView!!.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition == 0) {
            bigState()
        }
    }

    /**
     * Acts only while collapsed; removing before posting keeps a single pending check, so several
     * idle events inside 500 ms push it back instead of stacking.
     */
    internal fun checkListIsSignFirstValue() {
        if (isBigState) {
            return
        }
        removeCallbacks(checkAction)
        postDelayed(checkAction, 500)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_bottom_menu, this)
        centerProgressCircleView = findViewById(R.id.view_home_bottom_menu_center_bg_btn)
        centerProgressCircleView.setProgress(0f, false)
        scaleLayoutView = findViewById(R.id.view_home_bottom_menu_scale_layout)
        mainBtnView = findViewById(R.id.view_home_bottom_menu_main_btn)
        mineBtnView = findViewById(R.id.view_home_bottom_menu_mine_btn)
        centerImageView = findViewById(R.id.view_home_bottom_menu_center_image)
        val factory = ShapeFactory.newInstanceShadowDrawable(40.getDp2Float().toFloat(),
                resources.getColor(R.color.white),
                Color.parseColor("#4D121C3E"),
                13.getDp2Float().toFloat())
        scaleLayoutView.background = factory

        mainBtnView.setOnClickListener(this)
        mineBtnView.setOnClickListener(this)
        centerProgressCircleView.setOnClickListener(this)

        // Taps on the root also reach onClick, which acts only on the three child ids.
        this.setOnClickListener(this)

    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkListIsSignFirstValue()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            LogUtil.d(TAG, "onScrolled:$dy")
            // Threshold is 20 px per callback: dy 25 collapses, dy -25 expands, and anything from
            // -20 to 20 leaves the state alone.
            when {
                dy > 20 -> {
                    // 想上的时候
                    smallState()
                }
                dy < -20 -> {
                    bigState()
                }
            }
        }
    }

    private val delayBigState = Runnable {
        bigState()
    }

    /**
     * smallState calls this only on the expanded-to-collapsed change, so the menu re-expands 3000
     * ms after collapsing even if downward scrolling continues.
     */
    private fun threeSecondBigState() {
        removeCallbacks(delayBigState)
        postDelayed(delayBigState, 3000)
    }

    fun bigState() {
        if (isBigState) {
            return
        }
        // Drops a pending first-item check; delayBigState may still fire later but returns at the
        // isBigState guard.
        removeCallbacks(checkAction)
        isBigState = true
        centerImageView.setImageResource(R.mipmap.icon_home_bottom_menu_red_image)
        // Cancelling first stops a half-finished collapse animation from fighting the new one.
        centerImageView.animate().cancel()
        centerImageView.animate().rotationY(0f).setDuration(ANIMATION_TIME).start()
        scaleLayoutView.animate().cancel()
        scaleLayoutView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(ANIMATION_TIME).start()
    }

    fun smallState() {
        if (!isHomePage) {
            return
        }
        if (!isBigState) {
            return
        }
        isBigState = false
        centerImageView.setImageResource(R.mipmap.icon_home_bottom_menu_red_image_open)
        centerImageView.animate().cancel()
        // 720 degrees is two full turns around Y, ending with the same face shown; bigState turns
        // it back to 0.
        centerImageView.animate().rotationY(720f).setDuration(ANIMATION_TIME).start()
        scaleLayoutView.animate().cancel()
        // Shrinks to 10% width and 30% height around the view's pivot; bigState restores 1.0 on
        // both axes.
        scaleLayoutView.animate().scaleX(0.1f).scaleY(0.3f).setDuration(ANIMATION_TIME).start()
        threeSecondBigState()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_bottom_menu_main_btn -> {
                // 主页
                isHomePage = true
                menuClickListener?.onMenuItemClick(HOME_TYPE)
            }
            R.id.view_home_bottom_menu_mine_btn -> {
                isHomePage = false
                menuClickListener?.onMenuItemClick(EXPLORE_TYPE)
            }
            R.id.view_home_bottom_menu_center_bg_btn -> {
                // With no network nothing changes: no expand, no isHomePage change, no callback.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }
                bigState()
                // A logged-in user gets isHomePage false, which blocks collapsing until the main
                // button is tapped; a logged-out user keeps it true.
                isHomePage = !UserInfoGlobal.isLogin()
                menuClickListener?.onMenuItemClick(RED_PACKAGE_TYPE)
            }
        }
    }

    interface MenuClickListener {
        fun onMenuItemClick(@MenuType menuType: Int)
    }

    /**
     * Marker annotation for the type constants; it declares no allowed values itself.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MenuType


    /**
     * Forwards to the circle view; the default true starts from the previous progress value.
     */
    fun setProgress(percentage: Float, startValueUsePreProgress: Boolean = true) {
        centerProgressCircleView.setProgress(percentage, startValueUsePreProgress)
    }

    /**
     * Changes only the checked look and never calls the listener; any other value,
     * RED_PACKAGE_TYPE included, unchecks both buttons.
     */
    fun setMenuState(@MenuType type: Int) {
        when (type) {
            HOME_TYPE -> {
                mainBtnView.isChecked = true
                mineBtnView.isChecked = false
            }
            EXPLORE_TYPE -> {
                mainBtnView.isChecked = false
                mineBtnView.isChecked = true
            }
            else -> {
                mainBtnView.isChecked = false
                mineBtnView.isChecked = false
            }
        }
    }

    /**
     * 设置自动隐藏的跟随列表
     */
    fun setLinkageRecyclerView(recyclerView: RecyclerView) {
        // Detaching from the previous list stops it from still driving the menu; passing the same
        // list again removes and re-adds, leaving one listener.
        this.linkageRecyclerView?.removeOnScrollListener(scrollListener)
        this.linkageRecyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

}

/**
 * Sent by the main button; a top-level constant, so code above can use it.
 */
const val HOME_TYPE = 1
