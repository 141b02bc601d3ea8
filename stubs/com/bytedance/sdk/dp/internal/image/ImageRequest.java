package com.bytedance.sdk.dp.internal.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Stand-in for the DP content SDK's image request, built on a Glide request. Glide pauses by
 * page rather than by tag, so the tag is not used.
 */
public class ImageRequest {

    private RequestBuilder<Drawable> request;
    ImageRequest(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    public ImageRequest tag(String tag) {
        return this;
    }

    public ImageRequest config(Bitmap.Config config) {
        request = request.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        return this;
    }

    public ImageRequest placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public ImageRequest resize(int width, int height) {
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        return this;
    }

    public ImageRequest centerCrop() {
        request = request.centerCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
