/*
 * Checks how SrtParser reads an SRT file whose text lines are JSON, and how SubtitlesManager picks
 * the entry for the current position. The manager asks its listener for currentPosition. It then
 * reports the entry covering that position, or null, through onSubtitlesEntityChange, and the test
 * queues null as none.
 */
package com.belrafen.base.player.subtitles

import com.belrafen.xmoviehall.start.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class SubtitlesTest {

    private fun srtFile(): String {
        val file = File.createTempFile("subtitles", ".srt")
        // There are two cues: 1000 to 2500 ms with content only, and 3000 to 4000 ms with
        // direction top. Times use the hh:mm:ss,mmm form.
        file.writeText(
            "1\n00:00:01,000 --> 00:00:02,500\n{\"content\":\"first\"}\n\n" +
                "2\n00:00:03,000 --> 00:00:04,000\n{\"content\":\"second\",\"direction\":\"top\"}\n"
        )
        return file.path
    }

    @Test
    fun parserReadsTheTimingAndTheJsonLines() {
        val entries = SrtParser().parserSrtFile(srtFile())
        assertEquals(listOf(1, 2), entries.map { it.node })
        assertEquals(listOf(1000, 3000), entries.map { it.startTime })
        assertEquals(listOf(2500, 4000), entries.map { it.endTime })
        assertEquals("top", entries[1].direction)
    }

    /** Lets the 16 ms loop tick on Robolectric's clock until the next change arrives. */
    private fun LinkedBlockingQueue<Any>.next(): Any = AppRunner.waitFor { poll(20, TimeUnit.MILLISECONDS) }

    @Test
    fun managerShowsTheLineOfTheCurrentPosition() {
        val changes = LinkedBlockingQueue<Any>()
        // 1200 lies in the first cue, 2700 falls between the cues, and 3500 lies in the second.
        val position = AtomicInteger(1200)
        val manager = SubtitlesManager(object : SubtitlesManager.Listener {
            override val currentPosition: Int
                get() = position.get()

            override fun onSubtitlesEntityChange(entity: SubtitlesEntity?) {
                changes.put(entity ?: "none")
            }
        })
        manager.parserSrtFile(srtFile())
        assertEquals("first", (changes.next() as SubtitlesEntity).content)
        position.set(2700)
        assertEquals("none", changes.next())
        position.set(3500)
        assertEquals("second", (changes.next() as SubtitlesEntity).content)
        manager.release()
    }
}
