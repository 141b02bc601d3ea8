/*
 * Contract for binding a presenter to an MvpView and releasing it.
 */
package com.bytedance.sdk.dp.mvp;

public interface Presenter<T extends MvpView> {

    /**
     * 绑定对应的view
     */
    void attach(T view);

    /**
     * 解除对应的view绑定
     */
    void detach();

}
