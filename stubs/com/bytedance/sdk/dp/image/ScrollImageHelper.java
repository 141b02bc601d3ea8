package com.bytedance.sdk.dp.image;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Stand-in for the DP content SDK's scroll helper: pauses a page's image loads while it scrolls. */
public class ScrollImageHelper {

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }
}
