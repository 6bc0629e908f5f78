/*
 * Holds the device id for the whole process. The id is read lazily from shared storage and
 * generated once when none is stored. It also passes phone and user-id queries through to
 * UserManager.
 */
package com.belrafen.xmoviehall.utils;

import cn.belrafen.base.util_lib.shared.SharedInstance;

import android.content.Context;
import android.text.TextUtils;

public class UserInfoGlobal {

    private static UserInfoGlobal mInstance;
    public static final String DEVICEID_LOCAL = "DEVICEID_LOCAL";
    private String mDeviceId;

    /**
     * Double-checked locking creates the single instance on the first call.
     */
    public static UserInfoGlobal getInstance() {

        if (mInstance == null) {
            synchronized (UserInfoGlobal.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoGlobal();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the stored id first, so a new UUID is generated and persisted only when none exists,
     * which keeps the id stable across launches.
     */
    public void createDeviceId(Context context) {

        getmDeviceId();
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = String.valueOf(DeviceUtils.getUUID(context));
            SharedInstance.putString(DEVICEID_LOCAL, mDeviceId);

        }
    }

    public static boolean isLogin() {
        return false;
    }

    public String getPhone() {
        return UserManager.INSTANCE.getUserPhone();
    }

    public int getUserId() {
        return UserManager.INSTANCE.getUserId();
    }

    public String getmDeviceId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = SharedInstance.getString(DEVICEID_LOCAL, "");
        }
        return mDeviceId;
    }

}
