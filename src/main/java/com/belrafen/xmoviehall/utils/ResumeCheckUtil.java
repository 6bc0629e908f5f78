/*
 * Debounces repeated actions. checkTag returns true when the tag matches the last recorded one
 * within the window; otherwise it records the tag and time. Both overloads share this static
 * state.
 */
package com.belrafen.xmoviehall.utils;

import androidx.annotation.NonNull;

public class ResumeCheckUtil {
    @NonNull
    private static Object JUMP_TAG = "init";
    @NonNull
    private static long JUMP_TIME_TAG;

    /**
     * 同一标签在2秒内重复出现时返回true
     */
    public static boolean checkTag(String tag) {
        // A true result does not refresh the time: with the 2000 ms window, "a" at 0 is recorded,
        // at 1500 returns true, and at 2500 returns false again.
        if (JUMP_TAG.equals(tag) && (System.currentTimeMillis() - JUMP_TIME_TAG < 2000)) {
            return true;
        }
        JUMP_TAG = tag;
        JUMP_TIME_TAG = System.currentTimeMillis();
        return false;
    }

    public static boolean checkTag(String tag, long timeDiff) {
        if (JUMP_TAG.equals(tag) && (System.currentTimeMillis() - JUMP_TIME_TAG < timeDiff)) {
            return true;
        }
        JUMP_TAG = tag;
        JUMP_TIME_TAG = System.currentTimeMillis();
        return false;
    }

}
