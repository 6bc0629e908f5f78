/*
 * Builds a token for the log API: the MD5 of the time in whole seconds joined with
 * PumpkinLogLibrary.apiVersion, as lowercase hex.
 */
package com.belrafen.pumpkin_log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 日志接口的 token：时间（秒）与接口版本的 MD5
 */
public class Token {

    public static String getToken(long time) {
        try {
            // The time is in milliseconds and the division truncates, so every call within one
            // second gives the same token; 1500 ms gives "1_" plus the version.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((time / 1000 + "_" + PumpkinLogLibrary.apiVersion).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two hex digits, so the 16-byte digest becomes 32 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getToken() {
        return getToken(System.currentTimeMillis());
    }
}
