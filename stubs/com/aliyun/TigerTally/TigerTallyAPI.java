// Stand-in for the TigerTally request-signing SDK (not served here; it signs nothing): init succeeds,
// vmpSign returns an empty token.
package com.aliyun.TigerTally;

import android.content.Context;

public class TigerTallyAPI {
    public static void setAccount(String accountId) {
    }

    /** Returns 0, success. */
    public static int init(Context context, String appKey, int collectType) {
        return 0;
    }

    public static String vmpSign(int signType, byte[] input) {
        return "";
    }
}
