/*
 * Shows search results, each with name, cover, author, brief, category and score. Tapping a row
 * opens BookInfoActivity and passes the book's id as a String under the key "bookId".
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.base.BaseViewHolder;
import com.ixvirex.mjpet.model.bean.SearchBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.vanzoo.app.wifishenqi.R;

import com.bumptech.glide.Glide;

public class SearchAdapter extends BaseRecyclerAdapter<SearchBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public SearchAdapter(Context context) {
        // The layout id is fixed and the data starts as null, so the results come from data handed
        // to the base adapter later.
        super(R.layout.search_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchBean.DataBean.ListBean listBean, int position) {
        holder.setText(R.id.search_title_textview, listBean.getName());
        Glide.with(context).load(listBean.getCover()).into((ImageView) holder.getView(R.id.search_imageview));
        holder.setText(R.id.search_author_textview, listBean.getAuthor());
        holder.setText(R.id.search_desc_textview, listBean.getBrief());
        holder.setText(R.id.search_categoryname_textview, listBean.getCategory_name());
        // The score is joined directly to the unit string, so a score of 9 shows as "9" followed
        // by the score_unit text.
        holder.setText(R.id.score, listBean.getScore() + context.getResources().getString(R.string.score_unit));

        // The listener is replaced on every bind, so a reused row always opens the book it is
        // currently showing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BookInfoActivity.class);
                Bundle bundle = new Bundle();
                // Appending "" turns the id into a String, so an id of 123 is passed as "123" and
                // not as a number.
                bundle.putString("bookId", listBean.getId() + "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
