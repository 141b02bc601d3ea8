/*
 * Converts dp and sp values to pixels and reads screen, status bar and navigation bar sizes from
 * display metrics and platform dimension resources. Methods without a Context parameter go through
 * MyApplication.getContext(), so they need that context to be available; the others use the given
 * context's resources.
 */
package com.ixvirex.mjpet.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvirex.mjpet.MyApplication;

import java.lang.reflect.Method;

public class DimenUtils {

    public static int dpToPx(int dp) {
        // The cast truncates: 3 dp at density 2.625 gives 7.875, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getScreenMetrics());
    }

    public static int dpToPxInContext(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static int spToPx(int sp, Context context) {
        // COMPLEX_UNIT_SP scales by scaledDensity, so the result follows the user's font-size
        // setting as well as screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context));
    }

    public static DisplayMetrics getScreenMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNavigationBarHeight() {
        Resources resources = MyApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        // Returns 0 when the platform dimension is absent or hasNavigationBar reports no
        // navigation bar, even if the dimension exists.
        if (resourceId > 0 && hasNavigationBar(MyApplication.getContext())) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // 获得状态栏的高度
    public static int getStatusBarHeight() {
        Resources resources = MyApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is passed on without a zero check, so this depends on the platform
        // defining status_bar_height.
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断当前设备是否有虚拟按键
     */
    private static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();

        boolean hasNavigationBar = false;
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        // check override flag
        try {
            // The system property, read through reflection on SystemProperties, overrides the
            // config value: "1" forces false, "0" forces true, and any other value or any
            // reflection failure keeps the config value.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }

        return hasNavigationBar;

    }
}
