/*
 * Shows either a play icon or a pause icon, both given as XML attributes. Attributes are read once
 * at construction into signPause and the two icon ids. setSignState is the only writer of
 * signPause after that, and it swaps the image in the same call, so isSignPause matches what is
 * shown.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.belrafen.basic.view.R

/**
 * 看电影暂停的圆圈，带暂停图标
 * 根据标志位来判断是否需要显示暂停图标
 */
class PlayerPauseView : androidx.appcompat.widget.AppCompatImageView {

    /**
     * 暂停播放状态的标识
     */
    private var signPause:Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private var playIconRes = 0
    private var pauseIconRes = 0

    private fun init(context: Context, attrs: AttributeSet?) {

        // Attributes must be read before setSignState, which needs the icon ids; without attrs
        // both ids stay 0 and the flag stays false.
        parseAttributes(context, attrs)

        // 暂停状态的标识,默认为播放状态
        setSignState(signPause)

    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.PlayerPauseView)
            signPause = ta.getBoolean(R.styleable.PlayerPauseView_is_sign_pause_icon, false)
            playIconRes = ta.getResourceId(R.styleable.PlayerPauseView_play_icon, 0)
            pauseIconRes = ta.getResourceId(R.styleable.PlayerPauseView_pause_icon, 0)
            // The TypedArray is recycled only after all three values are read from it.
            ta.recycle()
        }
    }

    /**
     * 获取当前的暂停状态标识
     */
    fun isSignPause():Boolean{
        return signPause
    }

    fun setSignState(isSignPauseIcon:Boolean){
        // 记录状态
        signPause = isSignPauseIcon

        // 根据状态来显示图标
        if (isSignPauseIcon){
            setImageResource(pauseIconRes)
        }else{
            setImageResource(playIconRes)
        }
    }


}
