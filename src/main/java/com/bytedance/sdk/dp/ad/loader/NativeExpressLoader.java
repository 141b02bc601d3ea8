/*
 * Requests native express ads by issuing one SDK load per requested ad count, each asking for
 * three ads. Every load has its own listener, so each success or failure reaches onAdLoaded or
 * onError separately.
 */
package com.bytedance.sdk.dp.ad.loader;

import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.utils.DimenUtils;
import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.List;

class NativeExpressLoader extends AdLoaderBase {

    public NativeExpressLoader(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected void doLoad() {
        // An ad count of 2 sends two separate requests and can produce two callbacks. A count of 0
        // sends none.
        for (int i = 0; i < adRequest.getAdCount(); i++) {
            loadNativeExpress();
        }

    }

    private void loadNativeExpress() {
        int expectWidth = adRequest.getWidth();
        int expectHeight = adRequest.getHeight();
        // For a 0x0 request the width becomes the screen width in dp and the height stays 0. The
        // image size below is fixed at 640x320 whatever the request says.
        if (expectWidth == 0 && expectHeight == 0) {
            expectWidth = DimenUtils.px2dp(DimenUtils.getScreenWidth(AppContext.getContext()));
            expectHeight = 0;
        }

        TTObSlot slot = new TTObSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setObCount(3)
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressOb(slot, new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int code, String message) {
                AdResult adResult = AdResult.buildObError(code, message);
                log(adResult);
                NativeExpressLoader.this.onError(adResult);
            }

            @Override
            public void onNativeExpressadLoad(List<TTNativeExpressOb> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list is wrapped as a 999 error through this listener's
                    // onError.
                    onError(999, "ob ad load error: no ads");
                } else {
                    AdResult result = AdResult.buildObSuccessList(ads);
                    log(result);
                    result.addCpmList(ads);
                    NativeExpressLoader.this.onAdLoaded(result);
                }
            }
        });
    }
}
