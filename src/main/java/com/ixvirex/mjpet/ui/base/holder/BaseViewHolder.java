/*
 * Holder that pairs a row view with its ItemView and calls onViewCreated once, when the holder is
 * built.
 */
package com.ixvirex.mjpet.ui.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

  public ItemView<T> delegate;

  public BaseViewHolder(View itemView, ItemView<T> delegate) {
    super(itemView);
    this.delegate = delegate;
    delegate.onViewCreated();
  }
}
