package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): widget parameters. */
public class DPWidgetUniversalParams extends DPWidgetParam {
}
