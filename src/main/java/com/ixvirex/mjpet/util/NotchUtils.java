/*
 * Detects a display notch two ways: a reflective call to a device-specific hasNotch helper class,
 * and the platform DisplayCutout API from API 28. hasNotch combines them, trying reflection first.
 */
package com.ixvirex.mjpet.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchUtils {

    public static boolean hasAndroidPNotch(Activity activity) {
        boolean isAndroidPNotch = false;
        View decorView = activity.getWindow().getDecorView();
        LogUtil.d("yy", "isAndroidPNotch--> start");
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            // Root window insets are null until the decor view is attached to a window, so calling
            // this too early yields false.
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    // Any cutout with at least one bounding rectangle counts as a notch.
                    if (rects != null && rects.size() > 0) {
                        isAndroidPNotch = true;
                    }
                }
            }
        }
        LogUtil.d("yy", "isAndroidPNotch--> end isNotchScreen=" + isAndroidPNotch);
        return isAndroidPNotch;
    }


    public static boolean hasFreemeNotch() {
        boolean hasFreemeNotch = false;
        try {
            Class notchUtilClass = Class.forName("com.freeme.util.FreemeNotchUtil");
            Method method = notchUtilClass.getMethod("hasNotch");
            // hasNotch is invoked as a static method, so the receiver is null; the result is
            // unboxed from the returned Boolean.
            hasFreemeNotch = (Boolean) method.invoke(null);
            LogUtil.d("yy", "isFreemeNotch -->isNotchScreen=" + hasFreemeNotch);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        LogUtil.d("yy", "isFreemeNotch end-->isNotchScreen=" + hasFreemeNotch);
        return hasFreemeNotch;
    }


    public static boolean hasNotch(Activity activity) {
        // Short-circuit order means the insets check runs only when the reflective check returns
        // false.
        return hasFreemeNotch() || hasAndroidPNotch(activity);
    }
}
