/*
 * Implements a search box: a ClearEditText laid over a right-aligned cancel label inside one
 * FrameLayout. When the field gains focus, an ObjectAnimator moves animatorValue from 0 to 1. This
 * fades the cancel label in and narrows the edit text so the label shows beside it; losing focus
 * plays the animation backwards. Focus, key, right-drawable and cancel events from the child views
 * are turned into the public lambda callbacks, along with the trimmed text.
 * clearFocusForEnterKeyClick sets a one-shot flag so that focus loss from an enter-key search
 * keeps the cancel label visible.
 */
package com.belrafen.xmoviehall.view.edittext

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import cn.belrafen.base.util_lib.KeyboardUtil
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R

class CancelTextClearEditText(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnFocusChangeListener, ClearEditText.OnRightDrawableClickListener,
    View.OnKeyListener {

    private val mClearEditText: ClearEditText
    private val mCancelTextView: TextView
    /**
     * Enter or D-pad center releases that come less than 2000 ms after this millisecond timestamp
     * are consumed without reaching onCenterKeyListener.
     */
    private var searchCacheTime = 0L
    var onCenterKeyListener: ((ClearEditText, text: String) -> Unit)? = null
    var onFocusChangeListener: ((ClearEditText, hasFocus: Boolean, text: String) -> Unit)? = null
    var onEditTextRightImgClickListener: (() -> Unit)? = null
    var onCancelBtnClickListener: (() -> Unit)? = null
    /**
     * Full width of the container, taken from the first positive measured width. The animation
     * subtracts the cancel label's width from this value.
     */
    private var editTextViewOriginWidth = 0
    /**
     * One-shot flag: while it is true, the next focus loss skips the reverse animation and resets
     * the flag.
     */
    private var isOnEnterKeyClickNotHideCancel = false

    private var signCancelBtnAnimator: ObjectAnimator? = null

    // Driven by the animator through reflection: fades the cancel text in and shrinks the edit text
    @Keep
    var animatorValue: Float = 0f
        /**
         * Example: with an original width of 300 px, a cancel width of 60 px and a value of 0.5,
         * the label alpha becomes 0.5 and the edit text width becomes 300 - 30 = 270 px.
         */
        @Keep set(value) {
            field = value
            mCancelTextView.alpha = value
            mClearEditText.layoutParams.width =
                (editTextViewOriginWidth - (mCancelTextView.width * value)).toInt()
            mClearEditText.requestLayout()
        }

    init {
        mClearEditText = ClearEditText(context, attrs).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundResource(R.drawable.shallow_red_round_lin_in_search_fragment)
            setPadding(getDp(10), 0, getDp(10), 0)
        }
        mCancelTextView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.RIGHT }
            gravity = Gravity.CENTER
            text = "取消"
            textSize = 16F
            setTextColor(ContextCompat.getColor(context, R.color.color_9f9f9f))
            setPadding(getDp(14), 0, 0, 0)
        }
        addView(mCancelTextView)
        // Added after the cancel label, so the full-width edit text is drawn on top of it and
        // hides it until the width shrinks.
        addView(mClearEditText)
        mClearEditText.onFocusChangeListener = this
        mClearEditText.setOnRightDrawableClickListener(this)
        mClearEditText.setOnKeyListener(this)
        mCancelTextView.setOnClickListener {
            // Taps are ignored until the fade-in has fully finished, including while the animation
            // is running in either direction.
            if (mCancelTextView.alpha != 1f) return@setOnClickListener
            clearFocus()
            onCancelBtnClickListener?.invoke()
        }

        // Runs the reverse path once at construction so the label starts out at alpha 0.
        onSearchFocusChange(false)
    }

    /**
     * Built lazily and cached in signCancelBtnAnimator, so every focus change reuses the same
     * animator.
     */
    private val animator: ObjectAnimator
        get() {
            val animator = signCancelBtnAnimator ?: ObjectAnimator.ofFloat(this, "animatorValue", 0f, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
            signCancelBtnAnimator = animator
            return animator
        }

    private fun onSearchFocusChange(hasFocus: Boolean) {
        // Stops any run in progress first, so a quick focus toggle never leaves two directions
        // competing over animatorValue.
        animator.cancel()
        if (hasFocus) {
            animator.start()
        } else {
            if (isOnEnterKeyClickNotHideCancel) {
                isOnEnterKeyClickNotHideCancel = false
                return
            }
            // Plays from the current value back to 0, which hides the label and restores the edit
            // text width.
            animator.reverse()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Uses this container's hasFocus, which is true while any child holds focus, rather than
        // the edit text's own flag. The listener still receives the edit text's flag.
        onSearchFocusChange(this.hasFocus())
        onFocusChangeListener?.invoke(mClearEditText, hasFocus, getText())
    }

    override fun onRightDrawableClick() {
        onEditTextRightImgClickListener?.invoke()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key releases are handled, so a single press triggers the search once, not on both
        // down and up.
        if (event?.action != KeyEvent.ACTION_UP) return false
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (System.currentTimeMillis() - searchCacheTime < 2000L) return true
            onCenterKeyListener?.invoke(mClearEditText, getText())
        }
        return false
    }

    fun addTextChangedListener(textWatcher: TextWatcher?) {
        if (textWatcher == null) return
        mClearEditText.addTextChangedListener(textWatcher)

    }

    override fun clearFocus() {
        super.clearFocus()
        mClearEditText.clearFocus()
        hideSoftInput()
    }

    fun clearFocusForEnterKeyClick() {
        // Clearing focus on the edit text fires onFocusChange, which sees the flag, resets it and
        // keeps the label. The later clearFocus then only hides the keyboard.
        isOnEnterKeyClickNotHideCancel = true
        mClearEditText.clearFocus()
        clearFocus()
        isOnEnterKeyClickNotHideCancel = false
    }

    fun getText(): String {
        // Returns the text with surrounding whitespace trimmed, or an empty string when the edit
        // text holds no text.
        return mClearEditText.text?.toString()?.trim()?.toString() ?: ""
    }

    fun hideSoftInput() {
        KeyboardUtil.hideSoftInput(mClearEditText)
    }

    fun setText(text: String?) {
        mClearEditText.setText(text ?: "")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is captured only once, so later measures during the shrink animation cannot
        // overwrite the base width.
        if (editTextViewOriginWidth <= 0) editTextViewOriginWidth = measuredWidth
    }

}
