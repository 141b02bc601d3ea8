package com.ixvirex.mjpet;

import com.vanzoo.app.wifishenqi.R;

/**
 * The custom views' attribute arrays, in ascending id order, as obtainStyledAttributes needs them.
 */
public final class StyleableIds {

    /** arcBoundsMode, arcColor, arcStrokeWidth, backArcVisible, fillArc, maxValue, ringColor,
     *  ringProgressColor, ringWidth, valueVisible (indices 0..9). */
    public static final int[] SpeedProgressBar = R.styleable.SpeedProgressBar;

    /** roundRadius (index 0). */
    public static final int[] RoundConstraintLayout = R.styleable.RoundConstraintLayout;

    private StyleableIds() {
    }
}
