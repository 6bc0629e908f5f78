/*
 * Wraps the SharedInstance key-value store for teen-mode settings: an on/off flag plus
 * viewing-window and limit values that fall back to fixed defaults when unset.
 */
package com.belrafen.xmoviehall.utils;

import cn.belrafen.base.util_lib.shared.SharedInstance;

public class SharedUtils {

    public static final String TEENAGER_MODEL = "TEENAGER_MODEL";
    public static final String TEENAGER_PAGE = "TEENAGER_PAGE";
    public static final String TEENAGERS_START_TIME = "teenagers_start_time";
    public static final String TEENAGERS_END_TIME = "teenagers_end_time";
    public static final String TEENAGERS_ALL_WATCH_TIME = "teen_mode_limit_time";
    public static final String TEENAGERS_OFTEN_TIP = "teenagers_often_tip";
    public static final String TEENAGERS_WATCH_TIME_CACHE = "teenagersWatchTimeCache";
    public static final String LAST_TEENAGERS_MODE_WATCH_TIME = "lastTeenagersModeWatchTime";
    public static final String LAST_OPEN_TEENAGERS_MODE_TIME = "lastOpenTeenagersModeTime";

    public static String getTeenagerModelApiText() {
        // The flag counts as on only when the stored string is exactly "1", so a value like "true"
        // yields the empty API text.
        return SharedInstance.getString(TEENAGER_MODEL).equals("1") ? "teen_mode" : "";
    }

    public static boolean getIsTeenagerModel() {
        return SharedInstance.getString(TEENAGER_MODEL).equals("1");
    }

    /**
     * Stores the string as given; the getters treat only "1" as enabled.
     */
    public static void setTeenagerModel(String teenagerModel) {
        SharedInstance.putString(TEENAGER_MODEL, teenagerModel);
    }

    public static String getTeenagersStartTime() {
        // Falls back to a 6:00:00 start, paired with the 22:00:00 end default below, when no
        // window was saved.
        return SharedInstance.getString(TEENAGERS_START_TIME, "6:00:00");
    }

    public static String getTeenagersEndTime() {
        return SharedInstance.getString(TEENAGERS_END_TIME, "22:00:00");
    }

    public static int getTeenagersAllWatchTime() {
        // Returns 40 until another limit is stored under this key.
        return SharedInstance.getInt(TEENAGERS_ALL_WATCH_TIME, 40);
    }

    public static int getTeenagersOftenTip() {
        return SharedInstance.getInt(TEENAGERS_OFTEN_TIP, 1);
    }

}
