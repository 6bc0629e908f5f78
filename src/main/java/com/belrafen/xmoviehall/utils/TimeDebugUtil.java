/*
 * Measures milliseconds between checkpoints: reset starts a span, and each getConsumeTime returns
 * the time since the last checkpoint and starts a new one.
 */
package com.belrafen.xmoviehall.utils;

/**
 * 统计加载耗时的工具
 *
 */

public class TimeDebugUtil
{
    private static long recordTime;

    public static long getConsumeTime()
    {
        long time = System.currentTimeMillis();
        long consumeTime = time - recordTime;
        recordTime = time;

        return consumeTime;
    }

    public static void reset()
    {
        recordTime = System.currentTimeMillis();
    }
}
