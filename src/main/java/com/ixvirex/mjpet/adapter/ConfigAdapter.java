/*
 * Backs a ListView over a raw list that can mix four ConfigBean item kinds: tags, composite, state
 * and words. Each row shows the item's name in one TextView. The text is book_tab_blue when the
 * item's type is 1 and book_info for any other type. Rows are reused by caching the TextView in
 * the row's tag.
 */
package com.ixvirex.mjpet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvirex.mjpet.model.bean.ConfigBean;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class ConfigAdapter extends BaseAdapter {

    /**
     * Untyped on purpose, because the elements can be different bean classes, and getView tells
     * them apart with instanceof.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;

    public ConfigAdapter(Context mContext, List itemArrayList) {
        context = mContext;
        items = itemArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflating with a null parent means layout params declared on config_item's root are
            // not applied.
            convertView = inflater.inflate(R.layout.config_item, null);
            vh = new ViewHolder();
            vh.nameView = convertView.findViewById(R.id.config_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The four branches do the same work on different bean classes. An element of any other
        // class leaves the reused TextView with the text and color of the row it last showed.
        Object item = items.get(position);
        if (item instanceof ConfigBean.DataBean.TagsBean) {
            ConfigBean.DataBean.TagsBean tagsBean = (ConfigBean.DataBean.TagsBean) items.get(position);
            vh.nameView.setText(tagsBean.getName());
            // Only a type of exactly 1 gives the blue color. Values such as 0 or 2 both fall back
            // to book_info.
            if (tagsBean.getType() != 1) {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_info));
            } else {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_tab_blue));
            }
        } else if (item instanceof ConfigBean.DataBean.CompositeBean) {
            ConfigBean.DataBean.CompositeBean compositeBean = (ConfigBean.DataBean.CompositeBean) items.get(position);
            vh.nameView.setText(compositeBean.getName());
            if (compositeBean.getType() != 1) {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_info));
            } else {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_tab_blue));
            }
        } else if (item instanceof ConfigBean.DataBean.StateBean) {
            ConfigBean.DataBean.StateBean stateBean = (ConfigBean.DataBean.StateBean) items.get(position);
            vh.nameView.setText(stateBean.getName());
            if (stateBean.getType() != 1) {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_info));
            } else {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_tab_blue));
            }
        } else if (item instanceof ConfigBean.DataBean.WordsBean) {
            ConfigBean.DataBean.WordsBean wordsBean = (ConfigBean.DataBean.WordsBean) items.get(position);
            vh.nameView.setText(wordsBean.getName());
            if (wordsBean.getType() != 1) {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_info));
            } else {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.book_tab_blue));
            }
        }
        return convertView;
    }


    static class ViewHolder {
        public TextView nameView;
    }
}
