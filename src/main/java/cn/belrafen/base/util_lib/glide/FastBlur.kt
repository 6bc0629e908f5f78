/*
 * Blurs a bitmap by running a box blur of width 2*radius+1 over every row and then every column of
 * its ARGB pixels, averaging each channel on its own. blur copies the pixels out, calls boxBlur
 * twice with length and stride arguments swapped, and writes the pixels back. add keeps four
 * running channel sums, so moving the window one pixel costs the same whatever the radius.
 */
package cn.belrafen.base.util_lib.glide

import android.graphics.Bitmap

/**
 * 纯Java的模糊：横向、纵向各做一次半径为radius的均值模糊，不依赖RenderScript。
 */
object FastBlur {

    /**
     * @param canReuseInBitmap 为true时直接在传入的bitmap上模糊，否则在它的副本上
     */
    @JvmStatic
    fun blur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val bitmap = if (canReuseInBitmap) sentBitmap else sentBitmap.copy(sentBitmap.config, true)
        // A radius below 1 returns the bitmap unchanged, which is still the copy when reuse was
        // not allowed.
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        boxBlur(pixels, w, h, radius, 1, w)
        boxBlur(pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * 沿一个方向模糊：每行有length个像素，相邻像素相隔step，相邻行相隔lineStep。
     * 窗口超出边缘的部分取边缘像素。
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        val div = radius * 2 + 1
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            val sums = IntArray(4)
            for (k in -radius..radius) add(sums, line[k.coerceIn(0, length - 1)], 1)
            for (i in 0 until length) {
                pixels[start + i * step] = (sums[0] / div shl 24) or (sums[1] / div shl 16) or
                        (sums[2] / div shl 8) or (sums[3] / div)
                // The window slides by adding the pixel entering at i+radius+1 and removing the
                // one leaving at i-radius, both clamped, so the sums always cover exactly div
                // pixels.
                add(sums, line[(i + radius + 1).coerceAtMost(length - 1)], 1)
                add(sums, line[(i - radius).coerceAtLeast(0)], -1)
            }
        }
    }

    private fun add(sums: IntArray, color: Int, sign: Int) {
        sums[0] += sign * (color ushr 24)
        sums[1] += sign * (color shr 16 and 0xff)
        sums[2] += sign * (color shr 8 and 0xff)
        sums[3] += sign * (color and 0xff)
    }
}
