package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.sdk.dp.act.NetworkChangeReceiver;
import com.bytedance.sdk.dp.internal.app.LoginManager;
import com.bytedance.sdk.dp.widget.factory.ReflectWidgetFactory;

/** Stand-in for the ByteDance DP content SDK (not available here): the SDK's entry. init(context) starts it; factory() is the project's ReflectWidgetFactory. */
public final class DPSdk {

    private DPSdk() {
    }

    /** Starts the SDK: gets this device's token and follows the network's changes. */
    public static void init(Context context) {
        LoginManager.getInstance().requestToken();
        NetworkChangeReceiver.register();
    }

    public static IDPWidgetFactory factory() {
        return ReflectWidgetFactory.instance;
    }
}
