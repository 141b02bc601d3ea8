package com.ttshell.sdk.api;

import android.content.Context;

/** Stand-in for the ttshell ad SDK (bundled with the DP content SDK): its ad manager. */
public class TTObManager {

    public TTObNative createObNative(Context context) {
        return new TTObNative();
    }
}
