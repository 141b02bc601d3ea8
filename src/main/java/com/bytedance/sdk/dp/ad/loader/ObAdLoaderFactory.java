/*
 * Maps an ad style code to a loader for the request: 1 gives express draw feed, 2 native express,
 * 3 feed, and 5 reward video.
 */
package com.bytedance.sdk.dp.ad.loader;

import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.internal.ad.AdLoader;
import com.bytedance.sdk.dp.internal.ad.AdLoaderFactory;
import com.bytedance.sdk.dp.internal.ad.AdRequest;

public class ObAdLoaderFactory implements AdLoaderFactory {

    @Override
    public AdLoader createLoader(boolean isSplit, int adStyle, AdRequest adRequest, IDPAdListener dpAdListener) {
        if (adStyle == 1) {
            return new ExpressDrawFeedLoader(adRequest);
        }
        if (adStyle == 2) {
            return new NativeExpressLoader(adRequest);
        }
        if (adStyle == 3) {
            return new FeedLoader(adRequest);
        }
        if (adStyle == 5) {
            return new RewardVideoLoader(adRequest);
        }
        // Any other style, 4 included, yields null, so callers must check the result before
        // loading.
        return null;
    }
}
