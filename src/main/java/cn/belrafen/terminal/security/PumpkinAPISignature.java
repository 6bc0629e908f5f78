/*
 * Signs an API request. Parameters are collected in a sorted map through the chained setters of
 * ApiSignatureParam, joined after the upper-cased method name, and passed through an HMAC keyed by
 * the token. apiSignatureV3 writes app_version into the param before signing, so the caller's
 * object is changed by the call.
 */
package cn.belrafen.terminal.security;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * API 签名：HMAC-SHA256(token, METHOD&key=value&...)，参数按名称排序，结果为小写十六进制
 */
public class PumpkinAPISignature {

    /**
     * 没有 token 时不签名，返回 null
     */
    public static String apiSignatureV3(String method, ApiSignatureParam param, String appVersion, String token) {
        if (token == null || token.isEmpty()) return null;
        param.setAppVersion(appVersion);
        StringBuilder text = new StringBuilder(method.toUpperCase());
        // TreeMap iterates keys in ascending string order; GET with action=a and timestamp=1
        // produces GET&action=a&timestamp=1.
        for (Map.Entry<String, String> e : param.values.entrySet()) {
            text.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each byte as two unsigned hex digits, with -1 becoming ff, so the
                // 32-byte MAC gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static class ApiSignatureParam {
        final Map<String, String> values = new TreeMap<>();

        private ApiSignatureParam put(String key, String value) {
            // A null value is stored as an empty string, so it still appears as key= in the signed
            // text; setting a key twice keeps the last value.
            values.put(key, value == null ? "" : value);
            return this;
        }

        public ApiSignatureParam setAction(String v) { return put("action", v); }

        public ApiSignatureParam setFormat(String v) { return put("format", v); }

        public ApiSignatureParam setUserId(String v) { return put("user_id", v); }

        public ApiSignatureParam setDeviceId(String v) { return put("device_id", v); }

        public ApiSignatureParam setSignatureNonce(String v) { return put("signature_nonce", v); }

        public ApiSignatureParam setTimestamp(String v) { return put("timestamp", v); }

        public ApiSignatureParam setApiVersion(String v) { return put("api_version", v); }

        public ApiSignatureParam setSessionId(String v) { return put("session_id", v); }

        public ApiSignatureParam setCid(String v) { return put("cid", v); }

        public ApiSignatureParam setAppVersion(String v) { return put("app_version", v); }
    }
}
