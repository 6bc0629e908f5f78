/*
 * Static platform codes and app identifiers that other classes read directly.
 */
package com.belrafen.xmoviehall.utils;

public class PumpkinParameters {

    /**
     * These codes are strings, unlike the int platform field.
     */
    public static class VC_PLATFROM {
        public final static String iPAD = "1";
        public final static String iPhone = "2";
        public final static String APH = "3";
        public final static String ATV = "4";
    }

    public static int platform = 106;
    public static String appId = "APH00000";
    public final static String accessSecret = "YOUR_ACCESS_SECRET";
}
