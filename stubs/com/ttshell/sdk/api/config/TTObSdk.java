package com.ttshell.sdk.api.config;

import com.ttshell.sdk.api.TTObManager;

/** Stand-in for the ttshell ad SDK (bundled with the DP content SDK): its entry. */
public class TTObSdk {

    private static final TTObManager MANAGER = new TTObManager();

    public static TTObManager getAdManager() {
        return MANAGER;
    }
}
