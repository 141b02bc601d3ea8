/*
 * Remembers the binder it was last bound with, so that unbind calls onUnbind on that same binder.
 */
package com.bytedance.sdk.dp.internal.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A MultiTypeAdapter row, bound by the binder of its item until recycled.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private ItemBinder binder;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public void bind(ItemBinder binder, int position, List<Object> payloads) {
        // Stored before onBind, so the binder is already known if onBind fails partway.
        this.binder = binder;
        binder.onBind(this, position, payloads);
    }

    public void unbind() {
        if (binder != null) {
            binder.onUnbind(this);
            // Cleared so a second unbind does nothing.
            binder = null;
        }
    }
}
