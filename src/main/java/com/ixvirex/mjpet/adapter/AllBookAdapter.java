/*
 * Binds the book entries of a shared base recycler adapter into all_book_item_layout rows. Each
 * row gets its text fields and a cover image loaded by Glide with the shared ImageLoadLayout
 * request options. Entries that carry a type are collapsed rather than bound.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.base.BaseViewHolder;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.vanzoo.app.wifishenqi.R;

/**
 * Rows are created from all_book_item_layout by the base adapter, and convert fills or hides them
 * one entry at a time.
 */
public class AllBookAdapter extends BaseRecyclerAdapter<AllBookBean.AllBookDataBean.AllBookListBean, BaseViewHolder> {
    private Context context;

    public AllBookAdapter(Context context) {
        // The layout id goes to the base class and no initial list is given, so data must be
        // supplied through the base adapter afterwards.
        super(R.layout.all_book_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllBookBean.AllBookDataBean.AllBookListBean book, int position) {
        // Only entries whose type is null or empty are bound and made visible. Any other entry
        // hides the recycled holder's book views.
        if (TextUtils.isEmpty(book.getType())) {
            holder.setText(R.id.all_book_title_textview, book.getName());
            RequestBuilder<Drawable> request = Glide.with(this.context).load(book.getCover());
            request.apply(ImageLoadLayout.requestOptions);
            request.into((ImageView) holder.getView(R.id.all_book_imageview));
            holder.setText(R.id.all_book_author_textview, book.getAuthor());
            holder.setText(R.id.all_book_desc_textview, book.getBrief());
            holder.setText(R.id.all_book_categoryname_textview, book.getCategory_name());
            // The score text is the raw score value with the score_unit string resource appended
            // directly, with no separator added in code.
            holder.setText(R.id.score, book.getScore() + this.context.getResources().getString(R.string.score_unit));
            holder.getView(R.id.all_book_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.all_book_imageview).setVisibility(View.VISIBLE);
        } else {
            // Both views are hidden here, so a holder recycled from a bound book row does not show
            // its old content.
            holder.getView(R.id.all_book_imageview).setVisibility(View.GONE);
            holder.getView(R.id.all_book_layout).setVisibility(View.GONE);
        }
    }
}
