package com.ixvirex.mjpet.wifi.optimize;

import android.graphics.Bitmap;

import d.a.a.h_2;

/**
 * Forwards each image request to the view, so null results pass through unchanged.
 */
public class AnimationImageDelegate implements d.a.a.b_2 {
    private final SafeLottieAnimationView animationView;

    public AnimationImageDelegate(SafeLottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public Bitmap a(h_2 asset) {
        return animationView.loadImageAsset(asset);
    }
}
