/*
 * Builds a layered root for fragment-hosting activities: the subclass's content view fills a
 * FrameLayout, and a second full-size FrameLayout receives views passed to addContentView.
 * Subclasses supply the content through getLayoutId and adjust the window through setupWindow, and
 * onCreate calls both. They use replaceFragment to place fragments into ids inside that content.
 * On destroy the activity is passed to ActivityCleaner.release, and releaseWebViews lets
 * subclasses tear down WebViews.
 */
package com.bytedance.sdk.dp.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.internal.utils.ActivityCleaner;
import com.bytedance.sdk.dp.core.web.WebViewHelper;

/**
 * Fragment 对应的容器 Activity 基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Layer for views added through addContentView; it stays null until onCreate has run.
     */
    protected FrameLayout contentContainer;
    protected View contentView;

    /**
     * Must return either an already-built View or an Integer layout resource id, because onCreate
     * casts any non-View result to Integer.
     */
    protected abstract Object getLayoutId();

    /**
     * Called from onCreate after super.onCreate and before setContentView.
     */
    protected abstract void setupWindow(Window window);

    protected void replaceFragment(@IdRes int res, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(res, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(getWindow());

        Object rootId = getLayoutId();
        if (rootId instanceof View) {
            contentView = (View) rootId;
        } else {
            // Inflated without a parent, so its size comes from the MATCH_PARENT
            // FrameLayout.LayoutParams given below rather than from the layout's root.
            contentView = LayoutInflater.from(this).inflate((Integer) rootId, null, false);
        }

        FrameLayout baseContent = new FrameLayout(this);
        // contentContainer is added second, so views from addContentView draw above contentView.
        baseContent.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(this);
        baseContent.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setContentView(baseContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCleaner.release(this);
    }

    protected void addContentView(View view) {
        // A null view, or a view added before onCreate has built the container, is dropped without
        // notice.
        if (view != null && contentContainer != null) {
            contentContainer.addView(view);
        }
    }

    protected void releaseWebViews(WebView... webViews) {
        if (webViews == null || webViews.length == 0) {
            return;
        }
        for (WebView webView : webViews) {
            if (webView != null) {
                // Each WebView is detached from this activity before it is destroyed. Failures are
                // swallowed per view, so the remaining views are still released.
                try {
                    WebViewHelper.detach(this, webView);
                    WebViewHelper.destroy(webView);
                } catch (Throwable ignored) {
                }
            }
        }
    }

}
