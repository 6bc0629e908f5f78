/*
 * Drives this library's teenager-mode rules on a controlled server clock: the daily watch window,
 * the allowed minutes, when the mode-choice dialog is due, and the limit callback. Settings are
 * written straight into SharedInstance under the library's keys. init is then called again to zero
 * the cached limits, so the next read loads the new values.
 */
package cn.belrafen.base.util_lib.teenager

import android.os.Looper
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.base.util_lib.shared.SharedInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TeenagersTimeLimitTest {

    // The keys are TeenagersSharedUtil's, which is internal to the library.

    @Before
    fun init() {
        UtilLibrary.initContext(RuntimeEnvironment.getApplication())
        // The limits are cached in memory across tests; 0 makes the next read load them again.
        setTeenagersModeWatchStartTime(0)
        setTeenagersModeWatchEndTime(0)
        setTeenagersAllWatchTime(0)
    }

    /** Moves the server clock to today at the given local time. */
    private fun serverAt(hour: Int, minute: Int, second: Int = 0): Calendar {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, second); set(Calendar.MILLISECOND, 0)
        }
        // The moment is passed as a millisecond string. The returned calendar lets a test derive
        // other dates from it.
        ServerDateUtils.verifyServerTime(calendar.timeInMillis.toString())
        return calendar
    }

    @Test
    fun watchWindowIsSixToTwentyTwoUnlessStoredAndIncludesItsEnds() {
        // With nothing stored, the window is 06:00 to 22:00. One second before the start is
        // refused, the start itself is allowed, and one second past the end is refused.
        serverAt(5, 59, 59)
        assertFalse(canWatchMovieInTeenagersMode())
        serverAt(6, 0)
        assertTrue(canWatchMovieInTeenagersMode())
        serverAt(22, 0, 1)
        assertFalse(canWatchMovieInTeenagersMode())

        SharedInstance.putString("teenagers_start_time_library", "8:00:00")
        SharedInstance.putString("teenagers_end_time_library", "20:00:00")
        // Re-running init forces the stored 8:00 to 20:00 window to be read. 7:30 falls before it,
        // and 20:00 sits on its inclusive end.
        init()
        serverAt(7, 30)
        assertFalse(canWatchMovieInTeenagersMode())
        serverAt(20, 0)
        assertTrue(canWatchMovieInTeenagersMode())
    }

    @Test
    fun allowedWatchTimeIsStoredInMinutesAndReadInSeconds() {
        // The default limit is 40 minutes, returned as 2400 seconds. A stored 30 becomes 1800.
        assertEquals(40 * 60, getTeenagersAllWatchTime())
        SharedInstance.putInt("teen_mode_limit_time_library", 30)
        init()
        assertEquals(30 * 60, getTeenagersAllWatchTime())
    }

    @Test
    fun selectDialogIsOfferedOncePerTipIntervalAndNotWhenTheModeIsOn() {
        // The last dialog date is set to yesterday in yyyy-MM-dd, so the dialog is due. Recording
        // today's showing makes it not due again the same day.
        val yesterday = serverAt(12, 0).apply { add(Calendar.DAY_OF_MONTH, -1) }
        SharedInstance.putString(
            "LAST_OPEN_TEENAGERS_MODE_TIME",
            SimpleDateFormat("yyyy-MM-dd").format(yesterday.time)
        )
        assertTrue(TeenagersConfigWithService.shouldSignTeenagersModeSelectView())
        TeenagersConfigWithService.updateTeenagersLastShowDialogTime()
        assertFalse(TeenagersConfigWithService.shouldSignTeenagersModeSelectView())

        SharedInstance.putString("LAST_OPEN_TEENAGERS_MODE_TIME", "")
        // Even with the last date cleared, turning the mode on means no dialog is offered.
        TeenagersConfigWithService.setOpenTeenagersMode(true)
        assertFalse(TeenagersConfigWithService.shouldSignTeenagersModeSelectView())
    }

    @Test
    fun listenerHearsAtOnceWhenTodaysWatchTimeReachedTheLimit() {
        serverAt(12, 0)
        SharedInstance.putString("LAST_TEENAGERS_MODE_WATCH_TIME", todayTimeToYYYYMMDD())
        // Today's cached watch time of 2400 seconds already equals the 40-minute default limit.
        SharedInstance.putInt("TEENAGERS_WATCH_TIME_CACHE", 40 * 60)
        var watchedEnough = 0
        var outsideWindow = 0
        TeenagersConfigWithService.setTeenagerLookTimeListener(object : TeenagersLooperManager.TimeLooperListener {
            override fun onTimeBetween22And6Clock() {
                outsideWindow++
            }

            override fun onWatchedFourthMin() {
                watchedEnough++
            }
        })
        // Running the posted main-thread work delivers the callbacks. Noon is inside the window,
        // so only the limit callback fires, and only once.
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the shared listener stops it from counting calls in later tests.
        TeenagersLooperManager.listener = null
        assertEquals(1, watchedEnough)
        assertEquals(0, outsideWindow)
    }
}
