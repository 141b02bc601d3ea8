package com.bytedance.sdk.dp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

/**
 * A page shown through a SupportFragment that hands its lifecycle to it: the page's data
 * (pageContext), its parameters and its common params are set before it is shown.
 * createView inflates getLayoutId() (a View or a layout id), then attaches the presenter, builds
 * the views and starts observing the data.
 */
public abstract class BaseFragment<VM, P> extends FragmentDelegate {
    protected VM pageContext;
    protected P params;
    protected Map<String, Object> commonParams;
    protected View rootView;
    protected Context context;
    private SupportFragment fragment;

    public void setData(VM pageContext, P params, Map<String, Object> commonParams) {
        this.pageContext = pageContext;
        this.params = params;
        this.commonParams = commonParams;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new SupportFragment();
            fragment.setDelegate(this);
        }
        return fragment;
    }

    protected abstract Object getLayoutId();

    protected abstract void initViews(View view);

    protected void observeData() {
    }

    protected void attachPresenter() {
    }

    protected void onResumed() {
    }

    protected void onPaused() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = getLayoutId();
        rootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        attachPresenter();
        initViews(rootView);
        observeData();
        return rootView;
    }

    @Override
    public void onResume() {
        onResumed();
    }

    @Override
    public void onPause() {
        onPaused();
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected Context getHostContext() {
        return context;
    }

    protected LifecycleOwner getLifecycleOwner() {
        return fragment.getViewLifecycleOwner();
    }

    /** Closes the page, which returns to the draw feed that opened it. */
    protected void backToDraw() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
