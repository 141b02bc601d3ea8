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

//服务条款界面
public class TermsActivity extends Activity implements View.OnClickListener{
    private ImageView backButton;
    private WebView webView;
    private FrameLayout container;

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.book_back);
        backButton.setOnClickListener(this);
        container = (FrameLayout) findViewById(R.id.web_view_container);

        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView);
        webView.loadUrl("http://privacy.example/html/terms.html");
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        container.removeAllViews();
        webView.destroy();
    }
}
