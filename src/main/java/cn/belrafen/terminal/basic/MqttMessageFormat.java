/*
 * Builds the JSON text of outgoing MQTT messages, with one static method per message kind, each
 * returning the result as a string. Each method fills an outer map with msg_type, a timestamp read
 * from the clock at call time, app_version and the app type from Version. For all but
 * monitorService it also adds a device_id and a nested content map that carries the message's own
 * fields. Most methods first reject null or empty required arguments and then return an empty
 * string instead of JSON, so callers must test for "" before sending. The class keeps no state, so
 * its methods can be called in any order.
 */
package cn.belrafen.terminal.basic;

import cn.belrafen.terminal.Version;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders and no fields, so no call depends on an earlier one. Every builder
 * puts its keys into a HashMap, which keeps no insertion order. The key order in the produced JSON
 * therefore does not follow the order of the put calls, and receivers should look keys up by name.
 */
public class MqttMessageFormat {

    /**
     * Builds a collection_movie message. userId, deviceId, movieId and state must each be non-null
     * and non-empty, or the result is "". version is not checked. Example: ("u1", true, "d1",
     * "m9", "1", "2.0") yields content {user_id:"u1", user_type:"children", movie_id:"m9",
     * state:"1"}, inside an envelope whose device_id is "d1" and app_version is "2.0".
     */
    public static String collectionMovie(String userId, boolean isChildren, String deviceId, String movieId, String state,
                                         String version) {
        // Each pair tests for null first because "".equalsIgnoreCase(null) returns false, so the
        // empty-string test alone would let null through. Ignoring case changes nothing when
        // comparing against an empty literal.
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || state == null || "".equalsIgnoreCase(state)) {
            // Invalid input yields an empty string rather than null or an exception. A caller must
            // compare the result with "" to detect the rejection.
            return "";
        }
        // The content map holds the fields specific to this message kind. The envelope built below
        // only wraps it.
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        // The flag maps to exactly two user_type values: true gives "children" and false gives
        // "standard".
        if (isChildren) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }
        contentMap.put("movie_id", movieId);
        contentMap.put("state", state);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "collection_movie");
        // Concatenating with "" turns the epoch milliseconds into a decimal string, so receivers
        // get timestamp as a JSON string, not a number. The clock is read at build time, so a
        // message built well before it is sent carries that earlier time.
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        // version is copied without any check. With fastjson's default settings, a null value in a
        // map is left out of the output, so a null version drops the app_version key instead of
        // writing null.
        map.put("app_version", version);
        // The app type is fetched from Version on every call rather than passed in, so a caller
        // cannot set it per message.
        map.put("app_type", Version.getAppType());
        // The payload sits one level down under content. JSON.toJSONString serialises the nested
        // map as a JSON object inside the envelope.
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds a comment_message_read_receipt whose content holds only the receiving user's id.
     * receiveUserId and deviceId are required; version is not.
     */
    public static String commentMessageReadReceipt(String receiveUserId, String deviceId, String version) {
        if (receiveUserId == null || "".equalsIgnoreCase(receiveUserId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        // The single content key receive_message_user_id is the layout shared by the comment,
        // customer, like-comment and system read receipts in this class.
        contentMap.put("receive_message_user_id", receiveUserId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "comment_message_read_receipt");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Same shape and same required arguments as commentMessageReadReceipt. Only the msg_type
     * customer_message_read_receipt differs.
     */
    public static String customerMessageReadReceipt(String receiveUserId, String deviceId, String version) {
        if (receiveUserId == null || "".equalsIgnoreCase(receiveUserId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("receive_message_user_id", receiveUserId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "customer_message_read_receipt");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * content names only the user and its user_type, with no movie_id, unlike collectionMovie. The
     * isChildren mapping is the same as there. userId and deviceId are the only required
     * arguments.
     */
    public static String deleteAllCollectionMovie(String userId, boolean isChildren, String deviceId, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        if (isChildren) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "delete_all_collection_movie");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * The msg_type is delete_all_play_record. content has only user_id and no user_type, unlike
     * deleteAllCollectionMovie, and the method takes no isChildren flag.
     */
    public static String deleteAllPlayMovieRecord(String userId, String deviceId, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "delete_all_play_record");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Matches deleteAllPlayMovieRecord plus a required movieId, which is sent as movie_id under
     * msg_type delete_play_record.
     */
    public static String deletePlayMovieRecord(String userId, String deviceId, String movieId, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        // movie_id sits beside user_id in content, so the receiver gets both ids in the one nested
        // object.
        contentMap.put("movie_id", movieId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "delete_play_record");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds go_screen_device_success. All ten string arguments other than version must be
     * non-empty, or the result is "".
     */
    public static String goScreenDeviceSuccess(String userId, String goDeviceId, String goDeviceName, String movieId,
                                               String movieSeasonId, String movieSeasonIndex, String movieSeasonSeriesId,
                                               String movieSeasonSeriesIndex, String playLength, String deviceId,
                                               String version) {
        // Mixing equals and equalsIgnoreCase makes no difference here, because both compare
        // against the empty literal and only an empty string matches.
        if (userId == null || "".equalsIgnoreCase(userId) || goDeviceId == null || "".equalsIgnoreCase(goDeviceId)
                || goDeviceName == null || "".equals(goDeviceName) || movieId == null || "".equals(movieId)
                || movieSeasonId == null || "".equals(movieSeasonId) || movieSeasonIndex == null
                || "".equals(movieSeasonIndex) || movieSeasonSeriesId == null || "".equals(movieSeasonSeriesId)
                || movieSeasonSeriesIndex == null || "".equals(movieSeasonSeriesIndex) || playLength == null
                || "".equals(playLength) || deviceId == null || "".equals(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        // Inside content, device_id and device_name describe goDeviceId and goDeviceName. The
        // caller's own deviceId moves to phone_device_id.
        contentMap.put("device_id", goDeviceId);
        contentMap.put("device_name", goDeviceName);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        contentMap.put("movie_season_series_index", movieSeasonSeriesIndex);
        contentMap.put("play_length", playLength);
        contentMap.put("phone_device_id", deviceId);
        contentMap.put("user_id", userId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "go_screen_device_success");
        map.put("timestamp", "" + System.currentTimeMillis());
        // Unlike most builders, the envelope device_id here is goDeviceId, not deviceId. The same
        // value therefore appears both in the envelope and in content.
        map.put("device_id", goDeviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Same one-key receipt layout and required arguments as commentMessageReadReceipt, sent as
     * like_comment_message_read_receipt.
     */
    public static String likeCommentMessageReadReceipt(String receiveUserId, String deviceId, String version) {
        if (receiveUserId == null || "".equalsIgnoreCase(receiveUserId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("receive_message_user_id", receiveUserId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "like_comment_message_read_receipt");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Uses the same required fields and user_type mapping as collectionMovie, sent as like_movie.
     * Its content keys are put in a different order than in collectionMovie, which has no effect
     * because HashMap keeps no insertion order.
     */
    public static String likeMovie(String userId, boolean isChildren, String deviceId, String movieId, String state, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        if (isChildren) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }
        contentMap.put("state", state);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "like_movie");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Requires userId, deviceId, commentId and state. content has no user_type and carries the id
     * under movie_comment_id.
     */
    public static String likeMovieComment(String userId, String deviceId, String commentId, String state, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || commentId == null || "".equalsIgnoreCase(commentId) || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_comment_id", commentId);
        contentMap.put("state", state);

        Map<String, Object> map = new HashMap<>();
        // This is the same msg_type that likeMovie and likeMovieCommentReply send. A receiver can
        // tell the three apart only by which id key content holds: movie_id, movie_comment_id or
        // comment_reply_id.
        map.put("msg_type", "like_movie");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Also sent as like_movie. Here the distinguishing content key is comment_reply_id. Every
     * string argument except version is required.
     */
    public static String likeMovieCommentReply(String userId, String deviceId, String commentReplyId, String state, String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || commentReplyId == null || "".equalsIgnoreCase(commentReplyId) || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("comment_reply_id", commentReplyId);
        contentMap.put("state", state);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "like_movie");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds a flat message with no content map and no device_id, so every argument lands at the
     * top level.
     */
    public static String monitorService(String operateType, String userId, String cid, String sessionId, String topic,
                                        String groupId, String clientId, String QOS, String topicFilters, String version) {
        // Nothing is checked before building. Under fastjson's defaults any null argument simply
        // drops its key, so even an all-null call still yields msg_type and timestamp. QOS is
        // written under the lower-case key qos.
        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "monitor_service");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("operate_type", operateType);
        map.put("user_id", userId);
        map.put("cid", cid);
        map.put("session_id", sessionId);
        map.put("topic", topic);
        map.put("group_id", groupId);
        map.put("client_id", clientId);
        map.put("qos", QOS);
        map.put("topic_filters", topicFilters);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());

        return JSON.toJSONString(map);
    }

    /**
     * Requires twelve string arguments to be non-empty: all except version, coverId and userType.
     * coverId is sent as live_broadcast_id, and msg_type is play_live_bestie_record.
     */
    public static String playCloseFriendRecord(String userId, String deviceId, String movieId, String movieSeasonId,
                                               String movieSeasonIndex, String movieSeasonSeriesId,
                                               String seasonSeriesIndex, String movieUrl, String startTime,
                                               String playLength, String playTime, String state,
                                               String version, String coverId, String userType) {
        // This twelve-argument check appears word for word in playCloudDiskRecord and
        // playMovieRecord. playLiveBroadcastRecord uses the same check with userType added.
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId)
                || movieSeasonIndex == null || "".equalsIgnoreCase(movieSeasonIndex) || movieSeasonSeriesId == null
                || "".equalsIgnoreCase(movieSeasonSeriesId) || seasonSeriesIndex == null
                || "".equalsIgnoreCase(seasonSeriesIndex) || movieUrl == null || "".equalsIgnoreCase(movieUrl)
                || startTime == null || "".equalsIgnoreCase(startTime) || playLength == null
                || "".equalsIgnoreCase(playLength) || playTime == null || "".equalsIgnoreCase(playTime)
                || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        // The parameter seasonSeriesIndex is written under movie_season_series_index, the key
        // every play builder here uses for it.
        contentMap.put("movie_season_series_index", seasonSeriesIndex);
        contentMap.put("movie_url", movieUrl);
        contentMap.put("start_time", startTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", playTime);
        contentMap.put("state", state);
        // userType and coverId pass through unchecked. Under fastjson's defaults a null drops its
        // key, so this record can reach receivers without user_type or live_broadcast_id.
        contentMap.put("user_type", userType);
        contentMap.put("live_broadcast_id", coverId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "play_live_bestie_record");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Same twelve required fields and content keys as playCloseFriendRecord, but without
     * live_broadcast_id, sent as play_cloud_disk. userType again passes through unchecked.
     */
    public static String playCloudDiskRecord(String userId, String deviceId, String movieId, String movieSeasonId,
                                             String movieSeasonIndex, String movieSeasonSeriesId,
                                             String seasonSeriesIndex, String movieUrl, String startTime,
                                             String playLength, String playTime, String state,
                                             String version, String userType) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId)
                || movieSeasonIndex == null || "".equalsIgnoreCase(movieSeasonIndex) || movieSeasonSeriesId == null
                || "".equalsIgnoreCase(movieSeasonSeriesId) || seasonSeriesIndex == null
                || "".equalsIgnoreCase(seasonSeriesIndex) || movieUrl == null || "".equalsIgnoreCase(movieUrl)
                || startTime == null || "".equalsIgnoreCase(startTime) || playLength == null
                || "".equalsIgnoreCase(playLength) || playTime == null || "".equalsIgnoreCase(playTime)
                || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        contentMap.put("movie_season_series_index", seasonSeriesIndex);
        contentMap.put("movie_url", movieUrl);
        contentMap.put("start_time", startTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", playTime);
        contentMap.put("state", state);
        contentMap.put("user_type", userType);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "play_cloud_disk");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds play_live_broadcast_record. coverId comes first in the parameter list here, unlike
     * playCloseFriendRecord, where it comes after version, so callers must watch argument order
     * between the two.
     */
    public static String playLiveBroadcastRecord(String coverId, String userId, String deviceId, String movieId,
                                                 String movieSeasonId, String movieSeasonIndex,
                                                 String movieSeasonSeriesId, String seasonSeriesIndex,
                                                 String movieUrl, String startTime, String playLength,
                                                 String playTime, String state, String version,
                                                 String userType) {
        // Here userType is required as well, making thirteen checked arguments. coverId is still
        // not checked, even though it fills live_broadcast_id.
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId)
                || movieSeasonIndex == null || "".equalsIgnoreCase(movieSeasonIndex) || movieSeasonSeriesId == null
                || "".equalsIgnoreCase(movieSeasonSeriesId) || seasonSeriesIndex == null
                || "".equalsIgnoreCase(seasonSeriesIndex) || movieUrl == null || "".equalsIgnoreCase(movieUrl)
                || startTime == null || "".equalsIgnoreCase(startTime) || playLength == null
                || "".equalsIgnoreCase(playLength) || playTime == null || "".equalsIgnoreCase(playTime)
                || state == null || "".equalsIgnoreCase(state) || userType == null || "".equalsIgnoreCase(userType)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("live_broadcast_id", coverId);
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        contentMap.put("movie_season_series_index", seasonSeriesIndex);
        contentMap.put("movie_url", movieUrl);
        contentMap.put("start_time", startTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", playTime);
        contentMap.put("state", state);
        contentMap.put("user_type", userType);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "play_live_broadcast_record");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds a plain play record with the same content keys as playCloudDiskRecord, under msg_type
     * play_record. userType is unchecked and version is not part of the check.
     */
    public static String playMovieRecord(String userId, String deviceId, String movieId, String movieSeasonId,
                                         String movieSeasonIndex, String movieSeasonSeriesId, String seasonSeriesIndex,
                                         String movieUrl, String startTime, String playLength, String playTime,
                                         String state, String version, String userType) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || movieId == null || "".equalsIgnoreCase(movieId) || movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId)
                || movieSeasonIndex == null || "".equalsIgnoreCase(movieSeasonIndex) || movieSeasonSeriesId == null
                || "".equalsIgnoreCase(movieSeasonSeriesId) || seasonSeriesIndex == null
                || "".equalsIgnoreCase(seasonSeriesIndex) || movieUrl == null || "".equalsIgnoreCase(movieUrl)
                || startTime == null || "".equalsIgnoreCase(startTime) || playLength == null
                || "".equalsIgnoreCase(playLength) || playTime == null || "".equalsIgnoreCase(playTime)
                || state == null || "".equalsIgnoreCase(state)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        contentMap.put("movie_season_series_index", seasonSeriesIndex);
        contentMap.put("movie_url", movieUrl);
        contentMap.put("start_time", startTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", playTime);
        contentMap.put("state", state);
        contentMap.put("user_type", userType);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "play_record");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * The only receipt that names a sender: receive_message_user_id and send_message_user_id must
     * both be non-empty. Its msg_type is the unqualified message_read_receipt.
     */
    public static String pointToPointMessageReadReceipt(String receiveUserId, String deviceId, String sendUserId, String version) {
        if (receiveUserId == null || "".equalsIgnoreCase(receiveUserId) || deviceId == null || "".equalsIgnoreCase(deviceId) ||
                sendUserId == null || "".equalsIgnoreCase(sendUserId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("receive_message_user_id", receiveUserId);
        contentMap.put("send_message_user_id", sendUserId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "message_read_receipt");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * No argument is checked, so null ids simply drop their keys. userInfo is any object, and
     * fastjson serialises it according to its runtime type into the user_info value.
     */
    public static String scanQRLogin(String userId, String deviceId, Object userInfo, String version) {
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        // deviceId is written both here in content and as the envelope device_id below.
        contentMap.put("device_id", deviceId);
        contentMap.put("user_info", userInfo);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "scan_login");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds my_screen_device. userId, deviceId, deviceName and phoneDeviceId are all required;
     * version is not.
     */
    public static String showMyScreenDevices(String userId, String deviceId, String deviceName, String phoneDeviceId,
                                             String version) {
        if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
                || deviceName == null || "".equals(deviceName) || phoneDeviceId == null || "".equals(phoneDeviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        // deviceId is used twice, as content device_id here and as the envelope device_id below.
        // phoneDeviceId appears only in content.
        contentMap.put("device_id", deviceId);
        contentMap.put("device_name", deviceName);
        contentMap.put("phone_device_id", phoneDeviceId);
        contentMap.put("user_id", userId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "my_screen_device");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * Builds start_tv_screen and checks nothing, so a null argument just drops its key rather than
     * yielding "".
     */
    public static String startTvScreen(String userId, String deviceId, String deviceName, String movieId,
                                       String movieSeasonId, String movieSeasonIndex, String movieSeasonSeriesId,
                                       String seasonSeriesIndex, String playLength, String version, String toDeviceId) {
        // Every argument except toDeviceId and version goes into content, including deviceId and
        // deviceName as device_id and device_name.
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movieSeasonIndex);
        contentMap.put("movie_season_series_id", movieSeasonSeriesId);
        contentMap.put("movie_season_series_index", seasonSeriesIndex);
        contentMap.put("device_id", deviceId);
        contentMap.put("device_name", deviceName);
        contentMap.put("play_length", playLength);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "start_tv_screen");
        map.put("timestamp", "" + System.currentTimeMillis());
        // The envelope device_id is toDeviceId, not the deviceId placed in content, so the two
        // device_id keys can differ within one message.
        map.put("device_id", toDeviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }

    /**
     * systemMessageId and deviceId are required, or the result is "". The message is sent as
     * system_message_read_receipt.
     */
    public static String systemMessageReadReceipt(String systemMessageId, String deviceId, String version) {
        if (systemMessageId == null || "".equalsIgnoreCase(systemMessageId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<>();
        // The system message id is stored under receive_message_user_id, the same content key the
        // user-addressed receipts use, so receivers read it from that key.
        contentMap.put("receive_message_user_id", systemMessageId);

        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", "system_message_read_receipt");
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("device_id", deviceId);
        map.put("app_version", version);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);

        return JSON.toJSONString(map);
    }


}
