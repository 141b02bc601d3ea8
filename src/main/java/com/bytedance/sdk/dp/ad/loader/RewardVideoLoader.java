/*
 * Loads a single reward video ad: doLoad builds a slot from createSlotBuilder, and the SDK
 * listener turns each outcome into a logged AdResult. A missing ad, or one whose cpm is 0, is
 * reported through onError with code 999. Only an ad with a nonzero cpm reaches onAdLoaded, with
 * its cpm added.
 */
package com.bytedance.sdk.dp.ad.loader;

import com.bytedance.sdk.dp.internal.ad.AdRequest;
import com.bytedance.sdk.dp.internal.ad.AdResult;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.utils.DimenUtils;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.ttshell.sdk.api.model.TTObSlot;

public class RewardVideoLoader extends AdLoaderBase {

    public RewardVideoLoader(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected void doLoad() {
        TTObSlot adSlot = createSlotBuilder()
                .build();
        adNative.loadRewardVideoOb(adSlot, new TTObNative.RewardVideoObListener() {

            @Override
            public void onError(int code, String message) {
                AdResult adResult = AdResult.buildObError(code, message);
                log(adResult);
                RewardVideoLoader.this.onError(adResult);
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb rewardVideoOb) {
                if (rewardVideoOb == null) {
                    // The listener's own onError is used here, so the null case is wrapped and
                    // logged like an SDK error.
                    onError(999, "ob ad load error: no ads");
                } else {
                    // A returned ad with cpm 0 is rejected and goes straight to the outer onError.
                    if (rewardVideoOb.getObCpm() == 0) {
                        AdResult adResult = AdResult.buildObError(999, "ob ad load error: cpm=0");
                        log(adResult);
                        RewardVideoLoader.this.onError(adResult);
                    } else {
                        AdResult result = AdResult.buildObSuccess(rewardVideoOb);
                        log(result);
                        result.addCpm(rewardVideoOb);
                        RewardVideoLoader.this.onAdLoaded(result);
                    }
                }
            }
        });
    }

    /**
     * Returns the builder unbuilt so further settings can be added before build(). Unlike the list
     * loaders it sets no ad count. A 0x0 request falls back to the screen size in dp.
     */
    protected TTObSlot.Builder createSlotBuilder() {
        int expectExpressWidth = adRequest.getWidth();
        int expectExpressHeight = adRequest.getHeight();
        if (expectExpressWidth == 0 && expectExpressHeight == 0) {
            expectExpressWidth = DimenUtils.px2dp(DimenUtils.getScreenWidth(AppContext.getContext()));
            expectExpressHeight = DimenUtils.px2dp(DimenUtils.getScreenHeight(AppContext.getContext()));
        }
        return new TTObSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expectExpressWidth, expectExpressHeight);
    }
}
