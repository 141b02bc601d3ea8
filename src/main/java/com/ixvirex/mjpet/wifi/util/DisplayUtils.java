package com.ixvirex.mjpet.wifi.util;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Layout help for the Wi-Fi list; dp to px is util.DimenUtils.
 */
public class DisplayUtils {

    /**
     * The list header is inflated without a parent, so its root has no layout params: it gets the
     * list's full width and its own height.
     */
    public static void setupHeader(LinearLayout header) {
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
