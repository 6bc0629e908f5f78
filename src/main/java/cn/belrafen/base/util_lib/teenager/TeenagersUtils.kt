/*
 * Derives teenager mode rules from stored settings: whether now is inside the watch window, how
 * long until it ends, the daily limit in seconds, and whether the mode dialog may show. Clock
 * times become milliseconds by parsing HH:mm:ss in the default zone, so current time and bounds
 * share one offset. Bounds and limit are cached in top-level variables after the first read, and
 * the setters overwrite only those caches.
 */
package cn.belrafen.base.util_lib.teenager

import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import java.text.SimpleDateFormat

/**
 * Turns the tip interval in days into milliseconds, for example 1 day is 86,400,000 ms.
 */
private const val ONE_DAY_MILLIS = 1000L * 60 * 60 * 24

/**
 * 一次允许的总观看时间，单位是秒
 */
private var cachedAllWatchTime = 0

/**
 * 开始可以开始观看的时间，以当天00:00:00开始的毫秒数，转换为long
 */
private var cachedWatchStartTime = 0L

/**
 * 结束观看的时间，以当天00:00:00开始的毫秒数，转换为long
 */
private var cachedWatchEndTime = 0L


/**
 * 在青少年模式下是否可以观看电影
 */
fun canWatchMovieInTeenagersMode(): Boolean {
    // Both sides come from HH:mm:ss parsing in the same zone, so the offset cancels. With the
    // defaults, 21:59:59 is inside the window and 22:00:01 is outside, and both bounds count as
    // inside.
    try {
        val currentTimeLong = getCurrentTimeIn19700101()
        LogUtil.d(TAG, "canWatchMovieInTeenagersMode,nowTimeLong:$currentTimeLong")
        val watchStartTime = getTeenagersModeWatchStartTime()
        val watchEndTime = getTeenagersModeWatchEndTime()
        return currentTimeLong in watchStartTime..watchEndTime
    } catch (ignored: Exception) {
        ignored.printStackTrace()
        LogUtil.d(TAG, "canWatchMovieInTeenagersMode:throw exception")
    }
    return false
}

private const val TAG = "TeenagersUtils"

