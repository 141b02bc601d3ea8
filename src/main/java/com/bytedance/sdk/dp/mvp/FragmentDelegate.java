/*
 * Set of fragment lifecycle hooks that LegacyFragment and SupportFragment forward to, so one
 * implementation can drive either fragment type. Only createView must be implemented; every other
 * hook is an empty default.
 */
package com.bytedance.sdk.dp.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract class FragmentDelegate {
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Whatever this returns becomes the host fragment's view in place of the default onCreateView
     * result.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Receives the value passed to the host fragment's setUserVisibleHint.
     */
    public void onUserVisibleHint(boolean visible) {

    }

    public void onResume() {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onPause() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroyView() {

    }

    public void onDestroy() {

    }

    public void onDetach() {

    }

    /**
     * Neither host fragment calls this; saved state reaches the delegate through onSaveState
     * instead.
     */
    public Bundle getSavedState() {
        return null;
    }

    /**
     * Called with the host's onSaveInstanceState bundle, so values written here are saved with the
     * fragment.
     */
    public void onSaveState(Bundle outState) {

    }
}
