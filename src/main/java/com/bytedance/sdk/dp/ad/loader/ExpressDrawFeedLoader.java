/*
 * Requests express draw-feed ads. doLoad sizes a slot from the request, asks for three ads through
 * the native handle, and turns the SDK listener's error or list callback into an AdResult. That
 * result is logged and passed to onError or onAdLoaded.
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

class ExpressDrawFeedLoader extends AdLoaderBase {

    public ExpressDrawFeedLoader(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected void doLoad() {
        int expectExpressWidth = adRequest.getWidth();
        int expectExpressHeight = adRequest.getHeight();
        // The screen size in dp is used only when both sides are 0. A 0x600 request keeps 0 and
        // 600 as given.
        if (expectExpressWidth == 0 && expectExpressHeight == 0) {
            expectExpressWidth = DimenUtils.px2dp(DimenUtils.getScreenWidth(AppContext.getContext()));
            expectExpressHeight = DimenUtils.px2dp(DimenUtils.getScreenHeight(AppContext.getContext()));
        }
        TTObSlot slot = new TTObSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expectExpressWidth, expectExpressHeight)
                .setObCount(3)
                .build();
        adNative.loadExpressDrawFeedOb(slot, new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int code, String message) {
                AdResult adResult = AdResult.buildObError(code, message);
                log(adResult);
                // Qualified with the outer class because this listener's own onError shadows it.
                ExpressDrawFeedLoader.this.onError(adResult);
            }

            @Override
            public void onNativeExpressadLoad(List<TTNativeExpressOb> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list goes through the listener's own onError, so it is
                    // wrapped and logged like an SDK error, with code 999.
                    onError(999, "ob ad load error: no ads");
                } else {
                    AdResult result = AdResult.buildObSuccessList(ads);
                    log(result);
                    result.addCpmList(ads);
                    ExpressDrawFeedLoader.this.onAdLoaded(result);
                }
            }
        });
    }
}
