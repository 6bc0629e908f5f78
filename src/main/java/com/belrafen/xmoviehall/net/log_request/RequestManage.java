/*
 * Lazily creates one LogRequest for the log server and caches it in a static field.
 */
package com.belrafen.xmoviehall.net.log_request;

import com.belrafen.base.library.http.LogRetrofit;
import com.belrafen.xmoviehall.utils.PkLog;

public class RequestManage {
    private static LogRequest logRequest;

    public RequestManage() {
    }

    public static LogRequest getRequestLog() {
        if (logRequest == null) {

            PkLog.d("VCLogGlobal", "mRequestLog is null");

            // Built only once, so a later change to the log base URL does not reach the cached
            // instance.
            logRequest = new LogRetrofit<>(LogRequest.class, Network.getLogBaseUrl()).getApi();
        } else {
            PkLog.d("VCLogGlobal", "mRequestLog is not null");
        }
        return logRequest;
    }
}
