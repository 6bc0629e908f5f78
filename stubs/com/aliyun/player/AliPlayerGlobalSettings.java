// Stand-in for the Aliyun player SDK (no decoder here): process-wide settings, kept but unused.
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    static boolean useHttp2 = true;

    public static void setUseHttp2(boolean use) {
        useHttp2 = use;
    }
}
