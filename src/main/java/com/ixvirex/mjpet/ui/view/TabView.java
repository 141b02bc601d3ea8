/*
 * The constructor inflates view_tab into this layout and keeps its icon and label. setData fills
 * them, and setSelect switches the selected state and the label colour.
 */
package com.ixvirex.mjpet.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vanzoo.app.wifishenqi.R;

/**
 * One tab of the main screen's bottom bar: an icon over a label, sharing the bar's width.
 */
public class TabView extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;

    public TabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 makes the tabs in a horizontal bar split its width equally.
        setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        iconView = findViewById(R.id.tab_icon);
        labelView = findViewById(R.id.tab_label);
    }

    public void setData(String label, int drawableResId) {
        labelView.setText(label);
        iconView.setImageResource(drawableResId);
    }

    public void setSelect(boolean select) {
        // This also passes the state to the child views, so state-based drawables on the icon
        // follow it.
        setSelected(select);
        labelView.setTextColor(getResources().getColor(select ? R.color.tab_selected : R.color.tab_normal));
    }
}
