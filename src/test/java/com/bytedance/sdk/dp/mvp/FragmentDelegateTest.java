/*
 * Checks that both fragment kinds, the androidx SupportFragment and the platform LegacyFragment,
 * forward state saving to their FragmentDelegate. Each fragment gets its own Recorder, is added
 * with commitNow to a host activity that has been set up, and the host is then paused and asked to
 * save its state. The recorder must then hold a Bundle.
 */
package com.bytedance.sdk.dp.mvp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Both fragment kinds hand the saving of their state to their delegate. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDelegateTest {

    /**
     * Recorder returns a bare View so that the fragment can attach. It keeps the Bundle it
     * receives in onSaveState, and saved stays null if that call never arrives.
     */
    private static class Recorder extends FragmentDelegate {
        Bundle saved;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onSaveState(Bundle outState) {
            saved = outState;
        }
    }

    @Test
    public void savingTheScreenReachesTheDelegate() {
        Recorder support = new Recorder();
        SupportFragment supportFragment = new SupportFragment();
        // The delegate is set before the fragment is added, so it is in place for the fragment's
        // whole lifecycle.
        supportFragment.setDelegate(support);
        ActivityController<FragmentActivity> supportHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        supportHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, supportFragment).commitNow();
        // Saving the host's instance state is the step that drives the fragment's own state
        // saving.
        supportHost.pause().saveInstanceState(new Bundle());
        assertNotNull(support.saved);

        Recorder legacy = new Recorder();
        LegacyFragment legacyFragment = new LegacyFragment();
        legacyFragment.setDelegate(legacy);
        ActivityController<Activity> legacyHost = Robolectric.buildActivity(Activity.class).setup();
        // The legacy fragment goes through the platform FragmentManager of a plain Activity
        // instead of the support one.
        legacyHost.get().getFragmentManager().beginTransaction().add(android.R.id.content, legacyFragment).commitNow();
        legacyHost.pause().saveInstanceState(new Bundle());
        assertNotNull(legacy.saved);
    }
}
