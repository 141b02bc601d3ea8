/*
 * ListView adapter that keeps its own copy of the items and hands row creation and binding to
 * ItemView objects chosen by view type. A new row view stores its ItemView as its tag, so a
 * recycled convertView reuses that ItemView and only bind runs again.
 */
package com.ixvirex.mjpet.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvirex.mjpet.ui.base.holder.ItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected List<T> items = new ArrayList<>();

  public void setItems(List<T> items) {
    this.items.clear();
    // Copies into the list the adapter owns, so later changes to the caller's list are not seen; a
    // null argument throws.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change when setItems reorders the data.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemView<T> itemView;
    if (convertView == null) {
      itemView = getItemView(getItemViewType(position));
      convertView = itemView.createView(parent);
      convertView.setTag(itemView);
      itemView.onViewCreated();
    } else {
      itemView = (ItemView<T>) convertView.getTag();
    }
    itemView.bind(getItem(position), position);
    return convertView;
  }

  protected abstract ItemView<T> getItemView(int viewType);
}
