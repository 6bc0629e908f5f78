package com.belrafen.pumpkin_log

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.SaveFileEntity
import com.belrafen.xmoviehall.net.ApiControl
import com.belrafen.xmoviehall.utils.log.action.base.ActionLogUtil
import com.belrafen.xmoviehall.utils.log.action.types.ActionType
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Action logs through the app's ActionLogUtil: stored in LoggerDatabase, kept while the log server is
 * down, then uploaded (gzip + encrypt) to the stand-in with their fields.
 */
@RunWith(RobolectricTestRunner::class)
class ActionLogUploadTest {

    private object NetSetter : NetLibrary.DataSetter {
        override fun getApiBaseUrl() = ApiControl.HTTP_SERVER ?: ""
        override fun getOauthBaseUrl() = ApiControl.OAUTH_BASE_URL ?: ""
        override fun getLogBaseUrl() = ApiControl.POST_LOG ?: ""
        override fun getUserId() = 0
        override fun getDeviceId() = "device-1"
        override fun getUserPhone() = ""
        override fun getCidFromSp() = ""
        override fun getOldSessionId() = ""
        override fun getChannel() = "test"
        override fun openHttpLog() = false
        override fun addBelrafenInterceptor() = true
        override fun canUseCharles() = false
        override fun setCidToSP(cid: String) {}
        override fun isAgreePolicy() = false
        override fun platform() = 106
        override fun addYourInterceptor(httpManager: HttpManager.Companion) {}
        override fun addYourNetInterceptor(httpManager: HttpManager.Companion) {}
    }

    private object LogSetter : PumpkinLogLibrary.DataSetter {
        override fun getUserId() = 0
        override fun getUserPhone() = ""
        override fun getUserState_2() = 4
        override fun getChannel() = "test"
        override fun getDeviceId() = "device-1"
        override fun getIp() = "127.0.0.1"
        override fun getTerminal_category() = "106"
        override fun getNetworkType() = "true"
        override fun getIspName() = ""
        override fun getLogBaseUrl() = ApiControl.POST_LOG ?: ""
        override fun getLogUserIdForXmovie() = "ngdy_other-device-1"
        override fun isLowRamDeviceValue() = "false"
        override fun getTotalMemory() = "1"
        override fun getFreeMemory() = "1"
        override fun addYourInterceptor(builder: HttpManager.Companion) {}
        override fun addYourNetInterceptor(builder: HttpManager.Companion) {}
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(what())
    }

    @Test
    fun actionIsStoredKeptWhileServerIsDownAndUploaded() {
        val down = StubServer(0, Paths.get("stubs/stubserver/data.json"))
        val port = down.port()
        down.stop()
        System.setProperty("app.server", "http://127.0.0.1:$port")
        ApiControl.initEnvironment()
        val app = RuntimeEnvironment.getApplication()
        NetLibrary.init(app, NetSetter)
        PumpkinLogLibrary.init(app, LogSetter)
        vclogActionInit(app, 1, 60000, null)
        val dao = LoggerDatabase.getInstance().loggerDao()

        ActionLogUtil.log(ActionType.CLICK, hashMapOf("page_id" to "P0001"), hashMapOf("page_id" to "P0004"), "c_7")
        waitFor { dao.getAllLoggerInfo()!!.size == 1 }
        Thread.sleep(1500) // the upload to the closed port fails; the row stays for the next try
        assertTrue(dao.getAllLoggerInfo()!![0].loggerJson.contains("c_7"))
        assertEquals(1, dao.getAllLoggerInfo()!!.size)

        val server = StubServer(port, Paths.get("stubs/stubserver/data.json"))
        try {
            ActionLogUtil.log(ActionType.UP, hashMapOf("page_id" to "P0004"), hashMapOf(), "c_8")
            waitFor { server.logs.isNotEmpty() && dao.getAllLoggerInfo()!!.isEmpty() }
            val frame = JsonParser.parseString(server.logs[0]).asJsonObject
            assertEquals("device-1", frame.getAsJsonObject("t").get("t_6").asString)
            val actions = frame.getAsJsonArray("a").map { JsonParser.parseString(it.asJsonObject.get("a_1").asString).asJsonObject }
            assertEquals(listOf("c_7", "c_8"), actions.map { it.get("component_id").asString })
            assertEquals("CLICK", actions[0].get("action_type").asString)
            assertEquals("P0004", actions[0].getAsJsonObject("target_page").get("page_id").asString)
        } finally {
            server.stop()
        }
        // the subtitle path cache, through SaveFileDao_Impl
        LoggerDatabase.getInstance().getSaveFileDao().insertSaveFileEntity(SaveFileEntity("12_1_en", "/a"))
        LoggerDatabase.getInstance().getSaveFileDao().insertSaveFileEntity(SaveFileEntity("12_1_en", "/b"))
        assertEquals("/b", LoggerDatabase.getInstance().getSaveFileDao().getSaveFileEntity("12_1_en").filePath)
    }
}
