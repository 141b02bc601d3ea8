/*
 * Text view that swaps its typeface at construction for a font loaded from the app's assets.
 */
package com.ixvirex.mjpet.wifi.speedtest.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    private void loadFont(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Avenir_0.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
