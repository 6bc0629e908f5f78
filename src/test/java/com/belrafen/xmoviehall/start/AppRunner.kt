package com.belrafen.xmoviehall.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * The phone's part of a start: launches the manifest's MAIN/LAUNCHER activity in the application
 * Robolectric created from the manifest, runs the main looper, and launches each activity the app
 * starts in turn. Everything else is the app's own code.
 */
class AppRunner(private val onScreen: (String) -> Unit = {}) {

    /** Every activity reached, in order. */
    val screens = mutableListOf<Activity>()

    /** The class name of every activity the app started, in order, whether or not it is in the build. */
    val started = mutableListOf<String>()
    private var lastToast: String? = null
    private var lastDialog: Dialog? = null

    fun launch(): AppRunner {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
            ?: throw IllegalStateException("no MAIN/LAUNCHER activity in the manifest")
        start(main.setClassName(app.packageName, launcher.name))
        return this
    }

    /** Runs the main looper, launching each started activity, until nothing is started for [quietMs]. */
    fun settle(quietMs: Long = 3000): AppRunner {
        val app = RuntimeEnvironment.getApplication()
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMs) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                start(next)
                quietSince = System.currentTimeMillis()
            }
            report()
            Thread.sleep(20)
        }
        return this
    }

    private fun start(intent: Intent) {
        val name = intent.component!!.className
        started.add(name)
        @Suppress("UNCHECKED_CAST")
        val cls = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            onScreen("screen $name: not in the build")
            return
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        screens.add(activity)
        onScreen("screen ${cls.name}: ${texts(activity.window.decorView)}")
        report()
    }

    private fun report() {
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) {
            lastToast = toast
            onScreen("toast: $toast")
        }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog !== lastDialog && dialog.isShowing) {
            lastDialog = dialog
            onScreen("dialog ${dialog.javaClass.name}: ${texts(dialog.window!!.decorView)}")
        }
    }

    companion object {
        /**
         * Starts the server stand-in on a free loopback port, on its data file as [edit] changes it,
         * and points the app at it through the setting ApiControl reads.
         */
        fun serve(edit: (JsonObject) -> Unit = {}): StubServer {
            val data = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/stubserver/data.json")))).asJsonObject
            edit(data)
            val file = Files.createTempFile("data", ".json")
            Files.write(file, data.toString().toByteArray())
            val server = StubServer(0, file)
            System.setProperty("app.server", server.url())
            // As on a phone, Retrofit hands its callbacks to the main thread: it tells Android's VM
            // by this name, and the test JVM reports its own.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, AppRunner::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            return server
        }

        /**
         * Starts mosquitto on [port], by default a free loopback one, and points the app at it
         * (-Dapp.mqtt.port).
         */
        fun broker(port: Int = java.net.ServerSocket(0).use { it.localPort }): Process {
            val broker = ProcessBuilder("mosquitto", "-p", port.toString()).redirectErrorStream(true).start()
            val end = System.currentTimeMillis() + 5000
            while (runCatching { java.net.Socket("127.0.0.1", port).close() }.isFailure && System.currentTimeMillis() < end) Thread.sleep(50)
            System.setProperty("app.mqtt.port", port.toString())
            return broker
        }

        /**
         * Runs the main looper, [stepMs] of its clock at a time, until [value] gives a result other
         * than null or false; the server stand-in and the player answer on other threads. Fails
         * after [timeoutMs].
         */
        fun <T> waitFor(stepMs: Long = 16, timeoutMs: Long = 10_000, value: () -> T?): T {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                val result = value()
                if (result != null && result != false) return result
                if (System.currentTimeMillis() > end) throw AssertionError("timed out")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
                Thread.sleep(20)
            }
        }

        /** The first view of [cls] at or under [view]. */
        fun <T : View> find(view: View, cls: Class<T>): T? = when {
            cls.isInstance(view) -> cls.cast(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) }
            else -> null
        }

        /** The texts a screen shows: every visible TextView's text, in layout order. */
        fun texts(view: View): List<String> {
            if (!view.isShown) return emptyList()
            if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
            if (view !is ViewGroup) return emptyList()
            return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        }
    }
}
