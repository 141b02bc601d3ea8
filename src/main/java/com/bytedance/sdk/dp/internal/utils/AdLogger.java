package com.bytedance.sdk.dp.internal.utils;

import com.ixvirex.mjpet.util.LogUtil;

import android.util.Log;

/**
 * The SDK's log: plain lines and errors with their stack trace.
 */
public class AdLogger {

    public static void log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LogUtil.e(tag, msg + Log.getStackTraceString(throwable));
    }
}
