/*
 * Shows a fixed web page in a WebView that is built in code and placed in a container from the
 * layout. A back button closes the screen, and onDestroy detaches and destroys that WebView.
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

//隐私协议界面
public class PrivacyPolicyActivity extends Activity implements View.OnClickListener{
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private ImageView backButton;
    private WebView webView;
    private FrameLayout container;

    private void initViews(){
       backButton = findViewById(R.id.book_back);
       backButton.setOnClickListener(this);
        container = findViewById(R.id.web_view_container);

        // The WebView is built with the application context, not with this activity.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView);
        webView.loadUrl("http://privacy.example/html/privacy.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.book_back:
                PrivacyPolicyActivity.this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        initViews();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called on it.
        container.removeAllViews();
        webView.destroy();
    }
}
