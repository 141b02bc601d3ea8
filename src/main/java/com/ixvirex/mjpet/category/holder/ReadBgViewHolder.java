/*
 * Finds the swatch and check-mark views once, when the item is created. bind sets the swatch and
 * hides the check mark every time, so a recycled item starts unchecked. showChecked must therefore
 * be called after bind for the chosen background.
 */
package com.ixvirex.mjpet.category.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixvirex.mjpet.ui.base.holder.BaseItemView;
import com.vanzoo.app.wifishenqi.R;

/**
 * An item of the reader's background list: the background swatch, with a check mark when chosen.
 */
public class ReadBgViewHolder extends BaseItemView<Drawable> {
    private ImageView mIvBg;
    private View mIvChecked;

    @Override
    public void onViewCreated() {
        mIvBg = findView(R.id.read_bg_iv_circle);
        mIvChecked = findView(R.id.read_bg_iv_checked);
    }

    @Override
    public void bind(Drawable data, int position) {
        mIvBg.setImageDrawable(data);
        mIvChecked.setVisibility(View.GONE);
    }

    public void showChecked() {
        mIvChecked.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }
}
