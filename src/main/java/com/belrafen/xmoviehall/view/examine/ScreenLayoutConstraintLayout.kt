/*
 * A ConstraintLayout that tells an optional listener about every touch event reaching it, before
 * normal dispatch. dispatchTouchEvent calls onTouch for each event, even ones a child later
 * consumes. It always returns the parent class's result, so the listener cannot block or change
 * dispatch.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class ScreenLayoutConstraintLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Holds this class's own nested OnTouchListener, not View.OnTouchListener. The setter below is
     * therefore an overload, and View's own touch listener stays separate.
     */
    private var onTouchListener: OnTouchListener? = null

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    fun getOnTouchListener(): OnTouchListener? {
        return onTouchListener
    }

    /**
     * 设置View触摸事件的监听
     */
    fun setOnTouchListener(onTouchListener: OnTouchListener?) {
        this.onTouchListener = onTouchListener
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        onTouchListener?.onTouch()

        return super.dispatchTouchEvent(ev)
    }



    interface OnTouchListener {
        //屏幕触摸事件
        fun onTouch()
    }

}
