/*
 * A vertical, horizontally centred layout that shows the search screen's error state as an image
 * above one line of grey text. The constructor builds both children in code, adds them and
 * installs a default image and text, which callers may later replace through setTipImage and
 * setTipText. As a StateErrorView, it is shown and hidden only by switching its visibility.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateErrorView
import com.belrafen.xmoviehall.R

/**
 * Search界面 错误状态的提示视图
 * 同时显示提示图片和提示文字
 */
class SearchErrorStateView : LinearLayout, StateErrorView {
    // 错误提示 图片
    private lateinit var mTipImageView: ImageView
    // 错误提示 文本
    private lateinit var mTipTextView: TextView

    /**
     * JvmOverloads emits both the (Context) and (Context, AttributeSet) constructors, so the view
     * can be built in code or inflated from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * 初始化文本/图片提示
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        // The image is added first, so it sits above the text; both children wrap content (-2) and
        // are spaced only by top margins.
        mTipImageView = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(-2, -2).apply {
                topMargin = getDp(22)
            }
        }

        mTipTextView = TextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(-2, -2).apply {
                topMargin = getDp(10)
            }
            setTextColor(ContextCompat.getColor(context, R.color.Color_989BA5))
            textSize = 13F
        }
        addView(mTipImageView)
        addView(mTipTextView)
        // The defaults are applied after both lateinit fields are assigned, because the setters
        // read those fields.
        setTipImage(R.mipmap.state_search_not_found)
        setTipText("无数据")
    }

    override fun hideErrorView() {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        this.visibility = View.GONE
    }

    /**
     * 设置提示图片
     */
    fun setTipImage(@DrawableRes tipImg: Int) {
        mTipImageView.setImageDrawable(ContextCompat.getDrawable(context, tipImg))
    }

    /**
     * 设置提示文本，为空时不更新
     */
    fun setTipText(tipText: String?) {
        // Null or empty input keeps the current text, so the text cannot be cleared through this
        // setter.
        if (!TextUtils.isEmpty(tipText)) {
            mTipTextView.text = tipText
        }
    }

    override fun showErrorView() {
        this.visibility = View.VISIBLE
    }

}
