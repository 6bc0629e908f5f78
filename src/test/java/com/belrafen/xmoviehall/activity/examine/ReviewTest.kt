package com.belrafen.xmoviehall.activity.examine

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import java.time.Duration

/** Runs the main looper on its clock until [value] gives a result, while the server stand-in answers. */
fun <T : Any> waitFor(value: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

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

    private val started = mutableListOf<ActivityController<*>>()

    private fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get()

    @After
    fun tearDown() {
        TeenagersConfigWithService.setOpenTeenagersMode(false)
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun homeShowsCategoriesAndRowsAndARowOpensTheDetailWhichPlays() {
        val home = start(ExamineMainActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.fragment_main_recycler_view)
        waitFor { list.getChildAt(0) }
        assertEquals(listOf("Popular", "New series", "Thrillers"), AppRunner.texts(home.findViewById<MainTabView>(R.id.fragment_main_tab_view)))
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Harbor Lights", list.getChildAt(0).findViewById<TextView>(R.id.view_home_iv_movie_name).text.toString())

        list.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, intent.component!!.className)
        val detail = start(PlayerDetailActivity::class.java, intent)
        waitFor { SinglePlayerLibrary.isPlaying().takeIf { it } }
        assertEquals("Harbor Lights", detail.findViewById<TextView>(R.id.activity_play_detail_tv_movie_name).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.activity_movie_detail_iv_thumb).visibility)
    }

    @Test
    fun teenModeHidesTheNavigation() {
        TeenagersConfigWithService.setOpenTeenagersMode(true)
        val home = start(ExamineMainActivity::class.java)
        assertEquals(View.GONE, home.findViewById<View>(R.id.fragment_main_navigation).visibility)
    }

    @Test
    fun aMovieTakenOffShowsTheOfflineViewWithItsName() {
        val intent = Intent().putExtra(MOVIE_ID_DETAIL, "gone").putExtra(MOVIE_NAME, "Old Film")
        val detail = start(PlayerDetailActivity::class.java, intent)
        val offline = waitFor { find(detail.window.decorView, MovieOffLineView::class.java) }
        assertTrue(AppRunner.texts(offline).contains("Old Film"))
    }

    private fun <T> find(view: View, cls: Class<T>): T? {
        if (cls.isInstance(view) && view.isShown) return cls.cast(view)
        if (view !is android.view.ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) }
    }
}
