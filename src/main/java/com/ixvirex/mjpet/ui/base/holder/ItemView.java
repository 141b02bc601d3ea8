/*
 * Callbacks for one row: create its view, set it up, bind data and react to clicks.
 */
package com.ixvirex.mjpet.ui.base.holder;

import android.view.View;
import android.view.ViewGroup;

public interface ItemView<T> {
  View createView(ViewGroup parent);

  void onViewCreated();

  void bind(T data, int position);

  void onClick();
}
