/*
 * Keeps one MQTT connection through the MQTT wrapper and its Paho client: it fetches an MQTT token
 * over HTTP, builds the connection for the current user and posts each incoming message on the
 * main thread to one single listener and to a list of listeners. Connecting and subscription
 * changes are queued on SingleThreadExecutor. Returning to the foreground, network changes and a
 * timer thread all call reConnect, which queues init only while disconnected. The remembered
 * channel id is subscribed again after a rebuild or reconnect. parseEntity turns a received JSON
 * string into a typed content entity.
 */
package com.belrafen.base.library.mqtt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.terminal.RunMode
import cn.belrafen.terminal.net.MQTT

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.converter.ParameterizedTypeImpl
import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.base.library.http.entity.BaseMqttEntity
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.base.library.http.entity.MqttTokenEntity
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.SingleThreadExecutor

import java.util.Arrays
import java.util.Locale

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

import retrofit2.Call

class MqttLibrary {
    /**
     * Set only by connectMqtt and cleared by disConnectMqtt; isConnect treats null here as
     * disconnected.
     */
    private var mqtt: MQTT? = null
    private var client: MqttClient? = null
    private var messageListeners //多个监听通知
            : MutableList<MqttEventListener>? = null
    private var messageListener //单独监听通知
            : MqttEventListener? = null
    private var logListener //mqtt连接状态日志监听
            : MqttLogListener? = null
    /**
     * connectMqtt starts a new thread only when none exists or the previous one is no longer
     * alive; disConnectMqtt interrupts it.
     */
    private var timerThread //重连线程
            : MqttTimerThread? = null
    /**
     * Set by subscribeLiveBroadCast and cleared by either unSubscribeLiveBroadCasts, so a rebuilt
     * client or a completed reconnect subscribes only the last channel still wanted.
     */
    private var channelId: String? = null //频道，重连以后接着进行

    /**
     * Both constructors register the same foreground and network listeners. The foreground
     * listener is assigned to a single field, so it replaces whatever listener was set there
     * before.
     */
    constructor() {
        AndroidForegroundBackgroundUtil.backGroundListener = backGroundListener
        NetworkUtil.addNetWorkStateChangeListener(networkStateChangeListener)
    }

    constructor(logListener: MqttLogListener?) {
        this.logListener = logListener
        AndroidForegroundBackgroundUtil.backGroundListener = backGroundListener
        NetworkUtil.addNetWorkStateChangeListener(networkStateChangeListener)
    }

    private val backGroundListener: AndroidForegroundBackgroundUtil.BackGroundListener =
        object : AndroidForegroundBackgroundUtil.BackGroundListener {
            override fun backForeground() {
                LogUtil.d("NetLibrary_mqtt", "re back foreground")
                reConnect()
            }

            override fun goInBackground() {}
        }
    private val networkStateChangeListener: NetworkUtil.OnNetWorkStateChange =
        object : NetworkUtil.OnNetWorkStateChange {
            override fun onNetWorkStateChanged(netWorkState: Int) {
                LogUtil.d("NetLibrary_mqtt", "mqtt -- network state change $netWorkState")
                reConnect()
            }
        }
    private var isDebug = false
    /**
     * Updated only after the MQTT token request finishes without an exception; connectMqtt
     * compares it with the current user id to skip an unneeded rebuild.
     */
    private var lastUserId = -1111

