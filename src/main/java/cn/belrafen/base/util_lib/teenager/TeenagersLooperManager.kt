/*
 * Counts the seconds watched in teenager mode on a dedicated HandlerThread and reports on the main
 * thread when the daily limit is used up or the allowed window has ended. One private instance
 * owns both handlers, and the companion's listener setter and pause/start functions drive it. A
 * tick message re-posts itself each second while below the limit, and a window-check message is
 * set to fire at the window's end. The count resets when the stored watch date differs from today
 * and is persisted every ten seconds.
 */
package cn.belrafen.base.util_lib.teenager

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import cn.belrafen.base.util_lib.LogUtil

/**
 * desc   : 青少年模式的计时逻辑，内部使用的时候使用单例模式，不需要进行过多的处理
 *
 * 打开青少年模式之后，在看电影的时候就会触发计时的逻辑
 */
class TeenagersLooperManager private constructor() : Handler.Callback {

    private var looperThread: HandlerThread = HandlerThread("teenagersLooper")


    /**
     * Holds the last count written to storage, and a new write happens only after 10 more seconds.
     * For example, with last 20 the count 27 skips the write and 30 writes. After a restart this
     * is 0 while the count is reloaded, so the first tick writes at once.
     */
    private var lastCachedWatchTime = 0

    companion object {

        const val TAG = "TeenagersLooperManager"

        private val instance = TeenagersLooperManager()

        private const val MSG_TICK = 1

        private const val MSG_CHECK_TIME_WINDOW = 10

        var listener: TimeLooperListener? = null
            set(value) {
                field = value
                if (value == null) {
                    instance.workerHandler.removeMessages(MSG_TICK)
                    instance.workerHandler.removeMessages(MSG_CHECK_TIME_WINDOW)
                } else {
                    instance.scheduleTimeWindowCheck()
                    // Covers a limit already reached before this listener was set, such as a count
                    // reloaded from storage.
                    if (isWatchEnough()) instance.notifyWatchedFourthMin()
                }
            }


        /**
         * 暂停计时
         */
        fun pauseTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) return
            // Only the tick is removed here, so a pending window check keeps running.
            instance.workerHandler.removeMessages(MSG_TICK)
        }

        /**
         * 恢复计时
         */
        fun startTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) return
            instance.scheduleTick()
        }

        private fun isWatchEnough(): Boolean = instance.watchTime >= getTeenagersAllWatchTime()
    }


    private val mainHandler: Handler
    private val workerHandler: Handler

    init {
        // The thread must be started before workerHandler is built, because its Looper exists only
        // after start().
        looperThread.start()
        mainHandler = Handler(Looper.getMainLooper())
        workerHandler = Handler(looperThread.looper, this)
    }

    private var watchTime = 0
        /**
         * 如果到了第二天，就需要进行重新的处理，不能再累加的
         * @return 得到代表当前看电影的数据，代表已经看了几秒了
         */
        get() {
            // A stored date other than today resets the count and the cache to 0; otherwise a
            // zero count means not yet loaded and the cached seconds are restored.
            val teenagersSharedUtil = TeenagersSharedUtil
            if (teenagersSharedUtil.getTeenagersWatchData() != todayTimeToYYYYMMDD()) {
                teenagersSharedUtil.updateTeenagersWatchData()
                teenagersSharedUtil.setTeenagersWatchTimeCache(0)
                field = 0
                lastCachedWatchTime = 0
                LogUtil.d(TAG, "last watch time != today: update shared")
            } else if (field == 0) {
                LogUtil.d(TAG, "get watch time, first time is 0:")
                field = teenagersSharedUtil.getTeenagersWatchTimeCache()
            }
            return field
        }

    private fun notifyWatchedFourthMin() {
        mainHandler.post { listener?.onWatchedFourthMin() }
    }


    private fun scheduleTimeWindowCheck() {

        // Outside the window the callback fires and no check is rescheduled. Inside it, the next
        // check is set for the window's end: for example, 21:30 with end 22:00 gives a 1,800,000
        // ms delay.
        if (!canWatchMovieInTeenagersMode()) {
            mainHandler.post { listener?.onTimeBetween22And6Clock() }
        } else {
            workerHandler.removeMessages(MSG_CHECK_TIME_WINDOW)
            workerHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_WINDOW, howLongToTeenagersEndTime())
        }
    }

    private fun tickWatchTime() {
        // The read goes through the getter, so a date change resets the count before the
        // increment.
        watchTime = watchTime + 1
        /**
         * 不需要每秒都进行一次存储，这样会频繁的触发io，性能不好
         */
        val currentTime = watchTime
        if (currentTime - lastCachedWatchTime >= 10) {
            lastCachedWatchTime = currentTime
            TeenagersSharedUtil.setTeenagersWatchTimeCache(currentTime)
            LogUtil.d(TAG, "cache watch time:${lastCachedWatchTime}")
        }
        LogUtil.d(TAG, "isWatchFourthMinInner:${currentTime}")
        // Once the limit is reached no further tick is scheduled, so counting stops until
        // startTimingFourthMin schedules one again.
        if (currentTime >= getTeenagersAllWatchTime()) {
            mainHandler.post {
                LogUtil.d(TAG, "isWatchFourthMinInner:watch enough:all time is:${getTeenagersAllWatchTime()}")
                TeenagersSharedUtil.setTeenagersWatchTimeCache(getTeenagersAllWatchTime())
                notifyWatchedFourthMin()
            }
        } else {
            scheduleTick()
        }
    }

    private fun scheduleTick() {
        workerHandler.removeMessages(MSG_TICK)
        workerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000L)
    }

    interface TimeLooperListener {
        fun onTimeBetween22And6Clock()
        fun onWatchedFourthMin()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_TICK -> tickWatchTime()
            MSG_CHECK_TIME_WINDOW -> scheduleTimeWindowCheck()
        }
        // Returning true marks every message as handled, so Handler does not pass it to its own
        // handleMessage.
        return true
    }
}
