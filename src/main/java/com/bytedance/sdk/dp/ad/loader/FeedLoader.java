/*
 * Requests feed ads through the SDK. doLoad builds a slot with an accepted image size and a count
 * of three, and the listener converts errors and ad lists into logged AdResults for onError or
 * onAdLoaded.
 */
package com.bytedance.sdk.dp.ad.loader;

import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.List;

class FeedLoader extends AdLoaderBase {

    public FeedLoader(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected void doLoad() {
        int imgWidth = adRequest.getWidth();
        int imgHeight = adRequest.getHeight();
        // Only a 0x0 request gets the 375x211 default. Here the values are passed without any dp
        // conversion, so 300x0 stays 300x0.
        if (imgWidth == 0 && imgHeight == 0) {
            imgWidth = 375;
            imgHeight = 211;
        }
        TTObSlot slot = new TTObSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .setObCount(3)
                .build();
        adNative.loadFeedOb(slot, new TTObNative.FeedObListener() {
            @Override
            public void onError(int code, String message) {
                AdResult adResult = AdResult.buildObError(code, message);
                log(adResult);
                FeedLoader.this.onError(adResult);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedOb> ads) {
                if (ads == null || ads.isEmpty()) {
                    // Routed through the listener's own onError, so the empty case is logged and
                    // reported with code 999.
                    onError(999, "ob ad load error: no ads");
                } else {
                    AdResult result = AdResult.buildObSuccessList(ads);
                    log(result);
                    result.addCpmList(ads);
                    FeedLoader.this.onAdLoaded(result);
                }
            }
        });

    }
}
