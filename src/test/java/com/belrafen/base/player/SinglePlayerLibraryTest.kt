/*
 * Tests SinglePlayerLibrary with covers attached as receivers. It checks PlayCover's icon and
 * double-tap toggle, a RequestCover whose seek and speed requests reach the engine, and the error
 * report for a source without a URL. Each test initialises UtilLibrary and PlayerLibrary with the
 * application before adding receivers, attaches a FrameLayout, plays, and releases the shared
 * player at the end. Time advances only through idle on the main looper.
 */
package com.belrafen.base.player

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import cn.belrafen.base.util_lib.UtilLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.config.PlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.cover.PlayCover
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SinglePlayerLibraryTest {

    /** A cover that asks the player for a seek and a speed, and keeps the timer's positions. */
    class RequestCover(context: Context) : BaseCover(context), OnTimerUpdateListener {
        /**
         * Every position the player's timer reports, in order; the tests read the last one.
         */
        val positions = ArrayList<Int>()
        override fun onCreateCoverView(context: Context): View = View(context)
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}
        override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
        override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
            positions.add(curr)
        }
        /**
         * These give the test direct calls into requestSeek and requestSpeedPlay.
         */
        fun seek(position: Int) = requestSeek(position)
        fun speed(speed: Float) = requestSpeedPlay(speed)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun coversGetTheEventsAndTheirRequestsReachTheEngine() {
        val app = RuntimeEnvironment.getApplication()
        UtilLibrary.initContext(app) // as NetLibrary.init does at the app's start
        PlayerLibrary.init(app)
        val playCover = PlayCover(app)
        val requestCover = RequestCover(app)
        SinglePlayerLibrary.addReceiver(PlayCover.COVER_PLAY, playCover)
        SinglePlayerLibrary.addReceiver("request", requestCover)
        SinglePlayerLibrary.attachContainer(FrameLayout(app))
        SinglePlayerLibrary.play(DataSource().apply { playUrlFromP2p = "http://127.0.0.1/v.mp4" }, null)
        idle(0)
        val icon = playCover.view.findViewById<View>(R.id.icon_video_narrate_play)
        // Right after play, the state reads 3 and the play icon is hidden.
        assertEquals(3, SinglePlayerLibrary.getState())
        assertEquals(View.INVISIBLE, icon.visibility)

        // The first double tap switches the state to 4 and shows the icon. The second lets
        // playback run on, and 3 s of idling puts the last timer report between 2500 and 3000.
        playCover.onDoubleTap(null)
        assertEquals(4, SinglePlayerLibrary.getState())
        assertEquals(View.VISIBLE, icon.visibility)
        playCover.onDoubleTap(null)
        idle(3000)
        assertTrue(requestCover.positions.last() in 2500..3000)

        // Seeking to 30 s reports 30000 at once. At speed 2, one second of idling adds 2000,
        // giving 32000.
        requestCover.seek(30000)
        idle(0)
        assertEquals(30000, requestCover.positions.last())
        requestCover.speed(2f)
        idle(1000)
        assertEquals(2f, SinglePlayerLibrary.getSpeed())
        assertEquals(32000, SinglePlayerLibrary.getCurrentPosition())

        SinglePlayerLibrary.releasePointer()
    }

    @Test
    fun aMissingSourceIsReportedToTheCoversAsAnError() {
        val app = RuntimeEnvironment.getApplication()
        UtilLibrary.initContext(app) // as NetLibrary.init does at the app's start
        PlayerLibrary.init(app)
        val errors = ArrayList<Int>()
        val cover = object : BaseCover(app) {
            override fun onCreateCoverView(context: Context): View = View(context)
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}
            override fun onErrorEvent(eventCode: Int, bundle: Bundle?) { errors.add(eventCode) }
            override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
        }
        SinglePlayerLibrary.addReceiver("errors", cover)
        SinglePlayerLibrary.attachContainer(FrameLayout(app))
        // A DataSource with no URL set gives the covers exactly one error, -88000, and leaves the
        // state below 0.
        SinglePlayerLibrary.play(DataSource(), null)
        idle(0)
        assertEquals(listOf(-88000), errors)
        assertTrue(SinglePlayerLibrary.getState() < 0)
        SinglePlayerLibrary.releasePointer()
    }
}
