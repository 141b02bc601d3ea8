package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the main screen and the entry type it was started with.
 */
public class ActivityHelper {

    private static final ActivityHelper instance = new ActivityHelper();

    private WeakReference<Activity> activity;
    private String type;

    public static ActivityHelper getInstance() {
        return instance;
    }

    public void init(Activity activity, String type) {
        this.activity = new WeakReference<>(activity);
        this.type = type;
    }
}
