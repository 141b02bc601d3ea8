/*
 * Three separate window changes that a page can combine: laying out under the status bar, letting
 * the window paint the bar, and choosing the bar's color.
 */
package com.bytedance.sdk.dp.internal.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a page out under a see-through status bar.
 */
public class StatusBarHelper {

    public static void setupImmersive(Activity activity) {
        // Content is laid out behind the status bar. LAYOUT_STABLE keeps the insets the same when
        // the bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The bar color can only be set when the translucent flag is cleared and the window draws
        // the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Needs API 21 or later.
        activity.getWindow().setStatusBarColor(color);
    }
}
