/*
 * Wraps one MqttLibrary instance. initMqtt initializes it with ApiControl.MQTT_RUN_ON_DEBUG, so it
 * must follow environment selection, and registers this object as the message listener.
 * onMessageArrived is empty, so incoming messages are dropped here. reConnect simply runs initMqtt
 * again, which rereads the flag. sendMessage sends only for a logged-in user. The inner listener
 * only logs connection and delivery events, and getMqttClientInstance gives the app one shared
 * client.
 */
package com.belrafen.xmoviehall.net

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.terminal.net.MQTT
import com.belrafen.base.library.mqtt.MqttLibrary
import com.belrafen.xmoviehall.utils.UserManager

class MqttClient : MqttLibrary.MqttEventListener {

    private val TAG = MqttClient::class.java.simpleName

    /**
     * Created with the client, before initMqtt; being an inner class lets the listener use TAG.
     */
    private var mqttLibrary: MqttLibrary = MqttLibrary(MqttLogListenerImpl())

    fun initMqtt() {
        mqttLibrary.init(ApiControl.MQTT_RUN_ON_DEBUG)
        mqttLibrary.setMqttMessageListener(this)
    }

    override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
    }

    /**
     *  断开连接
     */
    fun disConnectMqtt() {
        mqttLibrary.disConnectMqtt()
    }

    /**
     *  是否在线
     *  @return true mqtt在线  false 为离线
     */
    fun isConnect(): Boolean {
        return mqttLibrary.isConnect
    }

    fun reConnect() {
        initMqtt()
    }

    /**
     * 发送数据
     */
    fun sendMessage(message: String?, msgType: MQTT.message_type) {
        try {
            // When no user is logged in, the message is dropped without notice.
            if (UserManager.isLogin()) {
                mqttLibrary.sendMessage(message, msgType)
            }
        } catch (e: Exception) {
            // Send errors are printed and not rethrown, so callers cannot tell that a send failed.
            e.printStackTrace()
        }
    }

    private inner class MqttLogListenerImpl : MqttLibrary.MqttLogListener {
        override fun connectComplete() {
            LogUtil.d(TAG, "MQTT: connectComplete")
        }

        override fun messageArrived() {
            LogUtil.d(TAG, "MQTT: messageArrived")
        }

        override fun deliveryComplete() {
            LogUtil.d(TAG, "MQTT: deliveryComplete")
        }

        override fun connectionLost() {
            LogUtil.d(TAG, "MQTT: connectionLost")
        }
    }



}
