/*
 * Shared base for the SDK ad loaders. The constructor gets a native ad handle from the SDK manager
 * for the app context, and load() refuses to go on while that handle is null.
 */
package com.bytedance.sdk.dp.ad.loader;

import com.bytedance.sdk.dp.internal.ad.AdLoader;
import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.utils.AdLogger;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObSdk;

abstract class AdLoaderBase extends AdLoader {

    protected TTObNative adNative;

    public AdLoaderBase(AdRequest adRequest) {
        super(adRequest);
        adNative = TTObSdk.getAdManager().createObNative(AppContext.getContext());
    }

    /**
     * Kept empty. The subclasses report outcomes through onError and onAdLoaded from their SDK
     * listeners.
     */
    @Override
    protected void onResult(AdResult result, LoadListener listener) {

    }

    @Override
    public void load() {
        if (adNative == null) {
            AdLogger.log("AdLog-ObLoaderAbs", "ob ad load error: ttAdNative = null");
            return;
        }
        super.load();
    }
}
