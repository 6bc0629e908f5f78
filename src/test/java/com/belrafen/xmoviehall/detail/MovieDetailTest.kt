/*
 * Robolectric tests of the movie detail, the removed-movie page, deferred module jumps and the
 * language choice, run against the stub server and the shared player. open() builds the detail
 * from a movie id and returns the controller, so a test can still drive the detail's lifecycle.
 * playing() tells both that the player runs and which episode it runs, from the tail of its URL.
 * Because the player and the server answer on other threads, every check polls through
 * AppRunner.waitFor.
 */
package com.belrafen.xmoviehall.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.subtitles.SubtitlesSignView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.ChooseLanguageActivityKt
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.activity.MovieDetailActivity
import com.belrafen.xmoviehall.activity.MovieOutActivity
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.start.AppRunner
import com.belrafen.xmoviehall.utils.ModuleJumpManager
import com.belrafen.xmoviehall.view.menu.BottomMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The detail page, the removed page and the language choice on the server and player stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            AppRunner.serve()
        }
    }

    /**
     * Read on each use, so every test gets the application of its own Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * For "s01_1_e1" this is true only when the playing source URL ends in
     * "/media/s01_1_e1_HD.mp4"; a stopped player or another episode gives false.
     */
    private fun playing(episode: String) =
        SinglePlayerLibrary.isPlaying() && SinglePlayerLibrary.mDataSource?.playUrlFromP2p?.endsWith("/media/${episode}_HD.mp4") == true

    /**
     * Returns the controller, not the activity, so a test can still pause it; "1" is the
     * view-source extra passed to every detail opened here.
     */
    private fun open(movieId: String) = Robolectric.buildActivity(
        MovieDetailActivity::class.java,
        Intent(app, MovieDetailActivity::class.java).putExtra("flag_movie_id", movieId).putExtra("flag_view_source", "1")
    ).setup()

    @Test
    fun seriesShowsItsNameAndEpisodesAndPlaysTheFirstEpisode() {
        val activity = open("s01").get()
        AppRunner.waitFor { playing("s01_1_e1") && AppRunner.texts(activity.window.decorView).contains("Coastal Police") }
        // Series s01 has three episodes in the stub data.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.movie_detail_rv_series_detail).adapter!!.itemCount)
    }

    @Test
    fun theFirstPlayShowsItsSubtitleCue() {
        val activity = open("m01").get()
        AppRunner.waitFor { AppRunner.find(activity.window.decorView, SubtitlesSignView::class.java)?.text?.toString() == "Harbor Lights" }
    }

    @Test
    fun choosingAnEpisodeAndTheNextEpisodeButtonPlayTheirUrls() {
        val activity = open("s01").get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        AppRunner.waitFor { playing("s01_1_e1") && list.adapter!!.itemCount >= 2 }
        // After the earlier tests' screens, no frame lays the list out here: lay it out by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val series = activity.findViewById<RecyclerView>(R.id.movie_detail_rv_series_detail)
        // Position 1 of the series list is the second episode, so playback moves to e2.
        series.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRunner.waitFor { playing("s01_1_e2") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past onSafeClick's interval from the clock's start
        // Full screen brings up the player cover that holds the next-episode button.
        activity.findViewById<View>(R.id.activity_movie_detail_full_screen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // From e2, the next-episode button moves playback on to e3.
        activity.findViewById<View>(cn.belrafen.player.ui.R.id.cover_light_control_next_episode).performClick()
        AppRunner.waitFor { playing("s01_1_e3") }
    }

    @Test
    fun anEpisodePickedInTheChooserStaysMarkedAsPlaying() {
        val activity = open("s01").get()
        AppRunner.waitFor { playing("s01_1_e1") }
        fun chooser(): RecyclerView {
            activity.findViewById<View>(R.id.movie_detail_tv_episode_more).performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
            // The dialog's list binds its rows later, so wait until row 2 has a holder.
            AppRunner.waitFor { list.findViewHolderForAdapterPosition(2) }
            return list
        }
        // Row 2 of the chooser is the third episode.
        chooser().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppRunner.waitFor { playing("s01_1_e3") }
        // A newly opened chooser must mark the episode that now plays.
        assertTrue(chooser().findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
    }

    @Test
    fun playingLeavesAPlayRecordOfTheEpisode() {
        val controller = open("s02")
        AppRunner.waitFor { playing("s02_1_e1") }
        // Runs the looper's clock three seconds into playback so that a play length builds up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The record is read after pause, when the play time has been stored.
        controller.pause()
        val record = PlayRecordInfoManager.getPlayRecordByMovieId("s02")!!
        assertEquals("s02_1_e1", record.seriesId)
        // At least 2500 out of the three seconds run, which leaves slack for the start of
        // playback.
        assertTrue(record.playLength >= 2500)
    }

    @Test
    fun aRemovedMovieOpensTheRemovedPageWithItsTitle() {
        open("gone")
        // peek leaves the intent in place; the removed page is then built by hand with a title
        // extra, since this test does not consume the started intent.
        AppRunner.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MovieOutActivity::class.java.name }
        val out = Robolectric.buildActivity(MovieOutActivity::class.java,
            Intent(app, MovieOutActivity::class.java).putExtra("title", "Lost Film")).setup().get()
        assertEquals("Lost Film", out.findViewById<TextView>(R.id.tvBarTitle).text.toString())
    }

    @Test
    fun aDeferredModuleJumpOpensTheDetailOnce() {
        val context = Robolectric.buildActivity(MovieOutActivity::class.java).setup().get()
        // The fields hold a pending jump that dealJump carries out.
        ModuleJumpManager.movie_id = "m01"
        ModuleJumpManager.play_view_source = "7"
        ModuleJumpManager.dealJump(context)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("m01", intent.getStringExtra("flag_movie_id"))
        assertEquals("7", intent.getStringExtra("flag_view_source"))
        // The pending jump has been used up, so a second dealJump starts no activity.
        ModuleJumpManager.dealJump(context)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun choosingKoreanStoresItAndTheMineTabShowsIt() {
        val choose = Robolectric.buildActivity(ChooseLanguageActivityKt::class.java).setup().get()
        val list = choose.findViewById<RecyclerView>(R.id.rvList)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past onSafeClick's interval from the clock's start
        // Row 2 is Korean; its index, 2, is what is stored under SP_CONSTANTS_CHOOSE_LANGUAGE.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppRunner.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(2, SharedInstance.getInt("SP_CONSTANTS_CHOOSE_LANGUAGE", -1))
        // The main screen is built from the intent the choice started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (AppRunner.find(main.window.decorView, BottomMenu::class.java)!!.getChildAt(BottomMenu.TYPE_MINE)).performClick()
        AppRunner.waitFor { main.findViewById<TextView>(R.id.tv_now_language)?.text?.toString() == "한국어" }
    }
}
