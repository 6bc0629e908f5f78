/*
 * Exercises LightControlCover attached to SinglePlayerLibrary inside a Robolectric activity. A
 * small Screen acts as the detail screen does: each episode request from the cover is recorded in
 * played and started through SinglePlayerLibrary.play. The tests cover automatic next-episode
 * playback, start positions near the end, the episode chooser and previous button, and drag
 * gestures for seeking and volume. The main looper is advanced by hand through idle, so player
 * events and playback time move only when a test idles.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.config.PlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The light control cover on the stand-in engine, driven as the detail screen drives it. */
@RunWith(RobolectricTestRunner::class)
class LightControlCoverTest {

    class Episode(private val id: String) : AbsSeasonItem.AbsEpisodeItem {
        override fun getEpisodeName() = id
        override fun getEpisodeId() = id
    }

    class Season(private val id: String, private val episodes: MutableList<AbsSeasonItem.AbsEpisodeItem>) : AbsSeasonItem {
        override fun getSeasonName() = id
        override fun getCurrentEpisodeList() = episodes
        override fun getSeasonId() = id
    }

    /** Plays the episode the cover asks for, as the detail screen does. */
    class Screen : ControlCover.PlayerActionListener {
        /**
         * Episode ids in the order playback was requested; each test asserts on this record.
         */
        val played = ArrayList<String>()
        fun play(episodeId: String, startPos: Int = 0) {
            played.add(episodeId)
            SinglePlayerLibrary.play(DataSource().apply {
                // Only the episode id and start position vary. Every episode uses season s1,
                // matching the season list the cover is given.
                playUrlFromP2p = "http://127.0.0.1/$episodeId.mp4"
                setSeasonId("s1")
                setEpisodeId(episodeId)
                setStartPos(startPos)
            }, null)
        }
        override fun onEpisodeItemClick(seasonId: String, episodeId: String) = play(episodeId)
        override fun onNextEpisodeClick(seasonId: String, episodeId: String) = play(episodeId)
        override fun onPreEpisodeClick(seasonId: String, episodeId: String) = play(episodeId)
        override fun onCompleteShouldPlayNextEpisode(seasonId: String, episodeId: String) = play(episodeId)
        /**
         * Definition and season-level actions start no playback, so they do nothing here.
         */
        override fun onDefinitionItemClick(mediaResolution: String) {}
        override fun onSeasonBtnClick() {}
        override fun onSeasonItemClick(clickIndex: Int, clickSeasonId: String) {}
    }

    private val screen = Screen()
    private lateinit var cover: LightControlCover

    /**
     * Runs the main-thread tasks due within the given milliseconds of Robolectric's clock, which
     * is also how playback time advances.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startFirstEpisode() {
        // The cover is built on an activity context, and the container becomes the activity's
        // content so the player's views sit in its window.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UtilLibrary.initContext(activity.application)
        PlayerLibrary.init(activity.application)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        cover = LightControlCover(activity, object : LightControlCover.OnClickListener {
            override fun onBackClick() {}
        })
        cover.playActionListener = screen
        SinglePlayerLibrary.addReceiver("control", cover)
        SinglePlayerLibrary.attachContainer(container)
        screen.play("e1")
        // The first idle lets the start events reach the cover before it gets the season list. The
        // second idle applies that list with e1 marked as current.
        idle(0)
        cover.setSeasonListData(listOf(Season("s1", mutableListOf(Episode("e1"), Episode("e2")))), "s1", "e1")
        idle(0)
    }

    @After
    fun release() = SinglePlayerLibrary.releasePointer()

    @Test
    fun theEndOfAnEpisodePlaysTheNextOneAndTheLastOneStartsOver() {
        startFirstEpisode()
        // This seeks to two seconds before the 60 s end. Idling 2000 ms reaches the end, and the
        // cover asks for e2, the next episode in s1.
        SinglePlayerLibrary.seekTo(59000)
        idle(2000)
        assertEquals(listOf("e1", "e2"), screen.played)
        assertEquals("e2", SinglePlayerLibrary.mDataSource!!.getEpisodeId())

        // e2 is the last episode, so its end requests nothing new. Playback starts over instead,
        // with state 3 and a position under 2 s.
        SinglePlayerLibrary.seekTo(59000)
        idle(2000)
        assertEquals(listOf("e1", "e2"), screen.played)
        assertEquals(3, SinglePlayerLibrary.getState())
        assertTrue(SinglePlayerLibrary.getCurrentPosition() < 2000)
    }

    @Test
    fun aRecordWithinTenSecondsOfTheEndPlaysFromTheStartAndAnEarlierOneResumes() {
        startFirstEpisode()
        // 55 s is within 10 s of the 60 s end, so e2 starts at 0. 45 s is 15 s from the end, so e1
        // resumes there.
        screen.play("e2", startPos = 55000)
        idle(0)
        assertEquals(0, SinglePlayerLibrary.getCurrentPosition())
        screen.play("e1", startPos = 45000)
        idle(0)
        assertEquals(45000, SinglePlayerLibrary.getCurrentPosition())
    }

    @Test
    fun theEpisodeChooserAndThePreviousButtonPlayTheChosenEpisode() {
        startFirstEpisode()
        cover.view.findViewById<View>(R.id.cover_light_control_bottom_season_view).performClick()
        // Half a second lets the chooser's posted work run before its episode list is searched.
        idle(500)
        val episodes = cover.view.findViewById<RecyclerView>(R.id.view_definition_episode_list)
        // Adapter position 1 is e2, the second episode of s1. From e2, the previous button then
        // requests e1.
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(0)
        assertEquals(listOf("e1", "e2"), screen.played)

        cover.view.findViewById<View>(R.id.cover_light_control_pre_episode).performClick()
        idle(0)
        assertEquals(listOf("e1", "e2", "e1"), screen.played)
    }

    @Test
    fun aHorizontalDragSeeksAndARightVerticalDragRaisesTheVolume() {
        startFirstEpisode()
        // Playing for 10 s first makes the seek start from a known position of 10000.
        idle(10000)
        val width = ScreenUtilsLibrary.getScreenWidth().toFloat()
        val height = ScreenUtilsLibrary.getScreenHeight().toFloat()
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, height / 2, 0)
        // The move from x 0 to half the width gives a distanceX of minus half the width, read as a
        // forward drag. onEndGesture then applies the seek.
        cover.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, width / 2, height / 2, 0), -width / 2, 0f)
        cover.onEndGesture()
        idle(0)
        // half the screen's width moves a third of half the 60 s: from 10 s to 19.9 s
        assertEquals(19900, SinglePlayerLibrary.getCurrentPosition())

        val audio = cover.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val before = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The drag starts three quarters across, on the right, and moves up by half the height.
        // The positive distanceY raises the music stream volume, which is checked without idling.
        val right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 3 / 4, height * 3 / 4, 0)
        cover.onScroll(right, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, width * 3 / 4, height / 4, 0), 0f, height / 2)
        cover.onEndGesture()
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before)
    }
}
