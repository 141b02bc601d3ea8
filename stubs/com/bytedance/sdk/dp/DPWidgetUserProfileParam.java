package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): the user's home page parameters, one set for the app (sizes in dp, 0 = screen). */
public class DPWidgetUserProfileParam {

    private static final DPWidgetUserProfileParam INSTANCE = new DPWidgetUserProfileParam();

    public int mWidth;
    public int mHeight;
    public String mScene;
    public IDPDrawListener mIDPDrawListener;

    public static DPWidgetUserProfileParam get() {
        return INSTANCE;
    }

    public enum PageType {
        USER_FOCUS_PAGE, USER_FAVORITE_VIDEO_PAGE
    }
}
