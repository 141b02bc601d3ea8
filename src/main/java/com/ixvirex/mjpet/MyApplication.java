/*
 * Stores the application context in a static field when the process starts, so code that has no
 * Context can still reach one. It then initializes the app's components in order, before any
 * activity is created.
 */
package com.ixvirex.mjpet;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.ixvirex.mjpet.util.AdManagerHolder;
import com.ixvirex.mjpet.wifi.WifiController;

public class MyApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        // The same context also goes to ImageLoadLayout's static field.
        ImageLoadLayout.appContext = context;
        WifiController.getInstance().init(this);
        AdManagerHolder.initAds(this);
        DPSdk.init(this);
    }
}
