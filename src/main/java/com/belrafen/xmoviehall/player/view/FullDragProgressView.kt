/*
 * An overlay for a full-screen horizontal drag that shows the target time, the total time, a
 * progress bar out of 100 and an optional preview image. show and hide fade the view's alpha over
 * 500 ms. Visibility switches to VISIBLE when the fade-in starts and to GONE when the fade-out
 * ends. setSeekProgress turns a drag distance, measured against the screen width, into a target
 * time, updates the labels and the bar, and returns that time. setProgress instead displays a
 * position that is already known.
 */
package com.belrafen.xmoviehall.player.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.PumpkinVideoViewUtils
import com.belrafen.xmoviehall.view.RoundImageView

/**
 * 全屏拖动进度 view
 */
class FullDragProgressView : RelativeLayout
{

    private var progressBar: ProgressBar? = null
    private var previewImage: RoundImageView? = null
    private var currTimeView: TextView? = null
    private var totalTimeView: TextView? = null

    // @JvmOverloads generates the one-, two- and three-argument constructors that XML inflation
    // and Java callers need.
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    {
        // Inflating with this as the root attaches the layout and returns this view, so the
        // lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_full_drag_progress, this)
        view?.apply {
            currTimeView = findViewById(R.id.tv_curr_time)
            totalTimeView = findViewById(R.id.tv_total_time)
            progressBar = findViewById(R.id.pb_progress)
            previewImage = findViewById(R.id.iv_preview_img)
        }

    }

    fun getPreviewImageView(): RoundImageView? {
        return previewImage
    }

    fun hide()
    {
        // Unlike show, this has no visibility check, so calling it while already hidden still runs
        // the fade.
        mAnimHide.start()
    }

    // The getter builds a new animator on every access, so each hide call gets a fresh animator
    // and listener.
    private val mAnimHide: ObjectAnimator
        get()
        {
            val valueAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            valueAnim.setDuration(500)
            valueAnim.addListener(object : AnimatorListenerAdapter()
            {
                override fun onAnimationEnd(animation: Animator?)
                {
                    super.onAnimationEnd(animation)
                    // Alpha stays 0 after the view is GONE; only the fade-in restores it to 1.
                    setVisibility(View.GONE)
                }
            })
            return valueAnim
        }

    fun isShow(): Boolean
    {
        return visibility == View.VISIBLE
    }

    fun setDragProgressStyle(isOpenPreview: Boolean = false)
    {
        if (isOpenPreview)
        {
            previewImage?.visibility = View.VISIBLE
        }
        else
        {
            previewImage?.visibility = View.GONE
        }
    }

    fun setProgress(seekPosition: Long, duration: Long)
    {
        currTimeView?.text = PumpkinVideoViewUtils.stringForTime(seekPosition)
        totalTimeView?.text = PumpkinVideoViewUtils.stringForTime(duration)
        // A duration of 0 or less shows 0 and avoids dividing by zero; otherwise, for example,
        // 45000 of 90000 gives 50.
        progressBar?.progress = if (duration <= 0)
        {
            0
        }
        else
        {
            (seekPosition * 100 / duration).toInt()
        }
    }

    fun setSeekProgress(deltaX: Float, currTime: Long, totalTime: Long): Long
    {
        // Stays -1 and is returned unchanged when context is null.
        var desTimeL: Long = -1
        context?.let {

            // 对横向移动的速度进行放大和转换，
            var desTimeLong = (currTime + deltaX * totalTime / AppUtil.getScreenWidth(it) / 1).toLong()
            // Only the upper end is clamped, so a leftward drag past the start yields a negative
            // time.
            if (desTimeLong > totalTime)
            {
                desTimeLong = totalTime
            }
            currTimeView?.text = PumpkinVideoViewUtils.stringForTime(desTimeLong)
            totalTimeView?.text = PumpkinVideoViewUtils.stringForTime(totalTime)

            progressBar?.progress = if (totalTime <= 0)
            {
                0
            }
            else
            {
                (desTimeLong * 100 / totalTime).toInt()
            }
            desTimeL = desTimeLong
        }
        return desTimeL
    }

    fun show()
    {
        // The fade-in starts only from a hidden state, so repeated calls during a drag don't
        // restart it.
        if (!isShow())
        {
            mAnimShow.start()
        }
    }

    private val mAnimShow: ObjectAnimator
        get()
        {
            val valueAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            valueAnim.setDuration(500)
            valueAnim.addListener(object : AnimatorListenerAdapter()
            {
                override fun onAnimationStart(animation: Animator?)
                {
                    super.onAnimationStart(animation)
                    // Set to VISIBLE at the start of the fade, because a GONE view would not draw
                    // the alpha change.
                    setVisibility(View.VISIBLE)
                }
            })
            return valueAnim
        }
}
