package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): a user's profile on an element. */
public interface IDPUserProfile {
}
