/*
 * Static wrappers that pass tag, message and, for the three-argument e, the throwable straight to
 * android.util.Log at the matching level.
 */
package com.torlavio.sdk.log;

/**
 * The SDK's log, handed on to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
