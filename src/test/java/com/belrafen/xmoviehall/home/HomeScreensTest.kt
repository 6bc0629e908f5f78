/*
 * Robolectric tests of the home feed, the module grid and the watch history. The stub server
 * starts once per class. The feed and grid tests wait for a RecyclerView's data, click an item,
 * and read the next started activity through openedMovie(). openedMovie() asserts that this
 * activity is MovieDetailActivity and returns its flag_movie_id extra. The history test writes two
 * play records to the database first, then deletes one through its row and clears the rest with
 * the list's delete button.
 */
package com.belrafen.xmoviehall.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.HistoryListActivity
import com.belrafen.xmoviehall.activity.HomeItemActivity
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.activity.MovieDetailActivity
import com.belrafen.xmoviehall.adapter.HomeElementAdapter
import com.belrafen.xmoviehall.adapter.HomeItemAdapter
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.entity.req.HomeItemParcelData
import com.belrafen.xmoviehall.start.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home tab in MainActivity, the module grid and the watch history, on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            AppRunner.serve()
        }
    }

    /**
     * Fetched on every use, so it always gives the application Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openedMovie(): String? {
        // If no activity was started, this is null and the next line throws.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, next.component!!.className)
        return next.getStringExtra("flag_movie_id")
    }

    @Test
    fun feedShowsTheModulesAndAMovieOpensItsDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.fragment_home_recycler_view)
        val adapter = list.adapter as HomeElementAdapter
        // The adapter holds other entries besides modules, so only HomeCategoryEntity items are
        // counted.
        fun modules() = adapter.data.filterIsInstance<HomeCategoryEntity>()
        // A module's row is fetched when it is bound: the first two at once, the third on scrolling,
        // or sooner when the rows bound first leave the screen unfilled.
        AppRunner.waitFor(timeoutMs = 60_000) { modules().size >= 2 && list.findViewHolderForAdapterPosition(adapter.headerLayoutCount) != null }
        // The order comes from the server's data: a1 first, then a2.
        assertEquals(listOf("a1", "a2"), modules().take(2).map { it.assembly_id })
        // Advances the main looper clock 1 s, so the click below is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past onSafeClick's interval from the clock's start
        val row = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView
        // Clicks viewAction on the first item of the module's horizontal list.
        row.findViewById<RecyclerView>(R.id.rvList).getChildAt(0).findViewById<View>(R.id.viewAction).performClick()
        assertEquals("m01", openedMovie())
        // Scrolling to the last item binds the third module's row, which then fetches its
        // contents.
        list.scrollToPosition(adapter.itemCount - 1)
        AppRunner.waitFor(timeoutMs = 60_000) { modules().size == 3 }
        assertEquals("a3", modules().last().assembly_id)
    }

    @Test
    fun gridShowsTheModuleItemsAndOpensOne() {
        val intent = Intent(app, HomeItemActivity::class.java)
            .putExtra(HomeItemActivity.KEY_BUNDLE_HOME_ITEM, HomeItemParcelData("Popular", "a1", "1", "STANDARD"))
        val grid = Robolectric.buildActivity(HomeItemActivity::class.java, intent).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.rvList)
        val adapter = list.adapter as HomeItemAdapter
        // Waits for both the data and the laid-out rows, so getChildAt finds all four.
        AppRunner.waitFor(timeoutMs = 60_000) { adapter.data.size == 4 && list.childCount == 4 }
        assertEquals(listOf("m01", "m02", "s01", "m03"), adapter.data.map { it.getMovieId() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past onSafeClick's interval from the clock's start
        // Child 2 is the third item, s01, because all four rows are on screen in data order.
        list.getChildAt(2).performClick()
        assertEquals("s01", openedMovie())
    }

    @Test
    fun historyShowsSavedRecordsAndDeleteAndClearRemoveThem() {
        for (id in listOf("m01", "m02")) {
            PlayRecordInfoManager.insertRecord(PlayRecordEntity().apply {
                movieId = id; movieName = "Movie $id"; movieType = "1"; movieDuration = 600_000; playLength = 90_000
            })
        }
        val history = Robolectric.buildActivity(HistoryListActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.activity_history_list_view)
        // Two records give three child views; the adapter holds one item beyond the records, as
        // the counts below show.
        AppRunner.waitFor(timeoutMs = 60_000) { list.childCount == 3 }
        // Deletes the record shown in the second child; one record stays in the database and the
        // adapter loses one item.
        list.getChildAt(1).findViewById<View>(R.id.item_movie_history_delete).performClick()
        assertEquals(1, PlayRecordInfoManager.getPlayRecordAllData().size)
        assertEquals(2, list.adapter!!.itemCount)
        // Clears all records; after this the adapter keeps only its one extra item.
        history.findViewById<View>(R.id.activity_history_list_delete).performClick()
        assertTrue(PlayRecordInfoManager.getPlayRecordAllData().isEmpty())
        assertEquals(1, list.adapter!!.itemCount)
        // The empty-state text ("no play records") must be visible on screen.
        assertTrue(AppRunner.texts(history.window.decorView).contains("暂无播放记录"))
    }
}
