package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): the news widget's parameters. */
public class DPWidgetNewsParams extends DPWidgetParam {

    public IDPNewsListener mListener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        mListener = listener;
        return this;
    }
}
