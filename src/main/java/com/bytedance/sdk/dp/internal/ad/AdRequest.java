package com.bytedance.sdk.dp.internal.ad;

/**
 * One ad request: the ad code id, the size asked (dp, 0 = the loader's default) and how many.
 */
public class AdRequest {
    private final String codeId;
    private final int width;
    private final int height;
    private final int adCount;

    public AdRequest(String codeId, int width, int height, int adCount) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }
}
