package com.bytedance.sdk.dp.internal.model;

/** Stand-in for the DP content SDK's image model. */
public class ImageInfo {

    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
