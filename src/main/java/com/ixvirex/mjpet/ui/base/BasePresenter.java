/*
 * Holds the attached view between attach and detach and collects Rx disposables; detach clears the
 * view reference and then disposes every collected subscription through release.
 */
package com.ixvirex.mjpet.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 如果所有的Presenter都需要实现一些统一方法，比如获取一些公共数据、或者对数据的统一处理，
 * 可以统一这个BasePresenter(这个Prsenter已经不是Presenter的概念了，可以理解为MVP模式中P)
 */

public class BasePresenter<T extends BaseView> implements Presenter<T> {

  protected T view;

  protected CompositeDisposable disposables;

  protected void addDisposable(Disposable disposable) {
    // Created on first use, so release has to handle null.
    if (disposables == null) disposables = new CompositeDisposable();
    disposables.add(disposable);
  }
  @Override
  public void detach() {
    view = null;
    release();
  }

  @Override
  public void attach(T view) {
    this.view = view;
  }

  /**
   * 在生命周期结束时做一些释放工作
   */
  protected void release() {
    if (disposables != null) disposables.dispose();
  }
}
