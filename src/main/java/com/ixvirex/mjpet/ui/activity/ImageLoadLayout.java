/*
 * Holds shared static Glide RequestOptions that round corners by 10 pixels and use book_default_bg
 * as both placeholder and error image, together with a static appContext slot. The layout itself
 * does nothing when clicked.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vanzoo.app.wifishenqi.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/***
 * 持有公共图片加载配置（占位图与出错图）的布局类
 *
 */
public class ImageLoadLayout extends RelativeLayout implements View.OnClickListener {

    public static Context appContext;

    private static RoundedCorners roundedCorners = new RoundedCorners(10);

    public static RequestOptions requestOptions = RequestOptions
            .bitmapTransform(roundedCorners)
            .placeholder(R.drawable.book_default_bg)
            .error(R.drawable.book_default_bg);

    /**
     * 一个空构造函数
     */
    protected ImageLoadLayout() {
        super(null);
    }

    @Override
    public void onClick(View v) {

    }
}
