/*
 * A Glide transformation that cuts the centered square of the source into a circle. When the
 * border comes to at least one pixel, it also strokes a ring of the given color just inside the
 * circle's edge. The border width is converted from dp to pixels once, at construction, and that
 * pixel value together with the color goes into the disk cache key.
 */
package cn.belrafen.base.util_lib.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt
import cn.belrafen.base.util_lib.screen.ResolutionUtil
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 裁成圆形，并在外圈画一道borderWidth(dp)宽、borderColor颜色的边框
 */
class GlideCircleTransform(context: Context, borderWidth: Int, @ColorInt private val borderColor: Int) :
    BitmapTransformation() {

    private val borderPx = ResolutionUtil.dp2px(context, borderWidth.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        // x and y are the offsets that center the square crop; for a 300x200 source, size is 200,
        // x is 50 and y is 0.
        val x = (toTransform.width - size) / 2f
        val y = (toTransform.height - size) / 2f
        val result = pool[size, size, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(result)
        val radius = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(android.graphics.Matrix().apply { setTranslate(-x, -y) })
        }
        canvas.drawCircle(radius, radius, radius, paint)
        if (borderPx > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderPx.toFloat()
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the whole ring inside the bitmap.
            canvas.drawCircle(radius, radius, radius - borderPx / 2f, borderPaint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideCircleTransform$borderPx$borderColor".toByteArray())
    }
}
