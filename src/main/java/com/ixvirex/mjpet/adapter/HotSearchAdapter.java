/*
 * Shows a ranked hot-search list. Each row has a background chosen by rank, a rank number of
 * position + 1 and the entry name. A row click goes to an optional OnItemClickListener.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.view.View;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.base.BaseViewHolder;
import com.ixvirex.mjpet.model.bean.HotSearchBean;
import com.vanzoo.app.wifishenqi.R;

public class HotSearchAdapter extends BaseRecyclerAdapter<HotSearchBean.HotDataBean, BaseViewHolder> {


    private OnItemClickListener listener;

    public HotSearchAdapter(Context context) {
        // The layout id is fixed and the data starts as null, so the rows come from data handed to
        // the base adapter later.
        super(R.layout.hot_search_item_layout, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HotSearchBean.HotDataBean hotDataBean, final int position) {
        // Positions 0, 1 and 2 get the first, second and third backgrounds. Position 3 and every
        // later one share hot_search_bg.
        holder.setBackgroundRes(R.id.hot_search_relative,position == 0 ? R.drawable.hot_first_bg
                : (position == 1 ? R.drawable.hot_search_second_bg : (position == 2 ? R.drawable.hot_search_thrid_bg :R.drawable.hot_search_bg)));
        holder.setText(R.id.hot_search_num, String.valueOf(position + 1));
        holder.setText(R.id.hot_search_title_textview, hotDataBean.getName());

        // The listener field is read when the click happens, so calling setListener after binding
        // still works. With no listener set, the click does nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder, hotDataBean, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, HotSearchBean.HotDataBean hotDataBean, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
