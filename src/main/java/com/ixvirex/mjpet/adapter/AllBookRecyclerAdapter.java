/*
 * Feeds a RecyclerView with book rows followed by one load-more footer. The adapter keeps the
 * caller's list, and addNormalData and clearData change that list in place. Neither method
 * notifies the view, so the caller must refresh the adapter after them. getItemViewType gives the
 * footer type only to the position just past the last book. onCreateViewHolder keeps the footer
 * holder in a public field, so callers can switch it between loading, failed and end states with
 * showState. Taps on book rows go to the registered OnItemClickListener with the row's position at
 * the moment of the tap.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.ixvirex.mjpet.util.LogUtil;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class AllBookRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Holds the list reference passed to the constructor, not a copy, so changes made by the
     * caller and by this adapter affect each other.
     */
    private List<Object> dataList;

    /**
     * Set each time a footer holder is created, so it refers to the most recently inflated footer.
     */
    public AllBookRecyclerAdapter.LoadMoreViewHolder loadMoreViewHolder;

    private OnItemClickListener itemClickListener;

    public AllBookRecyclerAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void addNormalData(List list) {
        LogUtil.log("yy", "addNormalData-->before dataList.size()=" + this.dataList.size() + ",addData.size()=" + list.size());
        this.dataList.addAll(list);
        LogUtil.log("yy", "addNormalData-->after dataList.size()=" + this.dataList.size());
    }

    public void clearData() {
        this.dataList.clear();
    }

    /**
     * Out-of-range positions give null, including the footer position. For example, with 3 books,
     * position 3 returns null.
     */
    public Object getItemAt(int position) {
        return (position >= 0 && position < this.dataList.size()) ? this.dataList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. An empty list still yields a count of 1, a screen with
        // only the footer.
        return this.dataList.size() + 1;
    }

    // The extra last position is the load-more footer (type 2); every other row is a book (type 0)
    @Override
    public int getItemViewType(int position) {
        if (position == this.dataList.size()) {
            return 2;
        }
        this.dataList.get(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only book rows are bound. The footer's views are driven through showState instead of
        // here.
        if (holder instanceof BookViewHolder) {
            final BookViewHolder bookViewHolder = (BookViewHolder) holder;
            AllBookBean.AllBookDataBean.AllBookListBean allBookListBean = (AllBookBean.AllBookDataBean.AllBookListBean) this.dataList.get(position);
            bookViewHolder.title.setText(allBookListBean.getName());
            RequestBuilder<Drawable> request = Glide.with(this.context).load(allBookListBean.getCover());
            request.apply(ImageLoadLayout.requestOptions);
            request.into(bookViewHolder.cover);
            bookViewHolder.author.setText(allBookListBean.getAuthor());
            bookViewHolder.desc.setText(allBookListBean.getBrief());
            bookViewHolder.category.setText(allBookListBean.getCategory_name());
            bookViewHolder.score.setText(allBookListBean.getScore() + this.context.getResources().getString(R.string.score_unit));
            bookViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked at tap time, so one set after binding still receives
                    // clicks. getAdapterPosition reports the current position, not the one
                    // captured at bind time.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, bookViewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.brvah_quick_view_load_more, parent, false);
            // Storing the holder lets outside code reach the footer without searching the
            // RecyclerView.
            this.loadMoreViewHolder = new LoadMoreViewHolder(view);
            return this.loadMoreViewHolder;
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_express_ad, parent, false);
            return new ExpressAdViewHolder(view);
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.all_book_item_layout, parent, false);
        return new BookViewHolder(view);
    }

    /**
     * Inner, not static, so each footer holder keeps a reference to its adapter.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        View loadEndView;

        View loadFailView;

        View loadingView;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.loadingView = view.findViewById(R.id.load_more_loading_view);
            this.loadEndView = view.findViewById(R.id.load_more_load_end_view);
            this.loadFailView = view.findViewById(R.id.load_more_load_fail_view);
        }

        /**
         * Null checks let the footer layout lack any of the three views without a crash here.
         */
        void hideAllViews() {
            if (this.loadingView != null)
                this.loadingView.setVisibility(View.GONE);
            if (this.loadEndView != null)
                this.loadEndView.setVisibility(View.GONE);
            if (this.loadFailView != null)
                this.loadFailView.setVisibility(View.GONE);
        }

        // 1 hides everything, 2 shows loading, 3 shows the failure view, 4 shows the end view
        public void showState(int state) {
            LogUtil.d("TAG", "reduAdapter" + state);
            // Any state other than 1 to 4 returns at once and leaves the current visibility
            // unchanged.
            switch (state) {
                default:
                    return;
                case 4:
                    hideAllViews();
                    this.loadEndView.setVisibility(View.VISIBLE);
                    return;
                case 3:
                    hideAllViews();
                    this.loadFailView.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    hideAllViews();
                    this.loadingView.setVisibility(View.VISIBLE);
                    return;
                // State 1 breaks out to the shared hideAllViews call below, so the footer shows
                // nothing.
                case 1:
                    break;
            }
            hideAllViews();
        }
    }

    /**
     * Caches the six book views once per inflated row so binding skips repeated findViewById
     * lookups.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;

        public TextView author;
        public TextView category;
        public TextView desc;
        public TextView score;
        public TextView title;

        BookViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.all_book_imageview);
            this.title = view.findViewById(R.id.all_book_title_textview);
            this.score = view.findViewById(R.id.score);
            this.desc = view.findViewById(R.id.all_book_desc_textview);
            this.author = view.findViewById(R.id.all_book_author_textview);
            this.category = view.findViewById(R.id.all_book_categoryname_textview);
        }
    }

    static class ExpressAdViewHolder extends RecyclerView.ViewHolder {
        public ExpressAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the clicked row view and its adapter position, which is an index into the data
     * list.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