    /**
     * 连接mqtt
     */
    private fun connectMqtt(isDebug: Boolean) {
        // With no network this returns silently, and a later network change calls reConnect again.
        if (!NetworkUtil.isNetWorkConnected()) return
        //如果是aph平台没有user的情况，就不应该连接mqtt
        val isAph = NetLibrary.platform() == 1
        val userId = NetLibrary.getUserId()
        if (isAph && userId == 0) {
            LogUtil.d("NetLibrary_mqtt", "aph not need regist 0 user_id")
            return
        }
        //如果user没有发生变化，mqtt连接正常，就不做处理
        if (userId == lastUserId && isConnect) {
            LogUtil.d("NetLibrary_mqtt", "mqtt is connected.user id is same one: return")
            return
        }
        LogUtil.d("NetLibrary_mqtt", "start init mqtt")
        // disConnectMqtt acts only when connected, so a wrapper that exists but is not connected
        // is simply replaced below.
        disConnectMqtt() //连接之前尝试关闭重连线程，并且断开连接
        this.isDebug = isDebug
        val runMode = if (isDebug) RunMode.DEVELOPMENT else RunMode.PRODUCTION
        val deviceId = NetLibrary.getDeviceId()
        val sessionId = SessionManager.sessionId
        val channelName = NetLibrary.getChannelName()
        val mVersionCode = AppUtil.getVersion()
        var token = ""
        // This blocks the executor thread. A missing body or token leaves token empty and the
        // connect still goes ahead. Any exception returns without updating lastUserId, so a later
        // reConnect tries again; because disConnectMqtt has already run, no connection remains in
        // that case.
        try {
            val mqttToken: Call<MqttTokenEntity?> = oAuthApiServiceInstance.getMqttToken(channelName)
            val mqttTokenEntity = mqttToken.execute().body()
            token = if (mqttTokenEntity != null) {
                mqttTokenEntity.getToken() ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            return
        }
        lastUserId = userId
        LogUtil.d(
            "NetLibrary_mqtt", """
     initMQTT-->isDebug:${isDebug};deviceId:$deviceId;userId:$userId;channelName:$channelName
     """.trimIndent()
        )
        // userId is passed as decimal text; token is never null here because it falls back to an
        // empty string.
        mqtt = MQTT(
            runMode,
            deviceId,
            userId.toString(),
            sessionId,
            channelName,
            mVersionCode,
            token!!,
            System.currentTimeMillis(),
            ServerDateUtils.getServerTime()
        )
        // The callback and the channel resubscribe happen only when the wrapper exposes a client;
        // if it does not, client becomes null and isConnect stays false.
        val newMqttClient = mqtt!!.client
        //此监听为最外层全局监听，即接收MQTT是否连接、是否接受到消息等
        newMqttClient?.let {
            it.setCallback(mqttInnerListener)
            if (!TextUtils.isEmpty(channelId)) {
                LogUtil.d("NetLibrary_mqtt", "has old channel id. re sub it")
                // subscribeLiveBroadCast only queues its work, so the subscribe runs on this same
                // executor after connectMqtt returns.
                subscribeLiveBroadCast(channelId!!)
            }
        }
        client = newMqttClient
        //开启mqtt重连线程
        if (timerThread != null && timerThread!!.isAlive()) {
            LogUtil.d("NetLibrary_mqtt", "mqtt timer thread is alive")
            return
        }
        timerThread = MqttTimerThread(timerListener)
        timerThread!!.start()
        LogUtil.d("NetLibrary_mqtt", "mqtt timer thread start")
    }

    /**
     * 添加mqtt消息通知监听
     */
    fun addMqttMessageListener(listener: MqttEventListener?) {
        // Null and duplicate listeners (compared with equals) are ignored, and the list is created
        // on the first add.
        if (listener == null) {
            return
        }
        if (messageListeners == null) {
            messageListeners = ArrayList()
        }
        if (messageListeners!!.contains(listener)) {
            return
        }
        messageListeners!!.add(listener)
    }

    /**
     * 断开连接
     */
    fun disConnectMqtt() {
        // Does nothing unless connected. client is not cleared, but isConnect reads false once
        // mqtt is null.
        if (!isConnect) {
            return
        }
        LogUtil.d("NetLibrary_mqtt", "disconnect mqtt")
        timerThread?.interrupt()
        mqtt?.disConnect()
        mqtt = null
    }

    /**
     * mqtt初始化
     */
    fun init(isDebug: Boolean) {
        // Returns at once; the connect runs later on SingleThreadExecutor, so calls made right
        // after may still see the old state.
        SingleThreadExecutor.submit {connectMqtt(isDebug)}
    }

    /**
     * mqtt是不是在连接中
     * @return
     */
    val isConnect: Boolean
        get() = if (mqtt == null || client == null) {
            false
        } else client!!.isConnected

    /**
     * 尝试重连
     */
    fun reConnect() {
        // Reuses the isDebug value from the last connect attempt; it stays false until a connect
        // has passed its early checks.
        val connected = isConnect
        LogUtil.d("NetLibrary_mqtt", "mqtt is connected?:$connected")
        if (!connected && NetworkUtil.isNetWorkConnected()) {
            LogUtil.d("NetLibrary_mqtt", "mqtt re connect")
            init(isDebug)
        }
    }

    /**
     * 移除某个mqtt消息通知监听
     */
    fun removeMqttMessageListener(listener: MqttEventListener?) {
        if (listener == null) {
            return
        }
        if (messageListeners == null) {
            return
        }
        messageListeners!!.remove(listener)
    }

    /**
     * 发送消息
     * @param message
     */
    @Throws(MqttException::class)
    fun sendMessage(message: String?, msg_type: MQTT.message_type?) {
        // While disconnected, messages are dropped without an error.
        if (!isConnect) {
            return
        }
        val format = String.format(Locale.US, "mqtt send:%s", message)
        LogUtil.d("NetLibrary_mqtt", format)
        mqtt?.sendMqttMessageToServer(msg_type,message)
    }

    /**
     * 只能监听一个message通知
     * @param listener
     */
    fun setMqttMessageListener(listener: MqttEventListener?) {
        // Replaces any earlier single listener, and null clears it; this is separate from the list
        // managed by add and remove.
        messageListener = listener
    }

    /**
     * 订阅直播频道
     */
    fun subscribeLiveBroadCast(liveBroadcastChannelId: String) {
        // channelId is stored before the queued subscribe runs, so a connect in between already
        // resubscribes it, and if mqtt is null when the task runs, the id is still kept for the
        // next connect.
        this.channelId = liveBroadcastChannelId
        SingleThreadExecutor.submit {
            LogUtil.d(
                "NetLibrary_mqtt",
                "mqtt sub channel id:$liveBroadcastChannelId"
            )
            mqtt?.subscribeLiveBroadcast(liveBroadcastChannelId)
        }
    }

    /**
     * 订阅平板控电视服务
     */
    fun subscribePadControlTv() {
        SingleThreadExecutor.submit {
            LogUtil.d(
                "NetLibrary_mqtt",
                "mqtt sub control:" + NetLibrary.getUserId()
            )
            // The user id is read when the queued task runs, not when this method is called; the
            // same holds for the unsubscribe below.
            mqtt?.subscribePadControlTvService(NetLibrary.getUserId().toString())
        }
    }

    /**
     * 退订直播频道
     */
    fun unSubscribeLiveBroadCasts(id: String) {
        // Clearing channelId, whatever id is passed, stops later reconnects from subscribing a
        // channel again.
        channelId = null
        SingleThreadExecutor.submit {
            LogUtil.d("NetLibrary_mqtt", "mqtt un sub channel id:$id")
            mqtt?.unsubscribeLiveBroadcast(arrayListOf(id))
        }
    }

    /**
     * 退订平板控电视服务
     */
    fun unSubscribePadControlTv() {
        SingleThreadExecutor.submit {
            LogUtil.d(
                "NetLibrary_mqtt",
                "mqtt un sub control:" + NetLibrary.getUserId()
            )
            mqtt?.unSubscribePadControlTvService(NetLibrary.getUserId().toString())
        }
    }

    fun unSubscribeLiveBroadCasts(ids: MutableList<String>) {
        channelId = null
        SingleThreadExecutor.submit {
            LogUtil.d("NetLibrary_mqtt", "mqtt un sub channel id:" + Arrays.asList<Any>(ids))
            mqtt?.unsubscribeLiveBroadcast(ids)
        }
    }

    /**
     * 定时器监听
     */
    private val timerListener = object : MqttTimerThread.Listener {
        // Returns the state at this moment; reConnect only queues init, so a reconnect started
        // here may not show in the result until a later loop.
        override fun onLoop(): Boolean {
            LogUtil.d("NetLibrary_mqtt", "loop thread looping")
            reConnect()
            return isConnect
        }
    }
    /**
     * Every message callback is posted to the main looper through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * mqtt 回调监听
     */
    private val mqttInnerListener = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.d("NetLibrary_mqtt", "connect mqtt complete")
            if (logListener != null) {
                logListener!!.connectComplete()
            }
            // An automatic reconnect also subscribes the device and user topics again, as the
            // session is clean. It queues on the executor like the subscriptions below.
            if (reconnect) SingleThreadExecutor.submit { mqtt?.subscribeOwnTopics() }
            // The remembered channel is resubscribed after every completed connect reported here,
            // on first connects as well as automatic reconnects.
            if (!TextUtils.isEmpty(channelId)) {
                LogUtil.d("NetLibrary_mqtt", "has old channel id. re sub it")
                subscribeLiveBroadCast(channelId!!)
            }
        }

