/*
 * A FrameLayout that adds one default ProgressBar when created, at its own wrapped size and
 * centered by gravity, so the spinner stays in the middle however large the layout is.
 */
package com.bytedance.sdk.dp.core.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner in the middle of its area.
 */
public class DPDmtLoadingLayout extends FrameLayout {

    public DPDmtLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
