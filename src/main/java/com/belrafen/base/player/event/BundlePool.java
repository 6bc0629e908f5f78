/*
 * Source of event Bundles: obtain() builds a new empty Bundle on every call, and nothing is reused
 * or returned to a pool.
 */
package com.belrafen.base.player.event;

import android.os.Bundle;

/**
 * 事件参数 Bundle 的来源
 */
public class BundlePool {

    public static Bundle obtain() {
        return new Bundle();
    }
}
