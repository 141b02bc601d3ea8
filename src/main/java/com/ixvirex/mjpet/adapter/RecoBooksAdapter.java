/*
 * ListView-style adapter that shows recommended books in book_info_reco_item rows. getView
 * inflates a row only when no recycled view is offered, and stores its six child views in a tagged
 * ViewHolder. On every call it rebinds cover, name, brief, author, category and score from the
 * current list. setData swaps the whole list and tells the list view to redraw.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class RecoBooksAdapter extends BaseAdapter {
    private Context context;

    private List<RecoBooksBean.DataBean> data;

    private LayoutInflater inflater;

    public RecoBooksAdapter(Context context, List<RecoBooksBean.DataBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecoBooksBean.DataBean getItem(int position) {
        // Indexes the list directly, so positions outside 0..size-1 throw rather than returning
        // null.
        return this.data.get(position);
    }

    /**
     * Replaces the reference rather than merging, then notifies observers so getCount and getView
     * use the new list.
     */
    public void setData(List<RecoBooksBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row, so the layout is inflated and its child
        // lookups are cached in a tag. Otherwise the cached holder is fetched from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.book_info_reco_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.book_icon);
            viewHolder.name = convertView.findViewById(R.id.book_name);
            viewHolder.info = convertView.findViewById(R.id.book_info);
            viewHolder.author = convertView.findViewById(R.id.book_author);
            viewHolder.type = convertView.findViewById(R.id.book_type);
            viewHolder.score = convertView.findViewById(R.id.score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is written on each call, so a recycled row never keeps the previous book's
        // data.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.data.get(position).getCover());
        request.apply(ImageLoadLayout.requestOptions);
        request.into(viewHolder.icon);
        viewHolder.name.setText(this.data.get(position).getName());
        viewHolder.info.setText(this.data.get(position).getBrief());
        viewHolder.author.setText(this.data.get(position).getAuthor());
        viewHolder.type.setText(this.data.get(position).getCategory_name());
        // The score is shown with the score_unit string appended directly after it.
        viewHolder.score.setText(this.data.get(position).getScore() + this.context.getResources().getString(R.string.score_unit));
        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;

        public TextView name;
        public TextView info;
        public TextView author;
        public TextView type;
        public TextView score;
    }
}
