/*
 * RecyclerView adapter that pairs each item with an ItemBinder looked up from an
 * ItemBinderRegistry. It keeps items and binderList as parallel lists, where index i of one
 * matches index i of the other. resolveItems filters incoming items to those that have a binder,
 * and each mutating method updates both lists before notifying RecyclerView. The binder's layout
 * id doubles as the view type, so inflation and binder selection both key on it. Binding attaches
 * click handlers that pass the current item to the listener, the subclass hooks and the binder;
 * setItems diffs through the binders.
 */
package com.bytedance.sdk.dp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.internal.binder.BinderList;
import com.bytedance.sdk.dp.internal.binder.ItemBinder;
import com.bytedance.sdk.dp.internal.binder.ItemBinderRegistry;
import com.bytedance.sdk.dp.internal.binder.ItemViewHolder;
import com.bytedance.sdk.dp.click.DebounceClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Parallel to binderList; positions in both lists must stay aligned.
     */
    private final List<Object> items = new ArrayList<>();

    private final ItemBinderRegistry binderRegistry;
    private final BinderList binderList;
    private OnItemEventListener itemListener;

    public MultiTypeAdapter(ItemBinderRegistry binderRegistry) {
        this(binderRegistry, null);
    }

    public MultiTypeAdapter(ItemBinderRegistry binderRegistry, List<Object> items) {
        this.binderRegistry = binderRegistry;
        ItemsResult result = resolveItems(items);
        this.items.addAll(result.items);
        this.binderList = new BinderList(result.binders);
    }

    /**
     * Returns -1 for a position outside 0..size, 0 for null or empty input, and otherwise the
     * count actually inserted after filtering. Example: with 3 items, inserting two items at 1
     * where one has no binder adds one item at index 1, notifies range (1, 1) and returns 1.
     */
    public int insertItems(int position, List<Object> items) {
        if (position < 0 || position > this.items.size()) {
            return -1;
        }
        if (items == null || items.isEmpty()) {
            return 0;
        }
        ItemsResult result = resolveItems(items);
        this.items.addAll(position, result.items);
        binderList.addAll(position, result.binders);
        notifyItemRangeInserted(position, result.binders.size());
        return result.items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        onHolderRecycled(holder);
    }

    public int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    public int appendItems(List<Object> items) {
        return insertItems(this.items.size(), items);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is the binder's layout id, so it is inflated directly as a layout resource.
        View view = inflater.inflate(viewType, parent, false);
        // Only the first binder with this layout id gets onViewCreated, even when several binders
        // share it.
        for (ItemBinder binder : binderList.getBinders()) {
            if (binder.getLayoutId() == viewType) {
                binder.onViewCreated(view);
                break;
            }
        }
        return new ItemViewHolder(view);
    }

    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns the live backing list, not a copy; editing it directly bypasses binderList and
     * change notifications.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return binderList.get(position).getLayoutId();
    }

    protected void onItemClicked(View view, Object item, ItemViewHolder holder, int position) {
    }

    public void setItemListener(OnItemEventListener eventListener) {
        itemListener = eventListener;
    }

    public void onHolderRecycled(ItemViewHolder holder) {
        // Calls the base adapter's onViewRecycled directly, since this class's override routes
        // back here.
        super.onViewRecycled(holder);
        holder.unbind();
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        bindViewHolderWithPayloads(holder, position, Collections.emptyList());
    }

    public void bindViewHolderWithPayloads(ItemViewHolder holder, int position, List<Object> payloads) {
        ItemBinder binder = binderList.get(position);
        if (binder == null) {
            return;
        }
        // Listeners are reattached on every bind, so they capture the binder now at this position.
        bindClickListeners(holder, binder, position);
        holder.bind(binder, position, payloads);
    }

    protected void bindClickListeners(ItemViewHolder holder, ItemBinder<?> binder, int position) {
        if (holder == null) {
            return;
        }
        holder.itemView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Uses the position at click time rather than the bound one, since items may have
                // moved. Holders whose position falls outside the list, such as -1, are ignored.
                int pos = holder.getAdapterPosition();
                if (pos >= items.size() || pos < 0) {
                    return;
                }
                Object item = items.get(pos);
                if (itemListener != null) {
                    // All three receivers run, in this order: the registered listener, the
                    // onItemClicked hook, then the binder.
                    itemListener.onItemClick(v, item, holder, pos);
                }
                onItemClicked(v, item, holder, pos);
                binder.onClick(holder, pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= items.size() || pos < 0) {
                    return false;
                }
                Object item = items.get(pos);
                // The chain stops at the first handler that returns true. A listener returning
                // true skips the hook and the binder, and a hook returning true skips the binder.
                // The click counts as handled if any of them returned true.
                boolean skip = true;
                if (itemListener != null) {
                    skip = !itemListener.onItemLongClick(v, item, holder, pos);
                }
                boolean itemLongClick = !skip || onItemLongClicked(v, item, holder, pos);
                return itemLongClick || binder.onLongClick(holder, pos);
            }
        });
    }

    public void clearItems() {
        // The size is captured before clearing so the removal range covers the old contents.
        int size = items.size();
        items.clear();
        binderList.clear();
        notifyItemRangeRemoved(0, size);
    }

    protected boolean onItemLongClicked(View view, Object item, ItemViewHolder holder, int position) {
        return false;
    }

    public void removeItem(Object item) {
        // indexOf matches by equals, so only the first equal item is removed.
        int index = indexOfItem(item);
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            binderList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setItems(List<Object> items) {
        ItemsResult result = resolveItems(items);
        // An empty adapter skips diffing and simply appends; appendItems resolves the
        // already-filtered list again, which keeps the same items.
        if (this.items.isEmpty()) {
            appendItems(result.items);
            return;
        }
        if (result.items.isEmpty()) {
            clearItems();
            return;
        }
        // The diff is computed before the lists are replaced, because the callback reads the old
        // binderList. Old and new entries are matched through the binders' isSameItem and
        // isSameContent.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ItemBinder old = binderList.get(oldItemPosition);
                ItemBinder now = result.binders.get(newItemPosition);
                return old != null && now != null && old.isSameContent(now);
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                ItemBinder old = binderList.get(oldItemPosition);
                ItemBinder now = result.binders.get(newItemPosition);
                return old != null && now != null && old.isSameItem(now);
            }

            @Override
            public int getNewListSize() {
                return result.binders.size();
            }

            @Override
            public int getOldListSize() {
                return binderList.size();
            }
        });
        this.items.clear();
        this.items.addAll(result.items);
        binderList.clear();
        binderList.addAll(result.binders);
        diff.dispatchUpdatesTo(this);
    }

    public interface OnItemEventListener {
        void onItemClick(View view, Object item, ItemViewHolder holder, int position);

        boolean onItemLongClick(View view, Object item, ItemViewHolder holder, int position);

    }

    public final ItemsResult resolveItems(List<Object> items) {
        // Null input yields empty lists. Items the registry has no binder for are dropped, so
        // every kept item has one.
        if (items == null) {
            return new ItemsResult(new ArrayList<Object>(), new ArrayList<ItemBinder>());
        }
        List<Object> validItems = new ArrayList<>();
        List<ItemBinder> binders = new ArrayList<>();
        for (Object item : items) {
            ItemBinder binder = binderRegistry.getBinder(item);
            if (binder != null) {
                validItems.add(item);
                binders.add(binder);
            }
        }
        return new ItemsResult(validItems, binders);
    }

    /**
     * Holds the filtered items and their binders as two equal-length lists.
     */
    private static class ItemsResult {
        List<Object> items;
        List<? extends ItemBinder> binders;

        public ItemsResult(List<Object> items, List<? extends ItemBinder> binders) {
            this.items = items;
            this.binders = binders;
        }
    }

}
