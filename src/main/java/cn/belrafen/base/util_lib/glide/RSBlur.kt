/*
 * Applies the RenderScript intrinsic Gaussian blur to a bitmap in place and returns that same
 * bitmap. When no context is passed, it uses the application held by UtilLibrary.
 */
package cn.belrafen.base.util_lib.glide

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import cn.belrafen.base.util_lib.UtilLibrary

/**
 * 用RenderScript做高斯模糊。ScriptIntrinsicBlur只接受(0, 25]的半径，超出时抛出RSRuntimeException，
 * 调用方由FastBlur接手。
 */
object RSBlur {

    @JvmStatic
    fun blur(context: Context?, bitmap: Bitmap, radius: Int): Bitmap {
        val rs = RenderScript.create(context ?: UtilLibrary.getApp())
        try {
            val input = Allocation.createFromBitmap(rs, bitmap)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius.toFloat())
            script.setInput(input)
            script.forEach(output)
            output.copyTo(bitmap)
        } finally {
            // Destroyed in finally, so each call creates and frees its own RenderScript context
            // even when the blur throws.
            rs.destroy()
        }
        return bitmap
    }
}