        // Only logs and notifies; recovery is left to automatic reconnect or to the timer and
        // listeners that call reConnect.
        override fun connectionLost(cause: Throwable) {
            LogUtil.d("NetLibrary_mqtt", "mqtt lost")
            if (logListener != null) {
                logListener!!.connectionLost()
            }
            cause.printStackTrace()
        }

        @Throws(Exception::class)
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (null!= logListener){
                logListener!!.messageArrived()
            }
            val payload = message?.payload
            payload?.let {
                val s = String(it)
                LogUtil.d("NetLibrary_mqtt", "mqtt receive message:$s")
                val jsonObject = JSONObject(s)
                // optString returns an empty string for a missing key, so listeners always receive
                // non-null type and code.
                val msg_type = jsonObject.optString("msg_type")
                val msg_code = jsonObject.optString("msg_code")
                val device_id = jsonObject.optString("device_id")
                //处理单独的listener
                val singleListener = messageListener
                if (singleListener != null) {
                    handler.post { singleListener.onMessageArrived(msg_type, msg_code, s) }
                }

                //处理全部的监听队列
                messageListeners?.let { listeners ->
                    for (listener in listeners) {
                        // Each listener gets its own posted task with the raw JSON string as well
                        // as the extracted type and code.
                        handler.post { listener.onMessageArrived(msg_type, msg_code, s) }
                    }
                }
            }


        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.d("NetLibrary_mqtt", "mqtt delivery complete")
            logListener?.deliveryComplete()
        }
    }

    /**
     * mqtt log
     */
    interface MqttLogListener {
        fun connectComplete()
        fun connectionLost()
        fun deliveryComplete()
        fun messageArrived()
    }

    //mqtt消息监听
    interface MqttEventListener {
        fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String)
    }
}

const val MQTT_TAG = "NetLibrary_mqtt"

/**
 * 将 MQTT 消息解析为指定的内容实体，并把外层的 device_id 写入内容中
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseMqttContentEntity> parseEntity(jsonStr: String, clazz: Class<T>): T {
    // Builds the type BaseMqttEntity<clazz> at run time so that Gson fills content with the
    // requested class despite type erasure; for example, parseEntity(json, Foo::class.java) parses
    // as BaseMqttEntity<Foo> and returns its Foo content.
    val newParameter = ParameterizedTypeImpl(
        BaseMqttEntity::class.java, arrayOf(clazz)
    )
    val entity = GsonInstance.getGson().fromJson<BaseMqttEntity<T>>(jsonStr, newParameter)
    entity.content.device_id = entity.device_id
    return entity.content as T
}
