package com.belrafen.pumpkin_log

import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.SaveFileEntity
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.log.action.base.ActionLogUtil
import com.belrafen.xmoviehall.utils.log.action.types.ActionType
import com.belrafen.xmoviehall.start.AppRunner
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Action logs through the app's ActionLogUtil, on the log library its initSdk sets up: stored in LoggerDatabase, kept while the log server is
 * down, then uploaded (gzip + encrypt) to the stand-in with their fields.
 */
@RunWith(RobolectricTestRunner::class)
class ActionLogUploadTest {

    companion object {
        /**
         * Starts a stub server on a free port only to learn its number, then stops it. The port
         * stays closed until the test opens it again.
         */
        val port = StubServer(0, Paths.get("stubs/stubserver/data.json")).run { stop(); port() }

        /** Before the app is created: its start points the log library at a closed port. */
        @JvmStatic
        @BeforeClass
        fun serve() {
            System.setProperty("app.server", "http://127.0.0.1:$port")
        }
    }

    @Test
    fun actionIsStoredKeptWhileServerIsDownAndUploaded() {
        (RuntimeEnvironment.getApplication() as PumpkinApplication).initSdk()
        val dao = LoggerDatabase.getInstance().loggerDao()

        ActionLogUtil.log(ActionType.CLICK, hashMapOf("page_id" to "P0001"), hashMapOf("page_id" to "P0004"), "c_7")
        AppRunner.waitFor { dao.getAllLoggerInfo()!!.size == 1 }
        Thread.sleep(1500) // the upload to the closed port fails; the row stays for the next try
        assertTrue(dao.getAllLoggerInfo()!![0].loggerJson.contains("c_7"))
        assertEquals(1, dao.getAllLoggerInfo()!!.size)

        // Reopens the same port, so the library's next try reaches this server. The kept c_7 row
        // goes up together with the new c_8.
        val server = StubServer(port, Paths.get("stubs/stubserver/data.json"))
        try {
            ActionLogUtil.log(ActionType.UP, hashMapOf("page_id" to "P0004"), hashMapOf(), "c_8")
            // Waits for both the request and the emptied table, because the rows are expected to
            // be gone once the upload is received.
            AppRunner.waitFor { server.logs.isNotEmpty() && dao.getAllLoggerInfo()!!.isEmpty() }
            val frame = JsonParser.parseString(server.logs[0]).asJsonObject
            assertEquals(UserInfoGlobal.getInstance().getmDeviceId(), frame.getAsJsonObject("t").get("t_6").asString)
            // Each entry's a_1 field holds the action as a JSON string, so it is parsed a second
            // time.
            val actions = frame.getAsJsonArray("a").map { JsonParser.parseString(it.asJsonObject.get("a_1").asString).asJsonObject }
            // The older action comes first in the frame.
            assertEquals(listOf("c_7", "c_8"), actions.map { it.get("component_id").asString })
            assertEquals("CLICK", actions[0].get("action_type").asString)
            assertEquals("P0004", actions[0].getAsJsonObject("target_page").get("page_id").asString)
        } finally {
            server.stop()
        }
        // the subtitle path cache, through SaveFileDao_Impl
        LoggerDatabase.getInstance().getSaveFileDao().insertSaveFileEntity(SaveFileEntity("12_1_en", "/a"))
        // A second insert with the same key "12_1_en" replaces the first, so the lookup returns
        // "/b".
        LoggerDatabase.getInstance().getSaveFileDao().insertSaveFileEntity(SaveFileEntity("12_1_en", "/b"))
        assertEquals("/b", LoggerDatabase.getInstance().getSaveFileDao().getSaveFileEntity("12_1_en").filePath)
    }
}
