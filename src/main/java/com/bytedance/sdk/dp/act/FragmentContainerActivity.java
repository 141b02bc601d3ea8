/*
 * Generic host that inflates ttdp_act_fragment_container through BaseFragmentActivity and leaves
 * the window unchanged. After the base onCreate, it places the subclass's createFragment result
 * into R.id.fragment_container.
 */
package com.bytedance.sdk.dp.act;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.R;

abstract class FragmentContainerActivity extends BaseFragmentActivity {
    protected Fragment contentFragment;

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_act_fragment_container;
    }

    @Override
    protected void setupWindow(Window window) {
        // Do nothing
    }

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because the container view only exists once the base class has
        // set the content view.
        contentFragment = createFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, contentFragment);
        transaction.commit();
    }
}
