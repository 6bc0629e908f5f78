/*
 * Serves as the built-in retry state view. It inflates an error-state layout with an image and a
 * retry button, and it takes the image from the image_res attribute when one is given. When the
 * button is clicked, it hides itself and notifies retryListener. Whether it is shown or hidden is
 * expressed only through its own visibility.
 */
package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrafen.basic.view.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp

class RetryView : ConstraintLayout, StateRetryView {

    private lateinit var retryBtnView: TextView
    private lateinit var imageView: ImageView
    /**
     * Zero means no attribute was given, so init keeps the layout's own image.
     */
    @DrawableRes
    private var imageResId: Int = 0

    override var retryListener: PageState.RetryClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes must be parsed first because init reads imageResId.
        parseAttributes(context, attrs)
        init(context, attrs)
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.RetryView)
        imageResId = ta.getResourceId(R.styleable.RetryView_image_res, 0)

        // The TypedArray is recycled once its single value has been read.
        ta.recycle()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_error_state, this)

        retryBtnView = findViewById(R.id.error_state_retry_btn)
        imageView = findViewById(R.id.error_state_image)
        if (imageResId != 0) {
            imageView.setImageResource(imageResId)
        }
        retryBtnView.setOnClickListener {

            // Hiding comes before the callback, so a listener that shows the retry state again
            // ends up visible.
            hideRetryView()
            retryListener?.onRetry()
        }
        // The button background is a ShapeFactory drawable built from a 17dp value and a color
        // resource.
        val bg = ShapeFactory.newInstance(17.dp.toFloat(), resources.getColor(R.color.color_f42c2c))
        retryBtnView.setBackgroundDrawable(bg)
    }

    override fun hideRetryView() {
        visibility = View.GONE
    }

    override fun showRetryView() {
        visibility = View.VISIBLE
    }

}
