/*
 * Wraps android.util.Log with a fixed tag prefix and the caller's source line, gated by a DEBUG
 * flag set through init. Messages whose tag contains DEBUG_TAG are also timestamped into a shared
 * in-memory buffer, as are all debugBySdCard messages while DEBUG is on. The buffer's full content
 * is handed to the LogListener on every save, so init must supply a listener before any such
 * message is logged.
 */
package com.belrafen.xmoviehall.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log日志打印
 */
public class PkLog {

    private static boolean DEBUG = true;
    private static final String TAG = "belrafen_log ";
    private static final String FLAG = "";
    private static LogListener logListener;
    public  static final String DEBUG_TAG = "pumpkin_log_for_debug_user";

    public static void d(String tag, String s) {
        if (DEBUG) {
            tag = TAG+tag;
            Log.i(tag, getLineInfo()[2] + " - " + s);
        }
        // Checked outside the DEBUG block, so matching messages are saved even with console output
        // off; the prefix added above does not change whether the tag matches.
        if (tag.contains(DEBUG_TAG)){
            saveLog(s);
        }
    }

    private static String date(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public static void debugBySdCard(String tag, String s){
        if (DEBUG) {
            Log.i(TAG+tag, getLineInfo()[2] + " - " + s);
            saveLog(s);
        }
    }


    public static void e(String tag, String s) {
        if (DEBUG) {
            tag = TAG+tag;
            Log.e(tag, getLineInfo()[2] + " - " + s);
        }
        if (tag.contains(DEBUG_TAG)){
            saveLog(s);
        }
    }

    private static String[] getLineInfo() {
        String[] result = {"", "", ""};
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 4 is read as the caller of the public PkLog method, which assumes exactly one
        // PkLog frame sits between it and getLineInfo; a deeper call path would report the wrong
        // line.
        if (stackTrace.length < 5) {
            Log.e(TAG, "Stack is too shallow!!!");
            return result;
        }

        result[0] = stackTrace[4].getClassName().substring(stackTrace[4].getClassName().lastIndexOf(".") + 1);
        result[1] = stackTrace[4].getMethodName() + "()";
        result[2] = "at (" + stackTrace[4].getLineNumber() + ")";
        return result;
    }



    public static void i(String tag, String s) {
        if (DEBUG) {
            tag = TAG+tag;
            Log.i(tag, getLineInfo()[2] + " " + s);
        }
        if (tag.contains(DEBUG_TAG)){
            saveLog(s);
        }
    }


    public static void init(boolean debug, LogListener listener) {
        logListener = listener;
        DEBUG = debug;
    }

    private static StringBuffer stringBuffer = new StringBuffer();

    private static void saveLog(final String s){

        int length = stringBuffer.length();
        // Past 5,000,000 characters the buffer is emptied and the current message is dropped
        // rather than appended.
        if (length>5000000){
            stringBuffer.delete(0,length);
            return;
        }
        stringBuffer.append(time()+" --> "+s+"\n");


        // The whole accumulated buffer, not just this line, is passed to the listener each time,
        // so every later call resends earlier messages too.
        logListener.writeLogToAliServer(stringBuffer.toString());
    }

    private static String time(){
        return "["+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))+"] ";
    }

    public static void v(String tag, String s) {
        if (DEBUG) {
            tag = TAG+tag;
            Log.v(tag, getLineInfo()[2] + " - " + s);
        }
        if (tag.contains(DEBUG_TAG)){
            saveLog(s);
        }
    }

    public static void w(String tag, String s) {
        if (DEBUG) {
            tag = TAG+tag;
            Log.w(tag, getLineInfo()[2] + " - " + s);
        }
        if (tag.contains(DEBUG_TAG)){
            saveLog(s);
        }
    }


    /**
     * These one-argument forms only print with the bare prefix tag and never reach saveLog.
     */
    public static void d(final String s) {
        if (DEBUG) {
            Log.d(TAG, getLineInfo()[2] + " - " + s);
        }
    }


    public static void i(String s) {
        if (DEBUG) {
            Log.i(TAG, getLineInfo()[2] + " - " + s);
        }
    }


    public interface LogListener{
        void writeLogToAliServer(String logs);
    }
}
