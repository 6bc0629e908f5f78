package com.belrafen.basic.view.drawable

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

import androidx.annotation.ColorInt

object ShapeFactory {

    // 通过参数创建一个圆角背景的实例
    // 创建当前 ShapeDrawable 所需要的背景颜色。必须为Int类型，
    // 可以直接传 `Color.parseColor("#ffff")` / `Color.RED`。
    // 不能传递如 `@color/color_XXX` 的值，当前函数无法识别。
    @JvmStatic
    fun newInstance(radius: Float, @ColorInt color: Int): Drawable {
        // This is eight values, an x,y radius pair for each of the four corners, all set to
        // radius. RoundRectShape needs at least eight outer radii.
        val radiusArray = radius.let {
            val array = FloatArray(8)
            array.fill(it, 0, 8)
            array
        }
        // Null inset and inner radii make a solid shape with no hole.
        return ShapeDrawable(RoundRectShape(radiusArray, null, null)).apply {
            paint.color = color
        }
    }

    /**
     * 通过参数创建一个渐变实例
     *
     * @param radius 圆角半径
     * @param firstColor 渐变起始颜色
     * @param secondColor 渐变结束颜色
     * @param isHorizontal 是否为横向渐变，默认为横向渐变
     */
    fun newInstanceGradient(
        radius: Float,
        @ColorInt firstColor: Int,
        @ColorInt secondColor: Int,
        isHorizontal: Boolean = true
    ): Drawable {
        // This uses the same eight-value layout as newInstance, passed to
        // GradientDrawable.setCornerRadii instead.
        val radiusArray = radius.let {
            val array = FloatArray(8)
            array.fill(it, 0, 8)
            array
        }
        return GradientDrawable(
            if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(firstColor, secondColor)
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadii = radiusArray
        }
    }

    /**
     * 通过参数创建一个渐变实例
     *
     * @param array    - 用于控制圆角效果的参数数组 控制效果和 [android.graphics.drawable.GradientDrawable.setCornerRadii] 相同
     * @param firstColor 渐变起始颜色
     * @param secondColor 渐变结束颜色
     * @param isHorizontal 是否为横向渐变，默认为横向渐变
     *
     * @see android.graphics.drawable.GradientDrawable.setCornerRadii
     */
    fun newInstanceGradientWithFloatArray(
        array: FloatArray?,
        @ColorInt firstColor: Int,
        @ColorInt secondColor: Int,
        isHorizontal: Boolean = true
    ): Drawable {
        return GradientDrawable(
            if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(firstColor, secondColor)
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            // A null array leaves the corners square. Otherwise it should hold eight values, as
            // setCornerRadii expects.
            cornerRadii = array
        }
    }

    /**
     * 通过参数创建一个阴影实例
     *
     * @param bgRadius 表示切角样式的view的切角半径
     * @param bgColor 表示切角样式的view的背景颜色
     * @param shadowColor 阴影颜色
     * @param shadowRadii 阴影的半径
     */
    fun newInstanceShadowDrawable(bgRadius: Float, @ColorInt bgColor: Int, @ColorInt shadowColor: Int, shadowRadii: Float): Drawable {
        // The padding equals the blur radius on every side and the offset is zero, so the shadow
        // spreads evenly and has room inside the bounds. A shadowRadii of 10 insets the shape by
        // 10 on each side.
        return ShadowDrawable(
            RectF(shadowRadii, shadowRadii, shadowRadii, shadowRadii),
            bgRadius,
            bgColor,
            shadowRadii,
            0.0f,
            0.0f,
            shadowColor
        )
    }

    /**
     * 通过参数来创建一个带有描边的实例
     *
     * @param radius 圆角半径
     * @param bgColor 表示切角样式的view的背景颜色
     * @param strokeWidth 描边粗细
     * @param strokeColor 描边颜色
     */
    fun newInstanceStrokeGradient(radius: Float, @ColorInt bgColor: Int, strokeWidth: Int, @ColorInt strokeColor: Int): Drawable {
        val radiusArray = radius.let {
            val array = FloatArray(8)
            array.fill(it, 0, 8)
            array
        }
        return GradientDrawable().apply {
            setColor(bgColor)
            cornerRadii = radiusArray
            // The stroke width is an Int in pixels and follows the same rounded outline as the
            // fill.
            setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * 通过参数来创建一个带有描边的实例
     *
     * @param radius 圆角半径数组
     * @param bgColor 表示切角样式的view的背景颜色
     * @param strokeWidth 描边粗细
     * @param strokeColor 描边颜色
     */
    fun newInstanceStrokeGradientWidth(
        radius: FloatArray,
        @ColorInt bgColor: Int,
        strokeWidth: Int,
        @ColorInt strokeColor: Int
    ): Drawable {
        return GradientDrawable().apply {
            setColor(bgColor)
            cornerRadii = radius
            setStroke(strokeWidth, strokeColor)
        }
    }

    // 通过圆角数组创建一个圆角背景的实例
    // 创建当前 ShapeDrawable 所需要的背景颜色。必须为Int类型，
    // 可以直接传 `Color.parseColor("#ffff")` / `Color.RED`。
    // 不能传递如 `@color/color_XXX` 的值，当前函数无法识别。
    // [array]-表示 每两个为一组的圆角半径 x,y（共 4 组，8 个参数），作为 RoundRectShape 的外圆角
    fun newInstanceWithFloatArray(array: FloatArray, @ColorInt color: Int): Drawable {
        // The array is passed as it is. Fewer than eight values makes RoundRectShape throw.
        return ShapeDrawable(RoundRectShape(array, null, null)).apply {
            paint.color = color
        }
    }

    /**
     * 通过参数创建一个渐变实例
     *
     * @param radius 圆角半径
     * @param firstColor 渐变起始颜色
     * @param secondColor 渐变中间颜色
     * @param thirdColor 渐变结束颜色
     * @param isHorizontal 是否为横向渐变，默认为横向渐变
     */
    fun newInstanceGradient(
        radius: Float,
        @ColorInt firstColor: Int,
        @ColorInt secondColor: Int,
        @ColorInt thirdColor: Int,
        isHorizontal: Boolean = true
    ): Drawable {
        val radiusArray = radius.let {
            val array = FloatArray(8)
            array.fill(it, 0, 8)
            array
        }
        return GradientDrawable(
            if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(firstColor, secondColor, thirdColor)
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadii = radiusArray
        }
    }

}
