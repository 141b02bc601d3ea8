/*
 * Positions run header (0 or 1), then the data rows, then at most one footer. getItemViewType
 * works out the type from these counts, and onBindViewHolder turns a row back into a data index by
 * subtracting the header count. Load-more state is kept in one field as idle, loading, fail or
 * end, and each change redraws the whole list. setNewData resets the state to idle, but addData
 * leaves it alone, so loadMoreComplete or loadMoreEnd must follow it.
 */
package com.ixvirex.mjpet.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vanzoo.app.wifishenqi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of rows of one layout, bound by convert, with an optional header view and a load-more
 * footer. When the footer comes into view while load-more is enabled and idle, it shows
 * "loading" and asks the LoadMoreListener for the next page; the caller then reports
 * loadMoreComplete, loadMoreEnd or loadMoreFail (a tap on the failure view asks again).
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Kept apart from 0, the type that every data row reports.
     */
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int LOAD_IDLE = 1, LOAD_LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    public interface LoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private View headerView;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadMoreEndGone;
    private int loadMoreState = LOAD_IDLE;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept, not copied, so addData also adds to the caller's list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH holder, T item, int position);

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        // Setting a listener also turns load-more on.
        loadMoreEnabled = true;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        // A header needs RecyclerView layout params; when it has none, it gets full width and
        // wrapped height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // There is only one header; a second call replaces the first.
        headerView = view;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerView == null ? 0 : 1;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        // A new first page starts idle, so the footer will ask for page two once it is reached.
        loadMoreState = LOAD_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer shows the end view, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        setLoadState(LOAD_END, gone);
    }

    public void loadMoreFail() {
        setLoadState(LOAD_FAIL, false);
    }

    private void setLoadState(int state, boolean endGone) {
        loadMoreState = state;
        loadMoreEndGone = endGone;
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreView() {
        // There is no footer without a listener, while load-more is disabled, with no data, or
        // after loadMoreEnd(true).
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty()
                && !(loadMoreState == LOAD_END && loadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        // Header, 10 rows and a footer: 1 + 10 + 1 = 12.
        return getHeaderLayoutCount() + data.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return TYPE_HEADER;
        }
        // With a header and 10 rows, positions 1 to 10 are rows and position 11 is the footer.
        return position - getHeaderLayoutCount() < data.size() ? 0 : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else {
            int layout = viewType == TYPE_LOAD_MORE ? R.layout.brvah_quick_view_load_more : layoutResId;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_LOAD_MORE) {
            bindLoadMore(holder);
        } else if (type != TYPE_HEADER) {
            int index = position - getHeaderLayoutCount();
            // convert gets the index into data, not the adapter position.
            convert(holder, data.get(index), index);
        }
    }

    private void bindLoadMore(BaseViewHolder holder) {
        if (loadMoreState == LOAD_IDLE) {
            // Moved to loading before the request, so binding the footer again does not ask twice.
            loadMoreState = LOAD_LOADING;
            // Posted so the listener runs after this bind has finished, not inside the layout pass
            // that is binding the footer.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        // Exactly one of the three views is visible for loading, end or fail; in the idle state
        // all three are gone.
        holder.getView(R.id.load_more_loading_view).setVisibility(loadMoreState == LOAD_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_end_view).setVisibility(loadMoreState == LOAD_END ? View.VISIBLE : View.GONE);
        View failView = holder.getView(R.id.load_more_load_fail_view);
        failView.setVisibility(loadMoreState == LOAD_FAIL ? View.VISIBLE : View.GONE);
        // A tap on the fail view returns the state to idle and redraws; when the footer is bound
        // again it finds idle and asks for the page again.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LOAD_IDLE, false);
            }
        });
    }
}
