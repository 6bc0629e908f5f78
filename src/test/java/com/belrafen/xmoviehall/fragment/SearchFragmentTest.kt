/*
 * Robolectric tests of search against the stub server, on both the main screen's search tab and
 * the hot-search page. tap() acts like a finger: it finds a shown text and clicks the nearest
 * ancestor that has a click listener, then idles the looper. hotSearchPage() opens the page the
 * way the app does, through IntentUtil from MainActivity. The tests cover the hot list, word
 * suggestions that wait for the text to rest, filters and paging by pull-up, the empty result with
 * its wish, and the search history.
 */
package com.belrafen.xmoviehall.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.HotSearchActivity
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.activity.MovieDetailActivity
import com.belrafen.xmoviehall.database.manager.SearchKeyManager
import com.belrafen.xmoviehall.start.AppRunner
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.view.menu.MainFrameLayout
import com.belrafen.xmoviehall.view.search.SearchResultGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** Search on the server stand-in: the main screen's search tab and the hot-search page. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    companion object {
        /**
         * Kept so that tests can read what the server received, such as the wishes.
         */
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun serve() {
            server = AppRunner.serve()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The view and all its descendants in depth-first order, parents before their children.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun texts(root: View) = AppRunner.texts(root)

    /** Taps the shown text as a person would: the nearest view that takes clicks. */
    private fun tap(root: View, text: String) {
        // first throws if no shown TextView has exactly this text, so a tap on a missing label
        // fails the test.
        var v: View = all(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // A text view often has no listener of its own; the row or button around it takes the
        // click.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The hot-search page as IntentUtil opens it from the main screen. */
    private fun hotSearchPage(): HotSearchActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        IntentUtil.jumpToHotSearchActivity(main)
        // The page is built from the exact intent IntentUtil started.
        return Robolectric.buildActivity(HotSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun type(page: HotSearchActivity, text: String) =
        page.findViewById<TextView>(R.id.fragment_search_key_word_edit_text).setText(text)

    private fun enter(page: HotSearchActivity, text: String) {
        type(page, text)
        // Only the key-up of Enter is sent, and that is enough to start the search.
        page.findViewById<View>(R.id.fragment_search_key_word_edit_text).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun hotListShowsTheStandInsHotMoviesAndOpensTheDetail() {
        val page = hotSearchPage()
        val root = page.window.decorView
        // Hot entries show their rank before the name: "1.", "2.".
        AppRunner.waitFor { texts(root).contains("1.Night Train East") }
        assertTrue(texts(root).contains("2.The Quiet Orchard"))
        tap(root, "1.Night Train East")
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component!!.className)
        // The first hot entry is movie m04.
        assertEquals("m04", detail.getStringExtra("flag_movie_id"))
    }

    @Test
    fun typingAsksForWordsOnceTheTextRestsFor100ms() {
        val page = hotSearchPage()
        val list = page.findViewById<RecyclerView>(R.id.fragment_search_auto_complete_key_list_view)
        type(page, "Red")
        // 50 ms is less than the 100 ms rest, so "Red" never gets its own request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        type(page, "Harbor Tale 2")
        val typedAt = SystemClock.uptimeMillis()
        // The words come for the last text only, once it has rested for 100 ms.
        AppRunner.waitFor(10) { list.adapter!!.itemCount > 0 }
        assertTrue(SystemClock.uptimeMillis() - typedAt >= 100)
        // The suggestions for "Harbor Tale 2" fill exactly 10 rows.
        assertEquals(10, list.adapter!!.itemCount)
        // Nothing from the earlier text "Red" is shown.
        assertFalse(texts(list).contains("Red Canyon"))
        // Choosing a word searches it.
        tap(list, "Harbor Tale 21")
        val grid = page.findViewById<SearchResultGridView>(R.id.search_result_grid_view)
        AppRunner.waitFor { grid.model.dataEntity.value?.data?.any { it.movie_name == "Harbor Tale 21" } == true }
        // Once a word is chosen the suggestion list hides.
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun mainSearchTabFiltersAndPagesBy30() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 1 of the main frame is the search tab.
        main.findViewById<MainFrameLayout>(R.id.activity_main_frame_layout).actionSwitchFragment(1)
        val grid = main.findViewById<SearchResultGridView>(R.id.search_result_grid_view)
        // Only items of span 1 are counted, so rows of any other span are left out.
        fun shown() = grid.model.dataEntity.value?.data?.count { it.itemSpan == 1 } ?: 0
        AppRunner.waitFor { shown() == 30 }
        tap(grid.searchFilterViewHeader, "剧集")
        // The first filter narrows the results to 4; the second brings back a full page of 30 with
        // more to come.
        AppRunner.waitFor { shown() == 4 }
        tap(grid.searchFilterViewHeader, "电影")
        AppRunner.waitFor { shown() == 30 && grid.model.dataEntity.value!!.next_page }
        // Pull up at the end of the list.
        val list = grid.findViewById<RecyclerView>(R.id.view_search_result_recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppRunner.waitFor { !list.canScrollVertically(1) }
        val srl = grid.findViewById<View>(R.id.view_search_result_smart_refresh_layout)
        val t = SystemClock.uptimeMillis()
        // A drag upward from y 400 to 100, one event every 16 ms, then a release at 80 ms: a
        // pull-up at the list's end that loads the next page.
        for ((i, y) in listOf(400f, 380f, 300f, 100f).withIndex()) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 100f, y, 0))
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100f, 100f, 0))
        // 30 + 8: the second page adds 8 results.
        AppRunner.waitFor { shown() == 38 }
    }

    @Test
    fun noMatchShowsTheEmptyViewAndSendsTheWish() {
        val page = hotSearchPage()
        val root = page.window.decorView
        enter(page, "Zebra")
        AppRunner.waitFor { texts(root).contains("点我求片") }
        tap(root, "点我求片")
        AppRunner.waitFor { texts(root).contains("敬请期待") }
        // The server got the keyword exactly once, as typed.
        assertEquals(listOf("Zebra"), server.wishes)
        assertEquals(app.getString(R.string.already_submit), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun historyListsTheLastKeywordsOnceEachAndClears() {
        val page = hotSearchPage()
        val root = page.window.decorView
        // "Red" is searched twice, with "Frost" in between.
        for (key in listOf("Red", "Frost", "Red")) {
            enter(page, key)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Back to the hot list: an empty box that has the focus.
        type(page, "")
        page.findViewById<View>(R.id.fragment_search_key_word_edit_text).requestFocus()
        AppRunner.waitFor { texts(root).containsAll(listOf("Red", "Frost")) }
        val shown = texts(root)
        // The most recent search is listed first, and a repeated keyword shows only once.
        assertTrue(shown.indexOf("Red") < shown.indexOf("Frost"))
        assertEquals(1, shown.count { it == "Red" })
        tap(root, app.getString(R.string.search_history_clear))
        AppRunner.waitFor { !texts(root).contains("Frost") }
        // Only the title row stays.
        assertEquals(1, SearchKeyManager.getCount())
    }
}
