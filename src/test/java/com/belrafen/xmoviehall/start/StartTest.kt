package com.belrafen.xmoviehall.start

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import cn.belrafen.base.util_lib.ChannelManager
import com.belrafen.xmoviehall.activity.MainActivity
import com.belrafen.xmoviehall.activity.SplashActivityKt
import com.belrafen.xmoviehall.dialog.CheckVersionDialog
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.service.DownloadAppService
import com.belrafen.xmoviehall.update.UpdateSharedUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start from its launcher on the server stand-in, which offers a newer version only to
 * the update tests' build code and says show_status false for the review package.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            // This runs once for the class, so every test here, the audit one included, sees
            // show_status false in the served tree.
            AppRunner.serve {
                it.getAsJsonObject("static").getAsJsonObject("conf/vest_package_status").addProperty("show_status", false)
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun onlineReachesMainActivity() {
        // The channel field is static and another test sets "google", so each test sets its own
        // channel and does not depend on the order the tests run in.
        channel("")
        val run = AppRunner().launch().settle()
        assertEquals(MainActivity::class.java, run.screens.last().javaClass)
    }

    @Test
    fun auditModeWithShowStatusFalseOpensTheReviewHome() {
        channel("google")
        val run = AppRunner().launch().settle()
        // This checks the last activity started, by its class name, not the last screen created.
        assertEquals("com.belrafen.xmoviehall.activity.examine.ExamineMainActivity", run.started.last())
    }

    @Test
    fun offlineToastsAndRoutes() {
        channel("")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the assertions expect the offline toast and still the same end
        // screen as the online start.
        shadowOf(cm).setActiveNetworkInfo(null)
        val run = AppRunner().launch().settle()
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java, run.screens.last().javaClass)
    }

    @Test
    fun aLauncherStartOnTopOfTheRunningTaskClosesAtOnce() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivityKt::class.java)
        val controller = Robolectric.buildActivity(SplashActivityKt::class.java, intent)
        // This makes the splash look as if it were launched onto a task that is already running,
        // which is the case where it finishes inside onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.create()
        assertTrue(controller.get().isFinishing)
        // A phone throws SuperNotCalledException unless onCreate reached Activity.onCreate, which sets mCalled.
        assertTrue(ReflectionHelpers.getField<Boolean>(controller.get(), "mCalled"))
    }
}

/** The channel the app reads, as its build would set it: "google" is an audit channel. */
internal fun channel(name: String) =
    ChannelManager::class.java.getDeclaredField("cachedChannel").apply { isAccessible = true }.set(null, name)

/** A newer version on the stand-in: the update dialog, then "wait" or "update". */
@RunWith(RobolectricTestRunner::class)
class StartUpdateTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            AppRunner.serve {
                it.getAsJsonObject("app_version").addProperty("species", "10071")
                it.getAsJsonObject("app_version").addProperty("path", "http://127.0.0.1:9/update.apk")
            }
        }
    }

    // Both update tests start here. The update dialog must be showing and MainActivity must not be
    // reached yet, because the start is held until a button is chosen.
    private fun dialogUntilChosen(): Pair<AppRunner, CheckVersionDialog> {
        channel("")
        val run = AppRunner().launch().settle()
        val dialog = ShadowDialog.getLatestDialog() as CheckVersionDialog
        assertTrue(dialog.isShowing)
        assertTrue(run.screens.none { it is MainActivity })
        return run to dialog
    }

    @Test
    fun waitRecordsTheCancelAndTheStartGoesOn() {
        val (run, dialog) = dialogUntilChosen()
        dialog.findViewById<android.view.View>(R.id.bt_du_cancel).performClick()
        run.settle()
        // 10071 is the species served above, and the one cancel is counted under it.
        assertEquals(1, UpdateSharedUtil.getCount(10071))
        assertEquals(MainActivity::class.java, run.screens.last().javaClass)
    }

    @Test
    fun updateStartsTheDownloadService() {
        val (run, dialog) = dialogUntilChosen()
        dialog.findViewById<android.view.View>(R.id.bt_du_update).performClick()
        // This is read before settle, because the click itself starts DownloadAppService, and the
        // start then still goes on to MainActivity.
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadAppService::class.java.name, service.component!!.className)
        run.settle()
        assertEquals(MainActivity::class.java, run.screens.last().javaClass)
    }
}
