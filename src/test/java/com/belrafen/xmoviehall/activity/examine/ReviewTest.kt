/*
 * Robolectric tests of the review home and the review detail against the stub server. Each
 * activity a test starts is kept in started. tearDown pauses, stops and destroys them in reverse
 * order of start, and it switches teen mode off again, since that setting outlives a single test.
 * The home loads category tabs and rows asynchronously. The first row plays on its own, and
 * scrolling moves playback to the row that comes up. A click on a row starts the detail, which
 * plays the movie and hides its thumbnail.
 */
package com.belrafen.xmoviehall.activity.examine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.start.AppRunner
import com.belrafen.xmoviehall.view.examine.MainTabView
import com.belrafen.xmoviehall.view.examine.MovieOffLineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The review home and the review detail on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            AppRunner.serve()
        }
    }

    /**
     * The controllers of every activity a test builds, kept so that tearDown can end each one.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * A null intent builds the activity with Robolectric's default intent.
     */
    private fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get()

    @After
    fun tearDown() {
        TeenagersConfigWithService.setOpenTeenagersMode(false)
        // Reversed so the last screen opened, such as the detail, is torn down before the home
        // that started it.
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun homeShowsCategoriesAndRowsAndARowOpensTheDetailWhichPlays() {
        val home = start(ExamineMainActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.fragment_main_recycler_view)
        // Returns once the first row exists; until then the rows from the server have not been
        // bound.
        AppRunner.waitFor { list.getChildAt(0) }
        // The tab texts come from the server data, in its order.
        assertEquals(listOf("Popular", "New series", "Thrillers"), AppRunner.texts(home.findViewById<MainTabView>(R.id.fragment_main_tab_view)))
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Harbor Lights", list.getChildAt(0).findViewById<TextView>(R.id.view_home_iv_movie_name).text.toString())

        // The click only records an intent; the detail is built from that same intent next.
        list.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, intent.component!!.className)
        val detail = start(PlayerDetailActivity::class.java, intent)
        // Waits for the shared player singleton to start, which happens on another thread.
        AppRunner.waitFor { SinglePlayerLibrary.isPlaying() }
        assertEquals("Harbor Lights", detail.findViewById<TextView>(R.id.activity_play_detail_tv_movie_name).text.toString())
        // The thumbnail is gone once playback has begun.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.activity_movie_detail_iv_thumb).visibility)
    }

    @Test
    fun scrollingTheHomeToTheNextRowPlaysThatRow() {
        val list = start(ExamineMainActivity::class.java).findViewById<RecyclerView>(R.id.fragment_main_recycler_view)
        // Without any scroll, the first row, m01, is the one that plays.
        AppRunner.waitFor { SinglePlayerLibrary.isPlaying() && SinglePlayerLibrary.mDataSource?.sid == "m01" }
        // Scrolling by the second row's top plus 10 px moves that row past the top edge; the wait
        // also requires the list to have stopped scrolling before m02 counts as playing.
        list.smoothScrollBy(0, list.getChildAt(1).top + 10)
        AppRunner.waitFor { list.scrollState == RecyclerView.SCROLL_STATE_IDLE && SinglePlayerLibrary.isPlaying() && SinglePlayerLibrary.mDataSource?.sid == "m02" }
    }

    @Test
    fun teenModeHidesTheNavigation() {
        // Set before the home is built, so the navigation is already hidden when the activity is
        // created.
        TeenagersConfigWithService.setOpenTeenagersMode(true)
        val home = start(ExamineMainActivity::class.java)
        assertEquals(View.GONE, home.findViewById<View>(R.id.fragment_main_navigation).visibility)
    }

    @Test
    fun aMovieTakenOffShowsTheOfflineViewWithItsName() {
        // The id "gone" leads to the offline view, and the name shown comes from this extra.
        val intent = Intent().putExtra(MOVIE_ID_DETAIL, "gone").putExtra(MOVIE_NAME, "Old Film")
        val detail = start(PlayerDetailActivity::class.java, intent)
        // takeIf yields null until the offline view is shown, so waitFor keeps polling until it is
        // visible.
        val offline = AppRunner.waitFor { AppRunner.find(detail.window.decorView, MovieOffLineView::class.java)?.takeIf { it.isShown } }
        assertTrue(AppRunner.texts(offline).contains("Old Film"))
    }
}
