/*
 * Shows reading-history records in a RecyclerView. Each row has a Glide-loaded cover, the book
 * name and the author. Clicks and long clicks are passed with the bound position to an
 * OnItemActionListener. removeItem deletes an entry from the shared list and refreshes the rows.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.model.bean.BookRecordBean;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * A raw list, but every element must be a BookRecordBean, because onBindViewHolder casts each
     * one.
     */
    private List items;
    private Context context;
    private OnItemActionListener listener;

    public ReadHistoryAdapter(Context context, List items, OnItemActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the same list instance, not a copy, so changes to it affect what this adapter shows.
     */
    public List<BookRecordBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BookRecordBean bookRecordBean = (BookRecordBean) items.get(position);
        Glide.with(context).load(bookRecordBean.getCover()).into(holder.cover);
        holder.nameView.setText(bookRecordBean.getName());
        holder.authorView.setText(bookRecordBean.getAuthor());
        // The position is captured at bind time, so it stays correct only while rows are rebound
        // after each change, as removeItem makes sure.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so a normal click does not follow it.
                return true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_read_history, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * 移除历史阅读记录
     *
     * @param position
     */
    public void removeItem(int position) {
        // Removes from the shared list. A position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinding everything refreshes the positions captured by the listeners. With 3 items and
        // position 1 removed, the former position 2 is rebound as position 1.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the cover, name and author views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView nameView, authorView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.icon);
            this.nameView = itemView.findViewById(R.id.name);
            this.authorView = itemView.findViewById(R.id.author);
        }
    }

    /**
     * 条目点击与长按回调
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }

}