fun todayTimeToYYYYMMDD(): String {
    var result = ""
    try {
        val time = ServerDateUtils.getServerTime()
        // Server time rather than device time decides the day. On failure the empty string is
        // returned.
        result = SimpleDateFormat("yyyy-MM-dd").format(time)
        LogUtil.d(TAG, "todayTimeToYYYYMMDD,originally$time to :$result")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * 把yyyy-MM-dd的时间，转换成long
 */
fun timeStrToLong(string: String): Long {
    // Empty input gives 0 without parsing, and a parse failure also gives 0, so callers cannot
    // tell the two apart.
    var result = 0L
    try {
        if (TextUtils.isEmpty(string)) {
            return 0L
        }
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        LogUtil.d(TAG, "timeStrToLong,originally:$string")
        val date = formatter.parse(string)
        LogUtil.d(TAG, "timeStrToLong,originally$string" + "to:" + date.time)
        result = date.time
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * @return 系统的当前时间在1970年的时间是多少毫秒了,但是也包含了8个小时，这个是时区的原因，只关注时分秒的话需要的是减去这些
 */
fun getCurrentTimeIn19700101(): Long {

    // Formatting and parsing back drops the date, leaving the milliseconds of 1970-01-01 at that
    // clock time in the default zone; for example, 06:00:00 at UTC+8 gives -7,200,000. Failure
    // returns 0.
    try {
        val formatter = SimpleDateFormat("HH:mm:ss")
        val date = formatter.format(ServerDateUtils.getServerTime())
        return formatter.parse(date).time
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0L
}


/**
 * 从SharedPreferences得到一次允许的总观看时间,需要分钟转换成秒
 */
fun getTeenagersAllWatchTime(): Int {
    // A value of 0 means not loaded, so a stored limit of 0 is re-read on every call. The stored
    // minutes become seconds, so the default 40 gives 2400 one-second ticks.
    if (cachedAllWatchTime == 0) {
        val teenagersAllWatchTime = TeenagersSharedUtil.getTeenagersAllWatchTime()
        cachedAllWatchTime = try {
            //后台传的是分钟，需要转换成秒
            val parse = teenagersAllWatchTime * 60
            LogUtil.d(TAG, "teenagersAllWatchTime,parse:" + parse * 1000)
            parse
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            60 * 40
        }
    }
    LogUtil.d(TAG, "result:teenagersAllWatchTime$cachedAllWatchTime")
    return cachedAllWatchTime
}

/**
 * 从SharedPreferences得到一次的开始观看时间的时分秒所代表的一天的毫秒总数了，
 * 开始可以开始观看的时间，以当天00:00:00开始的毫秒数，转换为long，需要自己减8个小时的时差
 */
fun getTeenagersModeWatchStartTime(): Long {
    // A bound that parses to exactly 0 looks unloaded and is parsed again on each call.
    if (cachedWatchStartTime == 0L) {
        val teenagersStartTime = TeenagersSharedUtil.getTeenagersStartTime()
        cachedWatchStartTime = try {
            val formatter = SimpleDateFormat("HH:mm:ss")
            val parse = formatter.parse(teenagersStartTime).time
            LogUtil.d(TAG, "teenagersModeWatchEndTime,parse:$parse")
            //这里有必要解释一下，1970-01-01 06:00:00,实际上是1970-01-01 00点到1970-01-01 06:00:00所经过的毫秒数
            parse
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            //这里有必要解释一下，1970-01-01 06:00:00,实际上是1970-01-01 00点到1970-01-01 06:00:00所经过的毫秒数，再减去8小时的时区时长
            (6 - 8) * 1000L * 60 * 60
        }
    }
    LogUtil.d(TAG, "result:teenagersModeWatchStartTime$cachedWatchStartTime")
    return cachedWatchStartTime
}


/**
 * 从SharedPreferences得到一次的结束观看时间的时分秒所代表的一天的毫秒总数了，
 * 需要自己减8个小时的时差
 */
fun getTeenagersModeWatchEndTime(): Long {
    if (cachedWatchEndTime == 0L) {
        val teenagersEndTime = TeenagersSharedUtil.getTeenagersEndTime()
        cachedWatchEndTime = try {
            val formatter = SimpleDateFormat("HH:mm:ss")
            val parse = formatter.parse(teenagersEndTime).time
            LogUtil.d(TAG, "teenagersModeWatchEndTime,parse:$parse")
            //这里有必要解释一下，1970-01-01 22:00:00,实际上是1970-01-01 00点到1970-01-01 22:00:00所经过的毫秒数，这个里面包含了8小时的时区时长，需要自己减去
            parse
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            //这里有必要解释一下，1970-01-01 22:00:00,实际上是1970-01-01 00点到1970-01-01 22:00:00所经过的毫秒数，再减去8小时的时区时长
            ((22 - 8) * 1000L * 60 * 60)
        }
    }
    LogUtil.d(TAG, "result:teenagersModeWatchEndTime$cachedWatchEndTime")
    return cachedWatchEndTime
}

/**
 * 写入时间段的结束时间
 */
fun setTeenagersModeWatchEndTime(watchEndTime: Long) {
    // Overwrites only the in-memory cache and leaves storage as it is. Passing 0 makes the next
    // read load from storage again.
    cachedWatchEndTime = watchEndTime
}

/**
 * 写入时间段的开始时间
 */
fun setTeenagersModeWatchStartTime(watchStartTime: Long) {
    cachedWatchStartTime = watchStartTime
}

/**
 * 写入时间段的总时长
 */
fun setTeenagersAllWatchTime(allWatchTime: Int) {
    cachedAllWatchTime = allWatchTime
}


/**
 * Returns false outside the window or when the mode is already on. Otherwise it returns true once
 * the days since the last dialog date reach the tip interval: last shown two days ago with
 * interval 1 gives 172,800,000 ≥ 86,400,000, so true. A never-stored date parses to 0 and also
 * passes.
 */
fun shouldShowTeenagersModeSelectView(): Boolean {
    if (!canWatchMovieInTeenagersMode()) return false
    if (TeenagersConfigWithService.isOpenTeenagersMode()) return false
    val lastShowDialogTime = TeenagersSharedUtil.getTeenagersLastShowDialogTime()
    val todayYMMDD = todayTimeToYYYYMMDD()
    val lastShowDialogTimeLong = timeStrToLong(lastShowDialogTime)
    val todayYMMDDLong = timeStrToLong(todayYMMDD)
    LogUtil.d(TAG, "shouldShowTeenagersModeSelectView:often tip:${TeenagersSharedUtil.getTeenagersOftenTip()}")
    //间隔的天数
    return todayYMMDDLong - lastShowDialogTimeLong >= ONE_DAY_MILLIS * TeenagersSharedUtil.getTeenagersOftenTip()
}


fun howLongToTeenagersEndTime(): Long {
    val teenagersModeWatchEndTime = getTeenagersModeWatchEndTime()
    val currentTimeIn19700101 = getCurrentTimeIn19700101()
    LogUtil.d(TeenagersLooperManager.TAG, "howLongToTeenagersEndTime:${(teenagersModeWatchEndTime - currentTimeIn19700101)}")
    // scheduleTimeWindowCheck uses this as a delay only while the current time is inside the
    // window, so there it is never negative.
    return (teenagersModeWatchEndTime - currentTimeIn19700101)
}
