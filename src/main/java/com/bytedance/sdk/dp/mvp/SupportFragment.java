/*
 * AndroidX Fragment that forwards its lifecycle callbacks to an optional FragmentDelegate after
 * the framework's own handling runs. It works the same way as LegacyFragment, so one delegate can
 * back either fragment type. setDelegate has to be called before the callbacks of interest,
 * because earlier events are not replayed. Without a delegate it behaves as a plain Fragment and
 * onCreateView uses the default.
 */
package com.bytedance.sdk.dp.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
    /**
     * Stays null until setDelegate; each forward checks it, so events before then reach only the
     * framework.
     */
    private FragmentDelegate delegate;

    /**
     * Package-private, so only classes in this package can attach a delegate; swapping it
     * redirects only later events.
     */
    void setDelegate(FragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAttach(Context context) {
        // super is called first, so the delegate sees the fragment already attached to its
        // context.
        super.onAttach(context);
        if (this.delegate != null) {
            this.delegate.onAttach(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.delegate != null) {
            this.delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate's view replaces the default; with no delegate the base implementation is
        // used, which yields no view.
        return this.delegate != null ? this.delegate
                .createView(inflater, container, savedInstanceState) : super
                .onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown also runs super before the delegate, so the delegate acts after the framework
        // has processed the destroy.
        super.onDestroy();
        if (this.delegate != null) {
            this.delegate.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.delegate != null) {
            this.delegate.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.delegate != null) {
            this.delegate.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.delegate != null) {
            this.delegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.delegate != null) {
            this.delegate.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.delegate != null) {
            this.delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.delegate != null) {
            this.delegate.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.delegate != null) {
            this.delegate.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onSaveInstanceState maps to the delegate's onSaveState, which adds to the same outState
        // bundle.
        super.onSaveInstanceState(outState);
        if (this.delegate != null) {
            this.delegate.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Passes back the bundle saved earlier, so the delegate can restore view state after the
        // view is rebuilt.
        super.onViewStateRestored(savedInstanceState);
        if (this.delegate != null) {
            this.delegate.onViewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwarded as onUserVisibleHint; the caller of setUserVisibleHint decides when it fires.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.delegate != null) {
            this.delegate.onUserVisibleHint(isVisibleToUser);
        }
    }
}
