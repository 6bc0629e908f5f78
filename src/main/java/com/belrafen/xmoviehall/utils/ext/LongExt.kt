/*
 * Formatting helpers for byte counts and time values. toByteSpeedFormat picks the largest binary
 * unit the value reaches and shows two decimals. toSafeSeekPosition clamps a seek position, and
 * the time helpers build clock-style or hours-and-minutes text.
 */
package com.belrafen.xmoviehall.utils.ext

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

val ONE_KB = 1024L
val ONE_MB = ONE_KB shl 10
val ONE_GB = ONE_MB shl 10
val ONE_TB = ONE_GB shl 10
/**
 * 转换大小
 */
fun Long?.toByteSpeedFormat(): String =
    if (this != null) {
        when{
            this < ONE_KB-> "${this}B"
            // Example: 1536 is at least ONE_KB but below ONE_MB, so it prints 1.50KB.
            this < ONE_MB-> "${BigDecimal(this).divide(BigDecimal(ONE_KB), 2, RoundingMode.HALF_DOWN).setScale(2)}KB"
            this < ONE_GB-> "${BigDecimal(this).divide(BigDecimal(ONE_MB), 2, RoundingMode.HALF_DOWN).setScale(2)}MB"
            this < ONE_TB-> "${BigDecimal(this).divide(BigDecimal(ONE_GB), 2, RoundingMode.HALF_DOWN).setScale(2)}GB"
            else -> "${this shr 40}TB"
        }
    }else{
        "0b"
    }

fun Long?.toSafeSeekPosition(duration : Long) : Long{
    // Clamps into 0..duration-1000: with duration 5000, 7000 becomes 4000 and -5 becomes 0.
    return  if (this == null) 0 else max(min(max(0L, duration - 1000), this), 0L)
}

fun Long?.toTimeString(splitChar: Char = ':'): String{
    if (this == null) return ""
    // Example: 3725000 ms gives seconds 5, minutes 2 and hours 1 before tryAddZeroString.
    val seconds = (this % 60000 / 1000).toString().tryAddZeroString(2)
    val minutes = (this / 60000 % 60).toString().tryAddZeroString(2)
    val hour = (this / 60000 / 60).toString().tryAddZeroString(2)
    return "${if (hour.isEmpty()) "" else "$hour${splitChar}"}${if (minutes.isEmpty()) "" else "$minutes${splitChar}"}${seconds}"
}

fun Long?.toTimeStringShowSearch(): String{
    if (this == null) return ""

    // Treats the receiver as seconds: 3725 gives 1小时2分钟.
    return String.format("%d小时%d分钟", this / 3600, (this / 60) % 60);
}
