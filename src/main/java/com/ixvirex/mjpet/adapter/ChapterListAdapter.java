/*
 * Lists ChapterItem rows drawn by CategoryViewHolder and highlights one selected position. Every
 * other row is colored white or the default text color, depending on whiteText. reverseOrder flips
 * the items and remaps the selection so the same chapter stays highlighted.
 */
package com.ixvirex.mjpet.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.mjpet.ui.base.BaseListAdapter;
import com.ixvirex.mjpet.ui.base.holder.ItemView;
import com.ixvirex.mjpet.view.adapter.holder.CategoryViewHolder;
import com.ixvirex.mjpet.widget.page.ChapterItem;
import com.vanzoo.app.wifishenqi.R;

import java.util.Collections;

public class ChapterListAdapter extends BaseListAdapter<ChapterItem> {
    private boolean whiteText = false;
    /**
     * An index into the current order, not a chapter id, so it has to be remapped whenever the
     * order changes.
     */
    private int selectedPosition = 0;
    public boolean ascending = true;

    @Override
    protected ItemView<ChapterItem> getItemView(int type) {
        return new CategoryViewHolder();
    }

    /**
     * 反转排序
     */
    public void reverseOrder(){
        Collections.reverse(items);
        // The index is mirrored. With 10 items and index 2 selected, the new index is 10 - 1 - 2 =
        // 7, which is where that chapter lands after the reversal.
        selectedPosition = items.size()-1 - selectedPosition;
        ascending = !ascending;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setWhiteText(boolean whiteText) {
        this.whiteText = whiteText;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter builds or reuses the view and binds it. The cast below depends on that
        // view's tag holding the CategoryViewHolder.
        View itemView = super.getView(position, convertView, parent);
        CategoryViewHolder holder = (CategoryViewHolder) itemView.getTag();
        // Unselected rows always get their color reset, because a reused view may still carry the
        // highlight of a previously selected row.
        if (position == selectedPosition) {
            holder.highlight();
        } else {
            holder.setTextColorRes(whiteText ? R.color.white : R.color.nb_text_default);
        }
        return itemView;
    }
}
