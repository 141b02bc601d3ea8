/*
 * Shows the terms page at a fixed address, with its own layout, reusing the WebActivity setup.
 */
package com.ixvirex.mjpet.ui.activity;

import com.vanzoo.app.wifishenqi.R;

//服务条款界面
public class TermsActivity extends WebActivity {

    @Override
    protected String getUrl() {
        return "http://privacy.example/html/terms.html";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms;
    }
}
