/*
 * A prompt laid over the small player, with a poster, tip text, a play button and a back button.
 * show and update fill it from a PlayStatusMessage and keep the message type. A later tap on the
 * play button reports that type through MobileListener, and a tap on back reports clickBack. Type
 * 2 shows the message's own tip text. Other types build the tip from the video size, with the size
 * spanned in R.color.color_f42c2c, or use a fixed string when the size is empty. hide clears the
 * tip and sets the view GONE.
 */
package com.belrafen.xmoviehall.player.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.PlayStatusMessage
import com.belrafen.xmoviehall.view.TranslateTextView

class MobileWarningTipModeSmallVideo : RelativeLayout, View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Both clickable children register this view as their listener in initViews, so the
        // dispatch is by view id.
        when (v?.id)
        {
            R.id.rl_back                                                                        ->
            {
                //返回键
                mobileListener?.clickBack()
            }
            R.id.tv_btn_play                                                                    ->
            {
                //立即播放
                mobileListener?.clickContinuePlay(playType)
            }
        }
    }

    private var posterImage: ImageView? = null
    private var backLayout: RelativeLayout? = null
    private var tipText: TranslateTextView? = null//提示文字
    private var playButton: TranslateTextView? = null//继续播放按钮

    private var mobileListener: MobileListener? = null

    private var playType = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews()
    {
        val view = LayoutInflater.from(context).inflate(R.layout.view_mobile_tip_small_video, this)
        view?.apply {
            posterImage = findViewById(R.id.iv_bg)
            backLayout = findViewById(R.id.rl_back)
            tipText = findViewById(R.id.tv_tip_text)
            playButton = findViewById(R.id.tv_btn_play)
        }
        backLayout?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
    }

    fun hide()
    {
        // Acts only while visible, so hiding a view that is already GONE leaves its text in place.
        if (this.visibility == View.VISIBLE)
        {
            //有 tip 清除他
            tipText?.setText("")
            this.visibility = View.GONE
        }
    }

    fun setBackIsVisible(visibility: Int)
    {
        backLayout?.visibility = visibility
    }

    /**
     * 设置播放弹框监听
     * @param mobileListener
     */
    fun setMobileListener(mobileListener: MobileListener)
    {
        this.mobileListener = mobileListener
    }

    fun show(playStatusMessage: PlayStatusMessage?)
    {
        //data 有问题 ，直接 return
        if (playStatusMessage == null) return
        // Content is updated before the view becomes VISIBLE, so it never appears with old text.
        update(playStatusMessage)
        this.visibility = View.VISIBLE
    }

    fun update(playStatusMessage: PlayStatusMessage?)
    {
        //data 有问题 ，直接 return
        if (playStatusMessage == null) return

        playType = playStatusMessage.type

        // Type 2 shows the message's tipText as given, while every other type builds the tip from
        // videoSize.
        if (playStatusMessage.type == 2)
        {
            //更新文字
            tipText?.setTextContent(playStatusMessage.tipText)
        }
        else
        {
            //更新文字
            tipText?.setTextContent(buildTipText(playStatusMessage.videoSize).toString())
        }
        playButton?.setTextContent(playStatusMessage.btnText) //更新按钮文案

        // The poster URL is passed through getHandleWHUrl with 1280 and 720, and the same default
        // poster drawable is given for both of the last two arguments.
        GlideUtil.loadImageViewLoadingFitCenter(posterImage, GlideUtil.getHandleWHUrl(playStatusMessage.posterUrl, 1280, 720), R.drawable.default_detail_poster_bg, R.drawable.default_detail_poster_bg)
    }

    private fun buildTipText(videoSize: String): SpannableString
    {
        var buffer: StringBuffer
        if (!TextUtils.isEmpty(videoSize))
        {
            val mobile_play_flow = resources.getString(R.string.mobile_play_flow)
            val mobile_play_flow_two = resources.getString(R.string.mobile_play_flow_two)
            buffer = StringBuffer(mobile_play_flow)
            buffer.append(videoSize)
            buffer.append(mobile_play_flow_two)

            val color_f42c2c = ContextCompat.getColor(context, R.color.color_f42c2c)
            val colorStateList: ColorStateList = ColorStateList.valueOf(color_f42c2c)
            val span = SpannableString(buffer)
            val textSpan = TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null)
            // The span covers only the inserted size. For example, with a prefix of length 6 and
            // videoSize "120MB", it spans indexes 6 to 11, and EXCLUSIVE_EXCLUSIVE keeps it from
            // growing if text is inserted at either edge.
            span.setSpan(textSpan, mobile_play_flow.length, mobile_play_flow.length + videoSize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        else
        {
            // An empty size falls back to a fixed resource string with no span.
            val mobile_play_flow = resources.getString(R.string.play_net_not_wifi)
            return SpannableString(mobile_play_flow)
        }
    }

    // Implemented by the host that owns this prompt, and registered through setMobileListener.
    interface MobileListener
    {
        /**
         * 返回 点击
         */
        fun clickBack()

        /**
         * 立即播放 点击
         *
         * @param type
         */
        fun clickContinuePlay(type: Int)
    }
}
