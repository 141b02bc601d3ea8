/*
 * Backs a ListView of catalog entries, showing each entry's title in one TextView per row. Rows
 * are reused by caching the TextView in the row's tag. reverseOrder flips the list in place,
 * toggles the ascending flag and redraws.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvirex.mjpet.model.bean.CataLogBean;
import com.vanzoo.app.wifishenqi.R;

import java.util.Collections;
import java.util.List;

public class CatalogAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so reversing here also reorders it for the code that
     * passed it in.
     */
    private List<CataLogBean.DataBean> items;
    private LayoutInflater inflater;
    /**
     * Starts true and is flipped only by reverseOrder, so it follows the number of reversals
     * rather than the actual order of the data.
     */
    public boolean ascending = true;

    public CatalogAdapter(Context mContext, List<CataLogBean.DataBean> itemArrayList) {
        items = itemArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    public CataLogBean.DataBean getItem(int position) {
        return items.get(position);
    }

    /**
     * 反转排序
     */
    public void reverseOrder() {
        Collections.reverse(items);
        ascending = !ascending;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so after a reversal the same entry reports a different id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its TextView cached only when there is no view to reuse. A
        // reused row gets its holder back from the tag, which avoids another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.catalog_item, null);
            vh = new ViewHolder();
            vh.nameView = convertView.findViewById(R.id.catalog_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.nameView.setText(getItem(position).getTitle());
        return convertView;
    }


    static class ViewHolder {
        public TextView nameView;
    }
}
