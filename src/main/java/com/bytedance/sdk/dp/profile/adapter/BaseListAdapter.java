/*
 * Subclasses make and bind the item rows through createItemView and bindItem; this class decides
 * what each position holds. The count is the number of items (one empty row when there are none),
 * plus one when the footer is on, which then takes the last position. Each change to the list
 * redraws all rows. The empty row and the footer use this class's own holders, and binding is
 * chosen by the holder's class rather than by its view type.
 */
package com.bytedance.sdk.dp.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.internal.context.AdapterContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A home page list: the item rows (an empty-list row while there are none), then the footer row
 * once showFooter() was called. The empty row's extra view and the footer share one click
 * listener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item rows always report TYPE_ITEM, so createItemView always receives 0.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    protected List<T> items = new ArrayList<>();
    protected AdapterContext adapterContext;
    private final DPWidgetUserProfileParam.PageType pageType;
    private boolean footer;
    private View.OnClickListener footerClickListener;

    public BaseListAdapter(AdapterContext adapterContext, DPWidgetUserProfileParam.PageType pageType) {
        this.adapterContext = adapterContext;
        this.pageType = pageType;
    }

    protected abstract RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public void setData(List<T> data) {
        // Copies into the adapter's own list, so later changes to data do not reach it; null
        // leaves the list empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /** The newest comes first. */
    public void addItem(T item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // An out-of-range index throws, just as List.remove does.
        items.remove(index);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void showFooter() {
        // Only set to true here, so the footer stays on for the rest of this adapter's life.
        footer = true;
        notifyDataSetChanged();
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        footerClickListener = listener;
    }

    public void onBindItemHolder(ItemViewHolder holder) {
        holder.hintText.setText(pageType == DPWidgetUserProfileParam.PageType.USER_FOCUS_PAGE
                ? R.string.ttdp_empty_follow_hint : R.string.ttdp_empty_favorite_hint);
        // Uses the same listener as the footer, so a tap on the empty row's extra view acts like a
        // tap on the footer.
        holder.extraView.setOnClickListener(footerClickListener);
    }

    public void onBindFooterHolder(FooterViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        // With 0 items and the footer on: max(0, 1) + 1 = 2, the empty row and then the footer.
        // With 5 items and no footer: 5.
        return Math.max(items.size(), 1) + (footer ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the last position is the footer whether or not there are items.
        if (footer && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With no items, the single position that is not the footer is the empty row.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.ttdp_list_footer, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            return new ItemViewHolder(inflater.inflate(R.layout.ttdp_list_empty, parent, false));
        }
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder returned by createItemView must not be one of this class's holders, or its row
        // would be bound as the empty row or the footer.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerContainer.setOnClickListener(footerClickListener);
            onBindFooterHolder((FooterViewHolder) holder);
        } else if (holder instanceof ItemViewHolder) {
            onBindItemHolder((ItemViewHolder) holder);
        } else {
            // Item rows come first, so the position is also the index into items.
            bindItem(holder, position);
        }
    }

    /**
     * Holds the empty row's views: the hint text and the view that shares the footer's listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView hintText;
        public View extraView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            hintText = itemView.findViewById(R.id.ttdp_empty_hint);
            extraView = itemView.findViewById(R.id.ttdp_empty_extra);
        }
    }

    /**
     * onBindFooterHolder does nothing here; a subclass fills the footer's views there.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView hintText;
        public View footerContainer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            hintText = itemView.findViewById(R.id.ttdp_footer_hint);
            footerContainer = itemView.findViewById(R.id.ttdp_footer_container);
        }
    }
}
