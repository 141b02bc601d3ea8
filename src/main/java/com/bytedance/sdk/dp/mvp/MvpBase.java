/*
 * Fragment base that gets its presenter from createPresenter, attaches itself as the view, and
 * detaches the presenter in onDetach.
 */
package com.bytedance.sdk.dp.mvp;

/**
 * 持有presenter的基础类
 */
public abstract class MvpBase<P extends Presenter> extends BaseFragment implements MvpView {
    protected P presenter;

    /**
     * 返回指定的presenter
     */
    protected abstract P createPresenter();

    /**
     * 初始化presenter
     */
    @Override
    protected void attachPresenter() {
        // createPresenter must not return null, because attach is called on the result right away.
        presenter = createPresenter();
        presenter.attach(this);
    }

    /**
     * 销毁
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
        }
    }

}
