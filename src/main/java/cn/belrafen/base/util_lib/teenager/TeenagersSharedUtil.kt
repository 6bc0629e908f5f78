/*
 * Maps each teenager mode setting and counter to a SharedInstance key, with a getter for each
 * value. Setters exist only for the mode flag, the cached watch seconds and the two yyyy-MM-dd
 * dates. Defaults apply when nothing is stored, for example a 40-minute limit and a 6:00:00 to
 * 22:00:00 window. Values are returned raw, and unit conversion and caching happen in
 * TeenagersUtils.
 */
package cn.belrafen.base.util_lib.teenager

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.shared.SharedInstance

/**
 * desc   : 获取相关的SP存储的内容
 */
internal object TeenagersSharedUtil {

    private const val TAG = "TeenagersSharedUtil"

    internal const val OPEN_TEENAGER_MODEL = "OPEN_TEENAGER_MODEL"

    /**
     * Holds watched seconds, not minutes. The looper manager writes it every ten seconds and again
     * at the limit.
     */
    internal const val TEENAGERS_WATCH_TIME_CACHE = "TEENAGERS_WATCH_TIME_CACHE"



    /**
     * 放在Library中，唯一标识
     */
    const val LAST_OPEN_TEENAGERS_MODE_TIME = "LAST_OPEN_TEENAGERS_MODE_TIME"


    /**
     * Holds the yyyy-MM-dd day that the count belongs to. The looper manager resets the count when
     * this differs from today.
     */
    const val LAST_TEENAGERS_MODE_WATCH_TIME = "LAST_TEENAGERS_MODE_WATCH_TIME"

    /**
     * 一次允许的总观看时间,后台传的是分钟
     */
    const val TEENAGERS_ALL_WATCH_TIME = "teen_mode_limit_time_library"

    /**
     * 允许青少年模式观看的开始时间点
     */
    const val TEENAGERS_START_TIME = "teenagers_start_time_library"

    /**
     * 允许青少年模式观看的结束时间点
     */
    const val TEENAGERS_END_TIME = "teenagers_end_time_library"

    /**
     * 允许多少时间开启一次青少年模式的对话框询问
     */
    const val TEENAGERS_OFTEN_TIP = "teenagers_often_tip_library"

    /**
     * 一次允许的总观看时间
     */
    internal fun getTeenagersAllWatchTime() = SharedInstance.getInt(
        TEENAGERS_ALL_WATCH_TIME, 40
    )

    /**
     * 允许青少年模式观看的开始时间点
     */
    internal fun getTeenagersStartTime(): String = SharedInstance.getString(
        TEENAGERS_START_TIME, "6:00:00"
    )

    /**
     * 允许青少年模式观看的结束时间点
     */
    internal fun getTeenagersEndTime(): String = SharedInstance.getString(
        TEENAGERS_END_TIME, "22:00:00"
    )

    /**
     * 总观看时间缓存
     */
    internal fun getTeenagersWatchTimeCache(): Int = SharedInstance.getInt(
        TEENAGERS_WATCH_TIME_CACHE, 0
    )

    /**
     * 保存总观看的时间缓存
     */
    internal fun setTeenagersWatchTimeCache(watchTime: Int) {
        // Stores seconds as given, with no check against the limit.
        SharedInstance.putInt(TEENAGERS_WATCH_TIME_CACHE, watchTime)
    }

    /**
     * 得到最近一次展示青少年模式弹窗的时间
     * @return 最近一次展示青少年模式弹窗的时间
     */
    internal fun getTeenagersLastShowDialogTime(): String = SharedInstance.getString(
        LAST_OPEN_TEENAGERS_MODE_TIME,
        ""
    )

    /**
     * 更新最近一次展示青少年模式弹窗的时间
     */
    internal fun updateTeenagersLastShowDialogTime() {
        try {
            // If formatting fails, todayTimeToYYYYMMDD returns an empty string and that is stored.
            // timeStrToLong later turns it into 0, so the dialog gap then counts as long elapsed.
            val string = todayTimeToYYYYMMDD()
            LogUtil.d(TAG, "updateTeenagersLastShowDialogTime:$string")
            SharedInstance.putString(LAST_OPEN_TEENAGERS_MODE_TIME, string)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * 得到青少年模式最近一次观看的日期
     */
    internal fun getTeenagersWatchData(): String = SharedInstance.getString(LAST_TEENAGERS_MODE_WATCH_TIME, "")

    /**
     * 插入当日看的青少年模式的日期
     */
    internal fun updateTeenagersWatchData() {
        try {
            // The looper manager calls this when the stored date differs from today, just before
            // setting the cached seconds to 0.
            val string = todayTimeToYYYYMMDD()
            LogUtil.d(TAG, "updateTeenagersWatchData:$string")
            SharedInstance.putString(LAST_TEENAGERS_MODE_WATCH_TIME, string)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * 展示青少年模式选择的弹窗的频率，需要保存下来
     */
    internal fun getTeenagersOftenTip() = SharedInstance.getInt(
        TEENAGERS_OFTEN_TIP,
        1
    )

    /**
     * 当前是否开启了青少年模式
     */
    internal fun isOpenTeenagersMode() =
        SharedInstance.getBoolean(OPEN_TEENAGER_MODEL, false)

    /**
     * 设置是否开启了当前的青少年模式
     */
    internal fun setOpenTeenagersMode(isOpen: Boolean) {
        // The looper manager's pause and start functions read this flag and do nothing while it is
        // false.
        SharedInstance.putBoolean(OPEN_TEENAGER_MODEL, isOpen)
    }

}
