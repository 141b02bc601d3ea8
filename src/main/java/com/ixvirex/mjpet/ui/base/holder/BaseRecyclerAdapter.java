/*
 * RecyclerView adapter that keeps its own copy of the items and hands each row to an ItemView. The
 * ItemView is made per view type in onCreateViewHolder and carried inside a BaseViewHolder. On
 * each bind it fills the row from the item and sets new click and long-click listeners, which call
 * the external listener and then the ItemView or subclass hooks.
 */
package com.ixvirex.mjpet.ui.base.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected final List<T> items = new ArrayList<>();

  public T getItem(int position) {
    return items.get(position);
  }

  public void setItems(List<T> items) {
    this.items.clear();
    // Copies into the owned list, so the caller's list can change later without affecting the
    // adapter; every row is rebound afterwards.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  protected OnItemClickListener itemClickListener;

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  protected OnItemLongClickListener itemLongClickListener;

  public interface OnItemClickListener {
    void onItemClick(View v, int position);
  }

  protected void onItemClick(View v, int position) {
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(View v, int position);
  }

  protected void onItemLongClick(View v, int position) {
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // onCreateViewHolder here always builds a BaseViewHolder, so this throws only when a subclass
    // overrides it and returns another holder type.
    if (!(holder instanceof BaseViewHolder)) {
      throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
    }
    final ItemView<T> itemView = ((BaseViewHolder) holder).delegate;
    itemView.bind(getItem(position), position);
    // The listeners capture the position at bind time; for example, a row bound at 3 keeps
    // reporting 3 until it is bound again.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // The order is: external listener first, then the ItemView, then the subclass hook.
          itemClickListener.onItemClick(v, position);
        }
        itemView.onClick();
        onItemClick(v, position);
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Only the external listener decides the result; when none is set this returns false, so
        // the long press is not consumed.
        boolean consumed = false;
        if (itemLongClickListener != null) {
          consumed = itemLongClickListener.onItemLongClick(v, position);
        }
        onItemLongClick(v, position);
        return consumed;
      }
    });
  }

  protected abstract ItemView<T> getItemView(int viewType);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The ItemView is created once per holder and then reused for every item that holder later
    // shows.
    ItemView<T> itemView = getItemView(viewType);
    View view = itemView.createView(parent);
    return new BaseViewHolder<T>(view, itemView);
  }
}
