package com.bytedance.sdk.dp.internal.binder;

import android.view.View;

import java.util.List;

/**
 * Shows one item in a MultiTypeAdapter row: its layout, how it binds, and whether another binder
 * holds the same item or the same content.
 */
public abstract class ItemBinder<T> {
    protected final T item;

    public ItemBinder(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public abstract int getLayoutId();

    public abstract void onBind(ItemViewHolder holder, int position, List<Object> payloads);

    public void onUnbind(ItemViewHolder holder) {
    }

    public void onViewCreated(View view) {
    }

    public boolean isSameItem(ItemBinder other) {
        return other != null && getClass() == other.getClass() && item.equals(other.item);
    }

    public boolean isSameContent(ItemBinder other) {
        return isSameItem(other);
    }

    public void onClick(ItemViewHolder holder, int position) {
    }

    public boolean onLongClick(ItemViewHolder holder, int position) {
        return false;
    }
}
