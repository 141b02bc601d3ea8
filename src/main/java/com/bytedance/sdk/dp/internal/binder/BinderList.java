/*
 * Copies the given binders at construction. The index-taking methods pass straight to the list, so
 * an out-of-range position throws everywhere except get.
 */
package com.bytedance.sdk.dp.internal.binder;

import java.util.ArrayList;
import java.util.List;

/**
 * The binders of an adapter's rows, in row order.
 */
public class BinderList {
    private final List<ItemBinder> binders = new ArrayList<>();

    public BinderList(List<? extends ItemBinder> binders) {
        this.binders.addAll(binders);
    }

    public List<ItemBinder> getBinders() {
        return binders;
    }

    /** Null for a position out of range. */
    public ItemBinder get(int position) {
        return position >= 0 && position < binders.size() ? binders.get(position) : null;
    }

    public void addAll(int position, List<? extends ItemBinder> list) {
        // A position equal to size appends; a position beyond size throws.
        binders.addAll(position, list);
    }

    public void addAll(List<? extends ItemBinder> list) {
        binders.addAll(list);
    }

    public void clear() {
        binders.clear();
    }

    public void remove(int position) {
        // Later binders shift down by one, so positions after it change.
        binders.remove(position);
    }

    public int size() {
        return binders.size();
    }
}
