/*
 * Draws a right-aligned row of rounded-rectangle banner indicators, with one index drawn in a
 * wider, differently colored selected style. Setting the item count or the selected index triggers
 * a redraw. onDraw walks the items from the last index to the first, growing an offset from the
 * end padding so each item lands left of the one before. One Paint is recolored for each item.
 */
package com.belrafen.xmoviehall.view.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.belrafen.xmoviehall.utils.dp

/**
 * 自定义轮播图指示控件
 */
class LinIndicatorView : View {

    /**
     * Set up by initView, which all three constructors call, so it exists before the first onDraw.
     */
    private lateinit var paint: Paint
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 初始化Paint
     *
     */
    private fun initView() {
        // Anti-aliasing keeps the rounded corners smooth.
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * 未选中时指示器的样式
     */
    var unSelectIndicatorItemStyle: IndicatorItemStyle =
        IndicatorItemStyle(7.dp, 4.dp, Color.parseColor("#66FFFFFF"), 5.dp, 3.dp.toFloat())

    /**
     * 选中时指示器的样式
     */
    var selectIndicatorItemStyle: IndicatorItemStyle =
        IndicatorItemStyle(13.dp, 4.dp, -1, 6.dp, 3.dp.toFloat())

    /**
     * Redraws on every assignment, even of the same value; 0 draws nothing because the loop in
     * onDraw never runs.
     */
    var indicatorItemCount = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 当前被选中的指示器索引
     */
    var curSelectedPosition = -1
        set(position) {
            // The old value is kept so that reassigning the current index skips the redraw. The
            // default -1 matches no index, so nothing is highlighted; any value outside 0 until
            // indicatorItemCount has the same effect.
            val oldPosition = field
            field = position
            if (position != oldPosition) {
                invalidate()
            }
        }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 获取垂直方向中线
        val centerVertical = (paddingTop + height - paddingBottom) / 2

        // 未选中指示器高度的一半
        val unselectedIndicatorHeightHalf = unSelectIndicatorItemStyle.indicatorHeight / 2

        // 未选中指示器的上边界
        val unselectedIndicatorTop = centerVertical - unselectedIndicatorHeightHalf.toFloat()

        // 选中指示器高度的一半
        val selectIndicatorHeightHalf = selectIndicatorItemStyle.indicatorHeight / 2

        // 选中指示器的上边界
        val selectIndicatorTop = centerVertical - selectIndicatorHeightHalf.toFloat()

        // 初始的右偏移值
        var rightOffset = paddingEnd.toFloat()
        // we just draw indicator from right to left, so we just start looping from right to left
        for (i in indicatorItemCount - 1 downTo 0) {
            // 当前正在绘制的指示器是否为选中的
            val indicatorItemSelected = i == curSelectedPosition
            val indicatorStyle = if (indicatorItemSelected) {
                selectIndicatorItemStyle
            } else {
                unSelectIndicatorItemStyle
            }

            // 获取指示器的Top值
            val indicatorTop = if (indicatorItemSelected) {
                selectIndicatorTop
            } else {
                unselectedIndicatorTop
            }

            // The Paint is shared by all items, so its color must be reset before each one.
            paint.color = indicatorStyle.indicatorColor
            // 根据当前状态和索引绘制指示器
            rightOffset += indicatorStyle.indicatorWidth
            // The rightmost item, drawn first, gets no gap, so it sits at paddingEnd; each later
            // item adds its own style's space as the gap to its right neighbour. With the default
            // dp values, 3 items, index 1 selected and no padding: offsets reach 7, then
            // 7+13+6=26, then 26+7+5=38, so the left edges are width-7, width-26 and width-38.
            if (i != indicatorItemCount - 1) {
                rightOffset += indicatorStyle.space
            }

            // 指示器的左边界
            val indicatorLeft = width - rightOffset

            // 绘制圆角矩形
            canvas?.drawRoundRect(
                indicatorLeft,
                indicatorTop,
                indicatorLeft + indicatorStyle.indicatorWidth,
                indicatorTop + selectIndicatorItemStyle.indicatorHeight,
                indicatorStyle.radius,
                indicatorStyle.radius,
                paint
            )
        }
    }

    /**
     * 封装指示器的宽高间距颜色
     *
     * @property indicatorWidth Int
     * @property indicatorHeight Int
     * @property indicatorColor Int
     * @property space Int
     * @property radius Float
     * @constructor
     */
    data class IndicatorItemStyle(
        val indicatorWidth: Int,
        val indicatorHeight: Int,
        @ColorInt val indicatorColor: Int,
        val space: Int,
        val radius: Float
    )
}
