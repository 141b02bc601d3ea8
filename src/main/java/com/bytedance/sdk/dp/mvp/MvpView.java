package com.bytedance.sdk.dp.mvp;

/**
 * MVP基础view
 */
public interface MvpView {
}
