/*
 * Logs under one fixed tag, gated by minLevel; since minLevel is never assigned and stays 0, both
 * debug and error messages print.
 */
package com.ixvirex.mjpet.wifi.util;

import android.util.Log;

public final class WifiLog {

    private static int minLevel;

    public static void debug(String msg) {
        if (minLevel < 2) {
            Log.d("WiFiTool-log", msg);
        }
    }

    public static void error(Throwable t) {
        if (minLevel < 7) {
            Log.e("WiFiTool-log", "", t);
        }

    }

}
