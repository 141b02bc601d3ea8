/*
 * Robolectric tests of the main screen, which start the test server before each test. Each test
 * either builds MainActivity directly or goes through launch(), which also checks the hand-off
 * from the splash screen. The tests cover the bottom tab bar built from the stored KEY_BOTTOM_TAB
 * list, which tagged fragments are shown or hidden, the two-press back exit, and the per-day cap
 * on the full-screen ad dialog. Stored settings go through SpUtils before the activity is built,
 * so the screen reads them when it is created.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.ui.view.TabView;
import com.ixvirex.mjpet.util.SpUtils;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each launch below finds the test server already started.
        TestServer.start();
    }

    private MainActivity launch() {
        // The splash is built first, and the intent it started is reused to build MainActivity, so
        // whatever the splash put in that intent reaches the main screen unchanged.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Advancing the main looper one second runs delayed main-thread work; the next assertion
        // expects the splash to be finishing only after this idle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the main screen closes the splash", splash.get().isFinishing());
        return main;
    }

    private static String label(LinearLayout bar, int index) {
        // Each child of the bar must contain a tab_label TextView; a tab without one fails the
        // test with an exception rather than an assertion.
        return ((TextView) bar.getChildAt(index).findViewById(R.id.tab_label)).getText().toString();
    }

    @Test
    public void barShowsConfiguredTabsInOrderAndSwitches() {
        // The comma-separated list sets both which tabs exist and their order: "wifi,news,mine"
        // gives three children, and the first, wifi, starts selected.
        SpUtils.getInstance().putString("KEY_BOTTOM_TAB", "wifi,news,mine");
        MainActivity main = launch();
        LinearLayout bar = main.findViewById(R.id.bottom_ll);
        assertEquals(3, bar.getChildCount());
        assertEquals(main.getString(R.string.tab_wifi), label(bar, 0));
        assertEquals(main.getString(R.string.tab_news), label(bar, 1));
        assertEquals(main.getString(R.string.tab_mine), label(bar, 2));
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(2).performClick();
        // Idling lets the fragment transaction from the click commit before the fragment manager
        // is queried; the wifi fragment must be hidden, not removed.
        ShadowLooper.idleMainLooper();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MINE");
        assertFalse(mine.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_WIFI").isHidden());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }

    /** With no wifi tab the first tab opens; a recreated screen keeps one fragment a tab. */
    @Test
    public void firstTabOpensWithoutWifiAndRecreatingKeepsOneFragmentATab() {
        // Without wifi in the list, the first listed tab, news, opens; MainActivity is built
        // directly here, without the splash.
        SpUtils.getInstance().putString("KEY_BOTTOM_TAB", "news,smallvideo");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(((LinearLayout) controller.get().findViewById(R.id.bottom_ll)).getChildAt(0).isSelected());
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_NEWS").isHidden());

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Six is the total the fragment manager must hold after recreation; adding a fresh set of
        // tab fragments beside the restored ones would raise it.
        assertEquals(6, controller.get().getSupportFragmentManager().getFragments().size());
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_NEWS").isHidden());
    }

    @Test
    public void defaultBarAndContentFragmentsExistEvenWhenHidden() {
        // No tab list is written in this test, so the default bar is used: three tabs with tools
        // second, while the news, small-video and novel fragments still exist, hidden.
        MainActivity main = launch();
        LinearLayout bar = main.findViewById(R.id.bottom_ll);
        assertEquals(3, bar.getChildCount());
        assertEquals(main.getString(R.string.tab_tools), label(bar, 1));
        for (String tag : new String[]{"TAG_FRAGMENT_NEWS", "TAG_FRAGMENT_SMALL_VIDEO", "TAG_FRAGMENT_TT_NOVEL"}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            assertNotNull(tag, fragment);
            assertTrue(tag, fragment.isHidden());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = launch();
        // The first press only shows the toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and does not finish; only the third press, inside the second press's window, finishes.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("the window has closed", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Leaving starts an intent whose first category is CATEGORY_HOME.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void fullScreenAdShowsOncePerLaunchUpToTheDailyMax() {
        // A daily maximum of one means the first launch may show the ad and the second may not.
        SpUtils.getInstance().putInt("home_interstitial_ad_show_max", 1);
        // The shown count is stored under a key that is today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        launch();
        // Three seconds of looper time let the delayed ad dialog appear before it is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        assertEquals(1, SpUtils.getInstance().getInt(today, 0));
        ad.dismiss();

        // Resetting clears the latest dialog, so a null after the second launch means that launch
        // showed none, and the stored count stays at 1.
        ShadowDialog.reset();
        launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("the day's one ad is used up", ShadowDialog.getLatestDialog());
        assertEquals(1, SpUtils.getInstance().getInt(today, 0));
    }
}
