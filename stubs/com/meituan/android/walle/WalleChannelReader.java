// Stand-in for walle's channel reader (not served here): there is no packaged APK with a channel block, so no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    public static String getChannel(Context context) {
        // Always null, whereas Walle's reader returns the channel written into the installed APK.
        return null;
    }
}
