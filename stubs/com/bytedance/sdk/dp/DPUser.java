package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): the host's user handed to the SDK. */
public class DPUser {
}
