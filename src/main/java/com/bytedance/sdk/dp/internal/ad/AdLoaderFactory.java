package com.bytedance.sdk.dp.internal.ad;

import com.bytedance.sdk.dp.IDPAdListener;

/**
 * Makes the loader for an ad style (null for a style it does not serve).
 */
public interface AdLoaderFactory {

    AdLoader createLoader(boolean isSplit, int adStyle, AdRequest adRequest, IDPAdListener dpAdListener);
}
