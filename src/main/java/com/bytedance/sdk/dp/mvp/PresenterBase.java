/*
 * Presenter that keeps the attached view in a field and clears it on detach.
 */
package com.bytedance.sdk.dp.mvp;

/**
 * 基础presenter
 */
public abstract class PresenterBase<T extends MvpView> implements Presenter<T> {
    protected T view;

    /**
     * 销毁动作
     */
    @Override
    public void detach() {
        // Later code must check for null, since after detach the view field is null.
        this.view = null;
    }

    /**
     * 绑定对应的view
     */
    @Override
    public void attach(T view) {
        this.view = view;
    }
}
