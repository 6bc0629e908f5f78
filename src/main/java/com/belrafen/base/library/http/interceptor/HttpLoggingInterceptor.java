/*
 * An OkHttp interceptor that reports each request and its response to the given Logger. The
 * volatile level is read on every call, so it can change while requests run. Lines go out at
 * DEBUG; a failed call is logged at ERROR and its exception rethrown. At NONE the request passes
 * straight through.
 */
package com.belrafen.base.library.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印请求与响应：BASIC 只打请求行和状态，HEADERS 加上头，BODY 再加上文本内容
 */
public class HttpLoggingInterceptor implements Interceptor {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        /**
         * @param level Android 日志级别
         */
        void log(int level, String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        logger.log(android.util.Log.DEBUG, "--> " + request.method() + " " + request.url());
        // compareTo follows declaration order, so both HEADERS and BODY log headers.
        if (level.compareTo(Level.HEADERS) >= 0) logger.log(android.util.Log.DEBUG, request.headers().toString());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate Buffer to read it, and it is decoded as UTF-8
            // whatever its content type.
            request.body().writeTo(buffer);
            logger.log(android.util.Log.DEBUG, buffer.readString(UTF8));
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(android.util.Log.ERROR, "<-- HTTP FAILED: " + e);
            throw e;
        }
        logger.log(android.util.Log.DEBUG, "<-- " + response.code() + " " + response.request().url());
        if (level.compareTo(Level.HEADERS) >= 0) logger.log(android.util.Log.DEBUG, response.headers().toString());
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        // Only text types and JSON subtypes are printed, which keeps binary bodies out of the log.
        if (level == Level.BODY && type != null && ("text".equals(type.type()) || "json".equals(type.subtype()))) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response.
            logger.log(android.util.Log.DEBUG, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
