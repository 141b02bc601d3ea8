/*
 * dp2px defers to the app's converter, and px2dp divides by the application context's density.
 * Both screen sizes read the display metrics of the context passed in.
 */
package com.bytedance.sdk.dp.internal.utils;

import android.content.Context;

import com.ixvirex.mjpet.MyApplication;

/**
 * Screen sizes in px and dp/px conversions; dp2px is the app's DimenUtils.dpToPx.
 */
public class DimenUtils {

    public static int dp2px(int dp) {
        return com.ixvirex.mjpet.util.DimenUtils.dpToPx(dp);
    }

    public static int px2dp(int px) {
        // Rounds to the nearest dp: 100 px at density 3 gives 33.33 + 0.5, truncated to 33. This
        // needs MyApplication.onCreate to have run first.
        return (int) (px / MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
