package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad load types. */
public enum TTAdLoadType {
    LOAD
}
