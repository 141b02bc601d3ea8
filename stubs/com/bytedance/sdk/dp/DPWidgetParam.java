package com.bytedance.sdk.dp;

/** Stand-in for the ByteDance DP content SDK (not available here): base of the widget parameters. */
public class DPWidgetParam {
}
