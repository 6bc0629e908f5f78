/*
 * Robolectric tests that drive the commentary home through its settings tab, the feedback dialog,
 * the about screen and the back key. Once per class, AppRunner.serve starts the stub server and
 * points the app at it. settings() builds the home, switches it to tab 2 and idles the main looper
 * so the tab's views exist. feedBack() then clicks the feedback entry, fills the latest dialog and
 * confirms it. A typed text that matches the stored command word starts MainActivity instead of
 * showing the toast.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.os.Looper
import android.view.View
import android.widget.EditText
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.start.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The commentary home with its tabs, the audit settings, feedback and about. */
@RunWith(RobolectricTestRunner::class)
class CommentaryHomeTest {

    /**
     * Runs once before any test, so all tests in the class share one server and its port.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            AppRunner.serve()
        }
    }

    @Before
    fun languageReady() {
        // The splash leaves the translation model downloaded; the toast's text passes through it.
        SharedInstance.putBoolean("SP_CONSTANTS_LANGUAGE_HAVE_DOWNLOAD", true)
    }

    /**
     * Callers get the activity only after the tab switch has run, so the settings views can be
     * found by id.
     */
    private fun settings(): CommentaryHomeActivity {
        val home = Robolectric.buildActivity(CommentaryHomeActivity::class.java).setup().get()
        // Index 2 is the tab that holds the feedback and about entries clicked below; the idle
        // that follows runs the switch the call posts.
        home.actionSwitchFragment(2, true)
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun feedBack(home: CommentaryHomeActivity, text: String) {
        // The dialog is taken as the latest one shown, so this click must be the last thing that
        // opens a dialog before the lookup.
        home.findViewById<View>(R.id.fragment_audit_setting_feedback).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_audit_feed_back_content).setText(text)
        dialog.findViewById<View>(R.id.dialog_audit_feed_back_sure).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedbackShowsItsToast() {
        // The spaces around the text do not stop the feedback from being sent.
        feedBack(settings(), "  too slow  ")
        // waitFor polls the main looper in 16 ms steps until a toast exists, because the text
        // reaches the toast only after its translation.
        assertEquals("反馈意见已发至邮箱：feedback@mail.example", AppRunner.waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun feedbackWithTheCommandWordOpensTheMainMode() {
        // The stored word is compared with the typed text after the surrounding spaces are
        // dropped: " watch " still matches "watch".
        SharedInstance.putString("IS_GO_MAIN_ACTIVITY_COMMAND_WORD", "watch")
        val home = settings()
        feedBack(home, " watch ")
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Taking the command path shows no feedback toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsTheVersion() {
        val home = settings()
        home.findViewById<View>(R.id.fragment_audit_setting_about).performClick()
        // The intent the click started is passed on, so the about screen is built with its real
        // extras.
        val about = Robolectric.buildActivity(AuditAboutActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertTrue(AppRunner.texts(about.window.decorView).contains("版本号 1.0.5"))
    }

    @Test
    fun backTwiceQuits() {
        val home = Robolectric.buildActivity(CommentaryHomeActivity::class.java).setup().get()
        // The first back press only shows the exit tip; only a second press finishes the home.
        home.onBackPressed()
        assertEquals(home.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
