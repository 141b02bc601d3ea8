package com.bytedance.sdk.dp.bus;

/** Stand-in for the DP content SDK's event bus: a listener for its events. */
public interface ActionListener {

    void onEvent(ActionEvent event);
}
