/*
 * Creates the presenter in the initPresenter hook at the end of onCreate, attaches it to this
 * activity, and detaches it after the base onDestroy has run.
 */
package com.ixvirex.mjpet.ui.base;

public abstract class MvpActivity<T extends Presenter> extends BaseActivity {

  protected T presenter;

  /**
   * 实例化Presenter
   */
  protected abstract T createPresenter();

  private void attachPresenter(T presenter) {
    this.presenter = presenter;
    presenter.attach(this);
  }

  @Override
  protected void initPresenter() {
    attachPresenter(createPresenter());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detach();
  }
}
