package com.ixvirex.mjpet.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.vanzoo.app.wifishenqi.R;

/**
 * Standalone screen that hosts only the mine fragment.
 */
public class MineActivity extends FragmentActivity {

    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        if (mineFragment == null) {
            // Unlike MainActivity, this passes true to the MineFragment constructor.
            mineFragment = new MineFragment(true);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Skips the add if the fragment is already attached. Replacing drops a fragment restored
        // with the screen, which has lost its constructor's flag.
        if (!mineFragment.isAdded()) {
            fragmentTransaction.replace(R.id.fragment_container, mineFragment, "mine_fragment");
        }
        fragmentTransaction.commit();
    }
}
