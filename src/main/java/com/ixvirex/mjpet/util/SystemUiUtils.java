/*
 * Sets and clears decor-view system UI visibility flags for layout, fullscreen and immersive
 * modes, and makes the status bar transparent. The add and clear helpers read the current flags
 * and OR in or mask out only the requested bits, so unrelated flags survive each change.
 */
package com.ixvirex.mjpet.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class SystemUiUtils {
    public static void addSystemUiFlags(Activity activity, int flags) {
        // Below KITKAT both helpers leave the flags untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().
                    getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        }
    }

    public static void clearSystemUiFlags(
            Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().
                    getDecorView();
            // AND with the complement removes just these bits; clearing bits that are not set
            // changes nothing.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }

    public static void setFullscreenLayout(Activity activity) {
        // Lets content lay out behind the status bar while keeping insets stable; the bars stay
        // visible.
        addSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setImmersiveFlags(Activity activity) {
        addSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearHideNavigation(Activity activity) {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    public static void clearImmersiveFlags(Activity activity){
        // Also clears SYSTEM_UI_FLAG_LAYOUT_STABLE, which setFullscreenLayout and
        // setImmersiveStickyFlags set too, so calling this after them changes their layout as
        // well.
        clearSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setImmersiveStickyFlags(Activity activity) {
        addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearFullscreenFlag(Activity activity) {
        // Removes only FULLSCREEN, so the layout flags from setImmersiveStickyFlags remain and
        // content still draws behind the status bar.
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void makeStatusBarTransparent(Activity activity) {
        // From LOLLIPOP on, content is laid out under the status bar and the bar colour is set
        // transparent; on KITKAT the translucent-status window flag is used instead, and earlier
        // levels are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setFullscreenLayout(activity);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            activity.getWindow().setAttributes(params);
        }
    }

}
