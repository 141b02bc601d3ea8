package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): one native content item. */
public interface IDPNativeData {

    interface DPNativeDataListener {
    }
}
