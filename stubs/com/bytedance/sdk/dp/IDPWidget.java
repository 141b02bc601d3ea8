package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** Stand-in for the ByteDance DP content SDK (not available here): a widget, shown through its fragment. */
public interface IDPWidget {

    Fragment getFragment();
}
