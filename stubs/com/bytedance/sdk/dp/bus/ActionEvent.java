package com.bytedance.sdk.dp.bus;

/** Stand-in for the DP content SDK's event bus: the base of its events. */
public class ActionEvent {
}
