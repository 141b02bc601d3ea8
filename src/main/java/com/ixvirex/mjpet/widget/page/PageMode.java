package com.ixvirex.mjpet.widget.page;

import androidx.annotation.ColorRes;

import com.vanzoo.app.wifishenqi.R;

/**
 * The page's look: background and text colours. The settings' background list (DrawableAdapter)
 * shows one item per mode, in this order.
 */
public enum PageMode {
    WHITE(R.color.read_bg_white, R.color.nb_text_default, false),
    PAPER(R.color.read_bg_paper, R.color.nb_text_default, false),
    GREEN(R.color.read_bg_green, R.color.nb_text_default, false),
    NIGHT(R.color.read_bg_night, R.color.read_text_night, true);

    @ColorRes
    public final int bgColor;
    @ColorRes
    public final int textColor;
    /** Dark background: light text, also in the chapter list. */
    public final boolean dark;

    PageMode(int bgColor, int textColor, boolean dark) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.dark = dark;
    }
}
