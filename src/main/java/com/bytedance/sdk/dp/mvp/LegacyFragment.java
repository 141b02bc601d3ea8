/*
 * Framework android.app.Fragment that forwards its lifecycle callbacks to an optional
 * FragmentDelegate, each time after the framework's own handling has run. setDelegate must be
 * called before the callbacks of interest fire, since earlier events are not replayed. With no
 * delegate the fragment acts as a plain Fragment and onCreateView falls back to the default.
 * SupportFragment does the same for the AndroidX fragment.
 */
package com.bytedance.sdk.dp.mvp;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LegacyFragment extends Fragment {
    /**
     * Null until setDelegate runs; every forward checks it, so events before that point reach only
     * the framework.
     */
    private FragmentDelegate delegate;

    /**
     * Package-private, so only classes in this package can attach a delegate; replacing it sends
     * later events to the new one only.
     */
    void setDelegate(FragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so the framework has recorded the attach before the delegate reacts to
        // it.
        super.onAttach(context);
        if (delegate != null) {
            delegate.onAttach(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no delegate the base implementation is used, which yields no view.
        return delegate != null ? delegate.createView(inflater, container, savedInstanceState)
            : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown also calls super first, so the delegate runs after the framework has processed
        // the destroy.
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (delegate != null) {
            delegate.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (delegate != null) {
            delegate.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (delegate != null) {
            delegate.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The framework hook onSaveInstanceState maps to the delegate's onSaveState, which writes
        // into the same outState bundle.
        super.onSaveInstanceState(outState);
        if (delegate != null) {
            delegate.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Gives the delegate the same bundle it saved into, letting it restore view state once the
        // view hierarchy exists.
        super.onViewStateRestored(savedInstanceState);
        if (delegate != null) {
            delegate.onViewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The host that calls setUserVisibleHint decides when it fires; the delegate receives it
        // as onUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
        if (delegate != null) {
            delegate.onUserVisibleHint(isVisibleToUser);
        }
    }
}
