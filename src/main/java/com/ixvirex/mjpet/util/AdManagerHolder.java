/*
 * Initializes the TTAdSdk ad SDK on the first initAds call, guarded by a static flag, and hands
 * out the SDK's ad manager afterwards. initAds delegates to initAdSdk, which builds a fixed
 * configuration and registers a callback that only logs the outcome.
 */
package com.ixvirex.mjpet.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManagerHolder {

    /**
     * Set right after TTAdSdk.init is called, not inside the callback, so later initAds calls do
     * nothing even when initialization reports failure.
     */
    private static boolean sInit;

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void initAds(Context context) {
        initAdSdk(context);
    }

    private static void initAdSdk(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildAdConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
                }

                @Override
                public void success() {
                    Log.i("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess());
                }
            });

            sInit = true;
        }
    }

    private static TTAdConfig buildAdConfig(Context context) {
    	return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }



}
