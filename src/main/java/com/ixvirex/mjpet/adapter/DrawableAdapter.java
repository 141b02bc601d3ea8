/*
 * Lists Drawables through ReadBgViewHolder and marks one selected position as checked. A click
 * moves the selection and redraws every item, and setPageType sets the selection from a PageMode
 * value.
 */
package com.ixvirex.mjpet.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.ui.base.holder.BaseRecyclerAdapter;
import com.ixvirex.mjpet.ui.base.holder.BaseViewHolder;
import com.ixvirex.mjpet.ui.base.holder.ItemView;
import com.ixvirex.mjpet.category.holder.ReadBgViewHolder;
import com.ixvirex.mjpet.widget.page.PageMode;

public class DrawableAdapter extends BaseRecyclerAdapter<Drawable> {
    /**
     * Defaults to 0, so the first item is checked until a click or setPageType changes it.
     */
    private int selectedPosition;

    @Override
    protected ItemView<Drawable> getItemView(int type) {
        return new ReadBgViewHolder();
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setPageType(PageMode pageMode) {
        // The selection is the enum ordinal, so the item order has to match PageMode's declaration
        // order. This method does not trigger a redraw by itself.
        selectedPosition = pageMode.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReadBgViewHolder v = (ReadBgViewHolder) ((BaseViewHolder) holder).delegate;
        // Only the selected position gets showChecked here. Other positions get no extra call from
        // this method.
        if (selectedPosition == position) {
            v.showChecked();
        }
    }
}
