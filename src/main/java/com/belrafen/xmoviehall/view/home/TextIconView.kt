/*
 * Draws one line of text, optionally followed by a right-hand icon, and animates it between a
 * small and a big state. The text size lives in scaleChangeValue, whose setter updates the paint
 * and requests layout, so onMeasure recomputes the width from the current text and icon.
 * changeLocation slides the view by translationX between two left positions and, when growing,
 * animates the size from small to big; resetStatus undoes both. Text passes through
 * TranslationManager, and onDraw draws nothing while it is empty.
 */
package com.belrafen.xmoviehall.view.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp
import com.belrafen.basic.view.util.getColor
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.TranslationManager

/**
 *   用于切换频道的时候变化动画移动的view
 */
class TextIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * 文字与底部的间距
     */
    private val textBaseLineOffset = 7.getDp()

    /**
     * icon与底部的偏移距离
     */
    private val iconOffset = 5.getDp()
    /**
     * 文字大和小的大小
     */
    private val bigTextSize = 17.getSp().toFloat()
    /**
     * A var so that a textSize attribute can replace the default in init.
     */
    private var smallTextSize = 16.getSp().toFloat()

    @Keep
    private var scaleChangeValue = smallTextSize
        set(value) {
            field = value
            paint.textSize = value
            //在大小变化的时候，调用这个函数才能重新测量view大小
            requestLayout()
        }


    /**
     * 整体区域的高度
     */
    private val allHeight = 30.getDp()

    /**
     * 右侧筛选图标的宽度以及与文字的间距
     */
    private val chooseIconWidth = 12.getDp()
    private val chooseIconOffsetText = 6.getDp()

    private var textColor = 0
    private var textColorWhenBig = 0
    private var iconResource = R.drawable.home_category_icon

    /**
     * 是否处于放大状态
     */
    var isBigStatus = false
    private var textContent = ""
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 是否显示右侧筛选图标
     */
    private var isSignChooseIcon = false

    init {
        init(context, attrs)
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val obtainStyledAttributes = context.obtainStyledAttributes(it, com.belrafen.pukvideo.R.styleable.TextIconView)
            val textSize = obtainStyledAttributes.getDimension(com.belrafen.pukvideo.R.styleable.TextIconView_textSize, 0f)
            val icon = obtainStyledAttributes.getResourceId(com.belrafen.pukvideo.R.styleable.TextIconView_icon, 0)
            textColor =
                obtainStyledAttributes.getColor(com.belrafen.pukvideo.R.styleable.TextIconView_textColor, getColor(R.color.color_efefef))
            // The raw string is stored before setTextContent; it stays until the translation
            // listener's onResult replaces it.
            textContent = obtainStyledAttributes.getString(com.belrafen.pukvideo.R.styleable.TextIconView_textContent).orEmpty()
            setTextContent(textContent)
            isSignChooseIcon = obtainStyledAttributes.getBoolean(com.belrafen.pukvideo.R.styleable.TextIconView_sign_choose_icon, false)
            // The attribute values are already copied into locals, so the TypedArray can be
            // returned before they are applied.
            obtainStyledAttributes.recycle()
            // A dimension of 0 means the attribute was absent, and the 16sp default is kept.
            if (textSize != 0f) {
                smallTextSize = textSize
            }
            if (icon != 0) {
                iconResource = icon
            }

        }

        // The white color is used only while isBigStatus is true.
        textColorWhenBig = getColor(R.color.white_color)



        // Only the starting color; onDraw sets the color again on every draw from isBigStatus.
        paint.color = resources.getColor(R.color.color_efefef)
        paint.textSize = smallTextSize
        paint.isFakeBoldText = true
    }

    /**
     * 渐变显示或隐藏
     */
    fun changeAlpha(sign: Boolean) {
        val alpha = if (sign) 1f else 0f
        // Fades over 300 ms; the view keeps its layout space while hidden.
        animate().setDuration(300).alpha(alpha).start()
    }

    /**
     * 变化文字位置
     */
    fun changeLocation(animatorValueEntity: HomeTitleView.AnimatorValueEntity) {
        val startLocation: Float
        val endLocation: Float
        // Forward runs go from the view's own spot to the gap between the two left positions;
        // reversed runs go back. With a start of 40 and an end of 100, forward goes 0→60 and
        // reversed goes 60→0.
        if (!animatorValueEntity.reversalAnimator) {
            startLocation = 0f
            endLocation = animatorValueEntity.endLeftLocation - animatorValueEntity.startLeftLocation.toFloat()
        } else {
            startLocation = animatorValueEntity.endLeftLocation - animatorValueEntity.startLeftLocation.toFloat()

            //变动小
            isBigStatus = false
            this.isSignChooseIcon = animatorValueEntity.alwaysSighChangeIcon
            scaleChangeValue = smallTextSize
            endLocation = 0f
        }

        val translate = ObjectAnimator.ofFloat(this, "translationX", startLocation, endLocation)

        // Growing happens only on forward runs that allow it. The icon is forced on and the size
        // animates 16sp→17sp together with the slide over 300 ms.
        if (animatorValueEntity.canChangeBig && !animatorValueEntity.reversalAnimator) {
            //变动大
            isBigStatus = true
            this.isSignChooseIcon = true
            scaleChangeValue = smallTextSize
            val bigAnimator = ValueAnimator.ofFloat(smallTextSize, bigTextSize)
            // Each frame goes through the setter, so the paint size changes and the view is
            // measured again, widening as the text grows.
            bigAnimator.addUpdateListener { scaleChangeValue = it.animatedValue as Float }

            val animatorSet = AnimatorSet()
            animatorSet.play(translate).with(bigAnimator)
            animatorSet.duration = 300
            animatorSet.start()
        } else {
            translate.start()
        }


    }

    /**
     * Lazily decoded icon, its full source bounds, and a reused destination rect.
     */
    private var bitmap: Bitmap? = null
    private var srcRect = Rect()
    private var dstRect = Rect()

    /**
     * Decodes once. The icon's top and bottom are fixed from the measured height at first use,
     * while its left and right are set on every draw.
     */
    private fun getBitmap(): Bitmap {
        if (bitmap == null) {
            val decoded = BitmapFactory.decodeResource(resources, iconResource)
            bitmap = decoded
            srcRect.left = 0
            srcRect.top = 0
            // Assumes the decode succeeds; a failed decode throws here.
            srcRect.right = decoded!!.width
            srcRect.bottom = decoded.height

            //这里提前生成对应的dis矩阵，防止每次都要去新建对象

            dstRect.bottom = getMeasuredHeight() - iconOffset
            dstRect.top = dstRect.bottom - chooseIconWidth

        }
        return this.bitmap!!
    }


    fun getText(): String {
        return textContent
    }

    override fun onDraw(canvas: Canvas) {
        if (textContent.isEmpty()) {
            return
        }
        val measuredHeight = getMeasuredHeight()

        //对于title来说，底部位置应该是一样的
        paint.setShadowLayer(2f, 0f, 0f, getColor(R.color.black))
        if (isBigStatus) {
            paint.color = textColorWhenBig
        } else {
            paint.color = textColor
        }
        // The baseline sits 7dp above the bottom, so 90px height at 3x gives 69, matching the
        // bottom alignment of other titles.
        canvas.drawText(textContent, 0f, measuredHeight.toFloat() - textBaseLineOffset, paint)

        //只有被选中的才会变化icon
        if (isSignChooseIcon) {
            //绘制icon
            val bitmap = getBitmap()
            //最终位置
            dstRect.right = measuredWidth
            // Right-aligned; the 6dp gap from the text comes from the extra width onMeasure added.
            dstRect.left = measuredWidth - chooseIconWidth
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored: width is the text width plus 18dp when the icon shows,
        // and height is always 30dp. At 3x, text 100px wide becomes 154px.
        val measureWidth = paint.measureText(textContent)
        var allWidth = measureWidth
        if (isSignChooseIcon) {
            allWidth += (chooseIconOffsetText + chooseIconWidth)
        }
        setMeasuredDimension(allWidth.toInt(), allHeight)
    }


    /**
     * 重置位置
     */
    fun resetStatus() {
        // Returns to the small, unshifted, icon-less state, and the size setter re-measures.
        isBigStatus = false
        this.isSignChooseIcon = false
        translationX = 0f
        scaleChangeValue = smallTextSize
    }


    /*******************翻译数据***********************/
    fun setTextContent(textContent: String) {
        // The translated text replaces textContent in the callback, and requestLayout re-measures
        // the width for it.
        TranslationManager.translateText(textContent, object : TranslationManager.TranslateResultListener {
            override fun onResult(translateText: String) {
                this@TextIconView.textContent = translateText
                requestLayout()

            }
        })
    }
    /*******************翻译数据***********************/
}
