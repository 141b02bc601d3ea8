/*
 * onViewCreated looks up the title view once. bind, highlight and setTextColorRes all write to
 * that view, so onViewCreated must run before any of them.
 */
package com.ixvirex.mjpet.view.adapter.holder;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ixvirex.mjpet.ui.base.holder.BaseItemView;
import com.ixvirex.mjpet.widget.page.ChapterItem;
import com.vanzoo.app.wifishenqi.R;

/**
 * A row of the reader's chapter list: the chapter's title.
 */
public class CategoryViewHolder extends BaseItemView<ChapterItem> {
    private TextView mTvChapter;

    @Override
    public void onViewCreated() {
        mTvChapter = findView(R.id.category_tv_chapter);
    }

    @Override
    public void bind(ChapterItem data, int position) {
        mTvChapter.setText(data.title);
    }

    /** Marks the current chapter. */
    public void highlight() {
        setTextColorRes(R.color.nb_text_highlight);
    }

    /**
     * A reused row keeps the last text colour it was given, so a row that is no longer current
     * needs its colour set back through this method.
     */
    public void setTextColorRes(@ColorRes int colorRes) {
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category;
    }
}
