/*
 * Persists three nullable strings through SharedInstance, each under its own fixed key, with a put
 * and a get for each value that share that key.
 */
package cn.belrafen.base.util_lib.shared

/**
 * desc   :备注一些跟当前用户无关的配置数据，跟具体的实现逻辑无关
 */
object ConfigSharedUtil {

    /**
     * These strings are the storage addresses, so renaming one leaves values stored earlier
     * unreachable through the matching getter.
     */
    private const val DEVICE_ID_KEY = "device_id"

    private const val SESSION_ID_KEY = "session_id_in_library"

    private const val CID_KEY = "cid_in_library"

    /**
     * 存储预请求接口得到的DeviceID
     */
    fun putDevicesId(devicesId: String?) = SharedInstance.putString(DEVICE_ID_KEY, devicesId)

    /**
     * 得到在本机存储的预请求的DevicesId
     */
    fun getDevicesId(): String? = SharedInstance.getString(DEVICE_ID_KEY)

    /**
     * 存储预请求的时候得到的Session_Id
     */
    fun putSessionId(sessionId: String?) = SharedInstance.putString(SESSION_ID_KEY, sessionId)

    /**
     * 得到在本机存储的预请求的SessionId
     */
    fun getSessionId(): String? = SharedInstance.getString(SESSION_ID_KEY)

    /**
     * 存储预请求的时候得到的CID
     */
    fun putCid(cid: String?) = SharedInstance.putString(CID_KEY, cid)

    /**
     * 得到在本机存储的预请求的CID
     */
    fun getCid(): String? = SharedInstance.getString(CID_KEY)
}
