// Stand-in for the Aliyun player SDK (no decoder here): makes the stand-in players; no optional feature is supported.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public enum SupportFeatureType { FeatureDolbyAudio }

    public interface ConvertURLCallback {
        String convertURL(String srcURL, String srcFormat);
    }

    static ConvertURLCallback convertURLCallback;

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer(context);
    }

    public static void setConvertURLCallback(ConvertURLCallback callback) {
        convertURLCallback = callback;
    }

    /**
     * Always false here, whatever the device; the real SDK reports each feature's actual support.
     */
    public static boolean isFeatureSupport(SupportFeatureType type) {
        return false;
    }
}
