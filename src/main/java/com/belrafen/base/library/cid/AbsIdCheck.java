/*
 * Keeps a device id cached in memory on top of a store that each subclass supplies through the two
 * abstract hooks. getId fills the cache from that store on first use. onGetIdSuccessFromService
 * writes a newly received id to both the cache and the store. checkDevicesId only reports whether
 * the store already holds an id.
 */
package com.belrafen.base.library.cid;

import android.text.TextUtils;

import cn.belrafen.base.util_lib.LogUtil;

/**
 * Object checking abstraction class
 * 对象抽象父类
 */
public abstract class AbsIdCheck {
    private static final String TAG = "AbsIdCheck";
    /**
     * Cached id. It starts empty and can be set to null, and getId treats both values as "not
     * loaded yet".
     */
    private String sessionId = "";

    private void setSessionId(String session) {
        LogUtil.d(TAG, "SessionId: " + session);
        sessionId = session;
    }

    /**
     * Check whether the device ID exists
     * 检测设备 ID 是否存在
     */
    public boolean checkDevicesId() {
        String id = getIdFromSharedPreferences();
        if (!TextUtils.isEmpty(id)) {
            // Clears the cache instead of copying the stored id into it, so the next getId reads
            // the store again.
            setSessionId(null);
            return true;
        }
        return false;
    }

    public String getId() {
        if (TextUtils.isEmpty(sessionId)) {
            String id_sharedpreferences = getIdFromSharedPreferences();
            if (!TextUtils.isEmpty(id_sharedpreferences)) {
                sessionId = id_sharedpreferences;
            }
        }
        // Returns "" rather than null when neither the cache nor the store has an id.
        return sessionId == null ? "" : sessionId;
    }


    /**
     * Get the device ID from the service successfully
     * 从服务获取设备ID成功
     */
    public void onGetIdSuccessFromService(String cid) {
        setSessionId(cid);
        saveIdToSharedPreferences(cid);
    }

    protected abstract String getIdFromSharedPreferences();

    protected abstract void saveIdToSharedPreferences(String cid);
}
