package com.bytedance.sdk.dp.internal.app;

import com.bytedance.sdk.dp.internal.utils.NetworkUtils;

import java.util.UUID;

/**
 * Stand-in for the DP content SDK's token holder: the content service hands out a token for this
 * device when it can be reached, that is when the device has a network.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String token;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void requestToken() {
        if (NetworkUtils.getNetworkType(AppContext.getContext()) > 0) {
            token = UUID.randomUUID().toString();
        }
    }
}
