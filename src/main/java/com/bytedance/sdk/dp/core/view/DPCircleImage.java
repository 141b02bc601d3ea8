/*
 * Clips the image to an oval that fills the view's current width and height, so a square view
 * shows a circle.
 */
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image cut to a circle.
 */
public class DPCircleImage extends ImageView {

    public DPCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is read from the view when it is needed, so the oval follows later size
        // changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // The outline alone only shapes shadows; this is what cuts off the drawn image outside the
        // oval.
        setClipToOutline(true);
    }
}
