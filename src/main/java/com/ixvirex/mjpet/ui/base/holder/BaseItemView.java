/*
 * Base ItemView that inflates getLayoutId into the parent without attaching it, and keeps the root
 * view and parent context for findView and getContext.
 */
package com.ixvirex.mjpet.ui.base.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public abstract class BaseItemView<T> implements ItemView<T> {

  private View rootView;
  private Context context;

  @Override
  public View createView(ViewGroup parent) {
    rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    this.context = parent.getContext();
    return rootView;
  }

  /**
   * Works only after createView; before that rootView is null and this throws.
   */
  protected <V extends View> V findView(int id) {
    return rootView.findViewById(id);
  }

  @Override
  public void onClick() {

  }

  @LayoutRes
  protected abstract int getLayoutId();

  protected Context getContext() {
    return context;
  }
}
