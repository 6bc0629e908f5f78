/*
 * Opens one Paho MQTT connection per instance and subscribes to this device's topic and this
 * user's topic. In development mode the broker is on this machine; in every other mode it is the
 * fixed TLS broker. The constructor connects, then subscribes. Outgoing messages go to
 * server/{type}, and live-broadcast and pad-control topics are added or dropped one call at a
 * time. Each MqttException is printed and not rethrown, so callers never see a broker failure.
 */
package cn.belrafen.terminal.net;

import cn.belrafen.terminal.RunMode;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * MQTT 连接：按运行环境选择 broker，连接后订阅本设备与本用户的主题。
 * Topics: device/{deviceId} and user/{userId} (incoming), live_broadcast/{id}, pad_control_tv/{userId},
 * server/{message_type} (outgoing).
 */
public class MQTT {

    /** 上行消息的类别，决定发往的主题 */
    public enum message_type {
        /**
         * name() of each constant becomes the topic suffix: user_data is published on
         * server/user_data.
         */
        user_data, monitor_service
    }

    private static final String PRODUCTION_BROKER = "ssl://mqtt.mediaservice.example:8883";

    private MqttClient client;

    /** device/{deviceId} and user/{userId}, subscribed on connect. */
    private final String[] ownTopics;

    public MQTT(RunMode runMode, String deviceId, String userId, String sessionId, String channel, String version,
                String token, Long connectTime, Long serverTime) {
        // The development broker is on this machine, port from -Dapp.mqtt.port (default 1883).
        String broker = runMode == RunMode.DEVELOPMENT
                ? "tcp://127.0.0.1:" + System.getProperty("app.mqtt.port", "1883") : PRODUCTION_BROKER;
        // Built once and kept, so subscribeOwnTopics can send the same pair again later; a null id
        // still gives a topic such as "device/null".
        ownTopics = new String[]{"device/" + deviceId, "user/" + userId};
        try {
            // The client id is deviceId and connectTime joined by "_": "d1" and 42 give "d1_42".
            // Under MQTT, a second connection with the same id makes the broker drop the first
            // one.
            client = new MqttClient(broker, deviceId + "_" + connectTime, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            // Six fields joined by "|": for example "d1|7|s9|c|2.0|99". A null field is written as
            // "null".
            options.setUserName(deviceId + "|" + userId + "|" + sessionId + "|" + channel + "|" + version + "|" + serverTime);
            // A null token throws NullPointerException, which the MqttException catch does not
            // handle, so it escapes the constructor.
            options.setPassword(token.toCharArray());
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // Blocks until the broker accepts or refuses, so the subscribe after it runs on an
            // open connection.
            client.connect(options);
            subscribeOwnTopics();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on connect, and again after an automatic reconnect, which the clean session leaves
     * without these subscriptions.
     */
    public void subscribeOwnTopics() {
        try {
            // The QoS array has one entry per topic, in the same order as ownTopics.
            client.subscribe(ownTopics, new int[]{1, 1});
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public MqttClient getClient() {
        return client;
    }

    public void disConnect() {
        try {
            // If disconnect throws, close is skipped, because both calls share one try.
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void sendMqttMessageToServer(message_type type, String message) {
        // A null type or message sends nothing and gives no sign of it.
        if (type == null || message == null) return;
        try {
            // QoS 1 and not retained: the broker does not keep this message for clients that
            // subscribe later.
            client.publish("server/" + type.name(), message.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void subscribeLiveBroadcast(String channelId) {
        subscribe("live_broadcast/" + channelId);
    }

    public void unsubscribeLiveBroadcast(List<String> channelIds) {
        // unsubscribe catches its own exception, so a failure on one id does not stop the loop for
        // the others.
        for (String id : channelIds) unsubscribe("live_broadcast/" + id);
    }

    public void subscribePadControlTvService(String userId) {
        subscribe("pad_control_tv/" + userId);
    }

    public void unSubscribePadControlTvService(String userId) {
        unsubscribe("pad_control_tv/" + userId);
    }

    private void subscribe(String topic) {
        try {
            client.subscribe(topic, 1);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void unsubscribe(String topic) {
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
