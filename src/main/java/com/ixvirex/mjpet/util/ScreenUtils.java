package com.ixvirex.mjpet.util;

import com.ixvirex.mjpet.MyApplication;

public class ScreenUtils {

    /** The app's package name, as its folders under Android/data are named. */
    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }
}
