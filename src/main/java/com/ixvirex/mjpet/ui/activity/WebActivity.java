/*
 * Builds its WebView in code from the application context, adds it to web_view_container and loads
 * the address that getUrl returns. Subclasses change the page and the layout by overriding getUrl
 * and getLayoutId. Any layout used must contain book_back, which closes the screen, and the
 * container.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vanzoo.app.wifishenqi.R;

//网页界面: 打开 "url" 所给的网页
public class WebActivity extends Activity implements View.OnClickListener{
    private ImageView backButton;
    private WebView webView;
    private FrameLayout container;

    private void initViews(){
        backButton = findViewById(R.id.book_back);
        backButton.setOnClickListener(this);
        container = findViewById(R.id.web_view_container);

        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // With a WebViewClient set, links that are followed open inside this view rather than in a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView);
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        // This is null when the intent that started the screen carries no url extra.
        return getIntent().getStringExtra("url");
    }

    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before destroy is called on it.
        container.removeAllViews();
        webView.destroy();
    }
}
