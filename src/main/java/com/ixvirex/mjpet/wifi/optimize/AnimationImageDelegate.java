/*
 * Lottie image delegate that passes every bitmap request to the SafeLottieAnimationView it was
 * built with, so that view's loadImageAsset decides how each image is decoded.
 */
package com.ixvirex.mjpet.wifi.optimize;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

public class AnimationImageDelegate implements ImageAssetDelegate {
    private final SafeLottieAnimationView animationView;

    public AnimationImageDelegate(SafeLottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        return animationView.loadImageAsset(asset);
    }
}
