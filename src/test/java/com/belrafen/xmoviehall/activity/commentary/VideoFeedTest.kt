/*
 * Robolectric tests of VideoListActivity's video feed. The stub server starts once per class, and
 * before each test the network is set to Wi-Fi. Each test builds the activity through feed(),
 * which stores the controller that leave() then finishes and destroys, so every test must call
 * feed(). The tests cover paging by pull-up, preloading by scroll, moving to the next video in
 * full screen, removing the old listener after a recreate, and the mobile-data warning. Each test
 * checks what plays through SinglePlayerLibrary's list data source, which is shared by every
 * screen of the feed.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.adapter.VideoListAdapter
import com.belrafen.xmoviehall.start.AppRunner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo

/** The narrated-video feed (VideoListActivity) on the server stand-in's 25 videos, on Wi-Fi unless said. */
@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            // One server for every test in the class; each test reads the same 25 videos.
            AppRunner.serve()
        }
    }

    private lateinit var controller: ActivityController<VideoListActivity>

    /**
     * type is a ConnectivityManager TYPE_ constant; the shadow reports that network as connected
     * and available.
     */
    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    @Before
    fun wifi() = network(ConnectivityManager.TYPE_WIFI)

    /** Leaving the feed releases the shared player, as the app does when the activity finishes. */
    @After
    fun leave() {
        // finish() comes first, so the activity counts as finishing while pause, stop and destroy
        // run.
        controller.get().finish()
        controller.pause().stop().destroy()
    }

    private fun feed(): VideoListFragment {
        controller = Robolectric.buildActivity(VideoListActivity::class.java).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("VideoListFragment") as VideoListFragment
        // The 100 passed here is stepMs: each try moves the looper clock by 100 ms until the first
        // page arrives.
        AppRunner.waitFor(100) { adapter(fragment).data.isNotEmpty() }
        return fragment
    }

    private fun adapter(fragment: VideoListFragment) = fragment.rvVideoList.adapter as VideoListAdapter

    /**
     * The !! fails the test if no list data source has been set yet.
     */
    private fun playingId() = SinglePlayerLibrary.mListDataSource!!.getCurrentPlayId()

    @Test
    fun theFeedLoadsTwentyThenTheNextPageOnPullUp() {
        val fragment = feed()
        val adapter = adapter(fragment)
        // The first page holds 20 of the 25 videos.
        assertEquals(20, adapter.data.size)
        assertEquals("About Harbor Lights", adapter.data[0].video_name)
        AppRunner.waitFor(100) { playingId() == adapter.data[0].video_media_url }

        fragment.rvVideoList.scrollToPosition(19)
        // The gesture only loads more once the list is at its end, so this waits until the list
        // cannot scroll further down.
        AppRunner.waitFor(100) { !fragment.rvVideoList.canScrollVertically(1) }
        val srl = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl_layout)
        pullUp(srl)
        AppRunner.waitFor(100) { adapter.data.size > 20 }

        assertEquals(25, adapter.data.size)
        // Index 20 is the first item of the second page.
        assertEquals("About Harbor Tale 15", adapter.data[20].video_name)
        // The player's URL list grows with the adapter, so the last index, 24, matches too.
        assertEquals(adapter.data[24].video_media_url, SinglePlayerLibrary.mListDataSource!!.getUrlListData(24))

        // The short last page is not asked for again.
        fragment.rvVideoList.scrollToPosition(24)
        // Only 5 of the 25 came on the second page, fewer than the 20 on the first, so the list is
        // complete.
        AppRunner.waitFor(100) { !fragment.rvVideoList.canScrollVertically(1) }
        pullUp(srl)
        // Waits for the loading state to end, then checks that no items were added.
        AppRunner.waitFor(100) { !srl.isLoading }
        assertEquals(25, adapter.data.size)
    }

    private fun pullUp(srl: SmartRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // Sends a press at y 400, then moves to 380, 300 and 100, 16 ms apart (0, 16, 32, 48 ms):
        // an upward drag of 300 pixels.
        for ((i, y) in listOf(400f, 380f, 300f, 100f).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, 100f, y, 0))
        }
        // The finger lifts at t+80 ms, at the last move's position.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100f, 100f, 0))
        // The drag must have started a load; otherwise the wait that follows would test nothing.
        assertTrue(srl.isLoading)
    }

    @Test
    fun scrollingNearTheEndPreloadsTheNextPageBelowTheFirst() {
        val fragment = feed()
        val adapter = adapter(fragment)
        // Position 17 is three items from the end of the first 20, and reaching it loads the next
        // page without any pull.
        fragment.rvVideoList.smoothScrollToPosition(17)
        AppRunner.waitFor(100) { adapter.data.size == 25 }
        // The first item is unchanged, so the new page was added after the first, not in place of
        // it.
        assertEquals("About Harbor Lights", adapter.data[0].video_name)
        assertEquals(adapter.data[24].video_media_url, SinglePlayerLibrary.mListDataSource!!.getUrlListData(24))
    }

    @Test
    fun fullScreenMovesToTheNextVideoWhenOneEnds() {
        val fragment = feed()
        val videos = adapter(fragment).data
        AppRunner.waitFor(100) { playingId() == videos[0].video_media_url }

        fragment.rvVideoList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.iv_video_narrate_full_screen).performClick()
        // The landscape change that follows the click is done here with qualifiers and
        // configurationChange.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        AppRunner.waitFor(100) { controller.get().supportFragmentManager.findFragmentByTag("FullVideoListFragment")?.isResumed == true }
        assertEquals(videos[0].video_media_url, playingId())

        // The stand-in player ends each video after 60 s.
        AppRunner.waitFor(1000) { playingId() == videos[1].video_media_url }
        assertEquals(videos[1].video_media_url, playingId())
    }

    @Test
    fun aRecreatedFeedTakesItsOldListenerOffThePlayer() {
        // Keeps the first fragment, so its listener can still be checked after the recreate
        // replaces the fragment.
        val old = feed()
        controller.recreate()
        // A missing fragment gives null and a paused one gives false; both keep the wait going.
        AppRunner.waitFor(100) { controller.get().supportFragmentManager.findFragmentByTag("VideoListFragment")?.isResumed }
        assertFalse(old.onPlayerEventListener.isAdded)
    }

    @Test
    fun onMobileDataTheFirstVideoWaitsBehindTheWarningUntilContinueIsTapped() {
        network(ConnectivityManager.TYPE_MOBILE)
        val fragment = feed()
        // Waits until getState returns 4, the value the test asserts again once the warning row
        // has been checked.
        AppRunner.waitFor(100) { SinglePlayerLibrary.getState() == 4 }
        val row = fragment.rvVideoList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.mobie_remind_view).visibility)
        assertEquals(4, SinglePlayerLibrary.getState())
        // Taps the first Button inside the warning view; the !! fails the test if it has none.
        AppRunner.find(row.findViewById(R.id.mobie_remind_view), Button::class.java)!!.performClick()
        AppRunner.waitFor(100) { SinglePlayerLibrary.isPlaying() }
    }
}
