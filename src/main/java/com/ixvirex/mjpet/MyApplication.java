package com.ixvirex.mjpet;

import android.app.Application;
import android.content.Context;

import com.ixvirex.mjpet.util.AdManagerHolder;

public class MyApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AdManagerHolder.initAds(this);
    }
}
