// Stand-in for the OAID SDK (miitmdid; not served here, and there is no device id service): reports "not supported" with no id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Tells the listener at once that ids are not supported. */
    public static void InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, () -> null);
    }
}
