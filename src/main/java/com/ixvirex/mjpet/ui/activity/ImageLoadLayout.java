package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vanzoo.app.wifishenqi.R;

import d.d.a.n.r.c.t;
import d.d.a.r.e_2;

/***
 * 持有公共图片加载配置（占位图与出错图）的布局类
 *
 */
public class ImageLoadLayout extends RelativeLayout implements View.OnClickListener {

    public static Context appContext;

    private static t bitmapPool = new t(10);

    /**
     * This is static, so it is built once when the class loads and shared by every caller.
     */
    public static e_2 requestOptions = e_2
            .f(bitmapPool)
            .W(R.drawable.book_default_bg)
            .m(R.drawable.book_default_bg);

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
