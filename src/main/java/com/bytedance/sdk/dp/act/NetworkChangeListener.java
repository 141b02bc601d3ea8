package com.bytedance.sdk.dp.act;

/**
 * Callback for network type changes whose default body does nothing, so subclasses override it as
 * needed.
 */
public abstract class NetworkChangeListener {
    public void onNetworkChanged(int oldNetworkType, int newNetworkType) {
    }
}
