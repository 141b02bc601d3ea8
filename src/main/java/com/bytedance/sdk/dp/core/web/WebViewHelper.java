package com.bytedance.sdk.dp.core.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Takes a WebView out of its page and destroys it.
 */
public class WebViewHelper {

    public static void detach(Context context, WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    public static void destroy(WebView webView) {
        webView.stopLoading();
        webView.destroy();
    }
}
