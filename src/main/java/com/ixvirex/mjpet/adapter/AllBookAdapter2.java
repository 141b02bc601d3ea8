/*
 * Binds book entries into rows of all_book_item_layout through the base adapter's convert
 * callback. An entry with an empty type gets a full row: title, Glide-loaded cover using the
 * shared ImageLoadLayout request options, author, brief, category and score. An entry of type "2"
 * or "3" has its cover and content layout hidden instead.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.base.BaseViewHolder;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.vanzoo.app.wifishenqi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class AllBookAdapter2 extends BaseRecyclerAdapter<AllBookBean.AllBookDataBean.AllBookListBean, BaseViewHolder> {

    private Context context;
    public AllBookAdapter2(Context context) {
        // The layout id is fixed here and the data starts as null, so the rows come from data
        // handed to the base adapter after construction.
        super(R.layout.all_book_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllBookBean.AllBookDataBean.AllBookListBean allBookDataBean, int position) {
        // Rows are reused, so this branch sets both views back to VISIBLE in case the holder last
        // showed a type "2" or "3" entry.
        if (TextUtils.isEmpty(allBookDataBean.getType())) {
            holder.setText(R.id.all_book_title_textview, allBookDataBean.getName());
            RequestBuilder<Drawable> cover = Glide.with(context).load(allBookDataBean.getCover());
            cover.apply(ImageLoadLayout.requestOptions);
            cover.into((ImageView) holder.getView(R.id.all_book_imageview));
            holder.setText(R.id.all_book_author_textview, allBookDataBean.getAuthor());
            holder.setText(R.id.all_book_desc_textview, allBookDataBean.getBrief());
            holder.setText(R.id.all_book_categoryname_textview, allBookDataBean.getCategory_name());
            // The score is joined directly to the unit string, so a score of 8.5 shows as "8.5"
            // followed by the score_unit text.
            holder.setText(R.id.score, allBookDataBean.getScore()+context.getResources().getString(R.string.score_unit));
            holder.getView(R.id.all_book_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.all_book_imageview).setVisibility(View.VISIBLE);
        } else if (allBookDataBean.getType().equals("2") || allBookDataBean.getType().equals("3")) {
            holder.getView(R.id.all_book_imageview).setVisibility(View.GONE);
            holder.getView(R.id.all_book_layout).setVisibility(View.GONE);
        }
    }
}
