/*
 * A daily-recommendation card that shows a poster, the movie name and a dotted category row, and
 * swaps between an image layer and a playback layer. Callers bind it with setData, then call
 * onStartPlay or onStopPlay and use getContainer as the host for playback content. A voice flag in
 * the companion is flipped by the voice icon and observed only while the view is attached, with
 * the hosting activity as lifecycle owner.
 */
package com.belrafen.xmoviehall.view.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.HomeDailyEntity

class HomeDailyView : ConstraintLayout , View.OnClickListener{
    companion object {

        const val scale = 1.45f

        /**
         * 是否已经打开了声音
         */
        var isVoiceOpen = MutableLiveData(false)
    }

    constructor(context: Context) : this(context , null)
    constructor(context: Context , attContext: AttributeSet?) : super(context, attContext){ init(context, attContext)}

    /**
     * Set by setData and kept together with dataEntity.
     */
    private var index = -1

    private lateinit var imageView : ImageView
    private lateinit var voiceIcon : ImageView
    private lateinit var textView : HomeDailyCategoryView
    private lateinit var movieNameTv : TextView

    private lateinit var playContainer : FrameLayout

    fun getContainer() : ViewGroup {
        return playContainer
    }

    private lateinit var playGroup : Group
    private lateinit var imageGroup : Group

    var dataEntity : HomeDailyEntity? = null
        private set

    private fun init(context: Context, attContext: AttributeSet?) {
        LayoutInflater.from(context).inflate(com.belrafen.xmoviehall.R.layout.view_home_daily , this)

        imageView = findViewById(com.belrafen.xmoviehall.R.id.home_daily_recommend_image)
        playContainer = findViewById(com.belrafen.xmoviehall.R.id.home_daily_recommend_layout)
        playGroup = findViewById(com.belrafen.xmoviehall.R.id.home_daily_recommend_play_layout)
        imageGroup = findViewById(com.belrafen.xmoviehall.R.id.home_daily_image_layout)
        voiceIcon = findViewById(com.belrafen.xmoviehall.R.id.home_daily_recommend_voice)
        textView = findViewById(com.belrafen.xmoviehall.R.id.home_daily_recommend_common_text)
        movieNameTv = findViewById(com.belrafen.xmoviehall.R.id.view_home_daily_movie_name)

        voiceIcon.setOnClickListener(this)
    }

    /**
     * A single observer instance lets onDetachedFromWindow remove exactly the object that
     * onAttachedToWindow registered.
     */
    private val observer = Observer<Boolean> { syncVoiceIconState() }

    fun syncVoiceIconState() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast requires the view's context to be an AppCompatActivity; any other context
        // throws ClassCastException here.
        isVoiceOpen.observe(context as AppCompatActivity, observer)  // 监听声音开关状态
    }

    override fun onClick(v: View) {
        if (v.id == R.id.home_daily_recommend_voice) {
            // The `!!` depends on the flag starting as false and only ever being assigned non-null
            // values.
            isVoiceOpen.value = !isVoiceOpen.value!!
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isVoiceOpen.removeObserver(observer)
    }

    fun onStartPlay() {
        // The visibility guard makes repeated calls leave the layers unchanged.
        if (imageGroup.visibility != View.GONE) {
            imageGroup.setVisibility(View.GONE)
            playGroup.visibility = View.VISIBLE
        }

        syncVoiceIconState()
    }

    fun onStopPlay() {
        if (imageGroup.visibility != View.VISIBLE) {
            imageGroup.setVisibility(View.VISIBLE)
            playGroup.visibility = View.GONE
        }
    }

    /**
     * A null entity returns early and leaves the previously bound content on screen.
     */
    fun setData(dataEntity: HomeDailyEntity?, index: Int) {
        if (dataEntity == null) {
            return
        }

        this.index = index
        this.dataEntity = dataEntity

        GlideUtil.loadUrl(imageView , dataEntity.movie_image.movie_choice_image_url)
        movieNameTv.setText(dataEntity.movie_name)
        // Clearing first stops a rebind from appending to the previous movie's words. Category
        // parts are requested first, then country and year, but the row shows them in the order
        // their translations arrive.
        textView.reset()
        textView.spiltText(dataEntity.movie_category)

        textView.addText(dataEntity.movie_country)

        textView.addText(dataEntity.movie_year)
    }
}
