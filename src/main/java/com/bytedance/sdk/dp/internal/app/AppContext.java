package com.bytedance.sdk.dp.internal.app;

import android.content.Context;

import com.ixvirex.mjpet.MyApplication;

/**
 * The application context, held by the app's MyApplication.
 */
public class AppContext {

    public static Context getContext() {
        return MyApplication.getContext();
    }
}
