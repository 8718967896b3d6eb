/*
 * Static pass-throughs to android.util.Log at debug, info and error level, with an error form that
 * also logs a throwable.
 */
package com.dalrolio.chatservice.chatui.log;

import android.util.Log;

public class SDKLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
