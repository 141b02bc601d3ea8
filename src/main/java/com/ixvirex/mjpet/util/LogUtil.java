/*
 * Thin wrappers over android.util.Log at the info, debug and error levels. A null message is
 * logged as the text "null".
 */
package com.ixvirex.mjpet.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
