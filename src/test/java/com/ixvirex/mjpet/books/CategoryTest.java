/*
 * Tests CategoryActivity, which has three tabs, each a fragment with a grid of categories fetched
 * from the stub server. Tapping a card starts CategorySubItemActivity with the category's id and
 * name, and search starts SearchBookActivity while this screen stays open. The second test holds
 * AsyncHandler's worker with a latch, so the fetches of a screen that has already been destroyed
 * finish only after it closes.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.ui.activity.CategoryActivity;
import com.ixvirex.mjpet.ui.activity.CategorySubItemActivity;
import com.ixvirex.mjpet.ui.activity.SearchBookActivity;
import com.ixvirex.mjpet.util.AsyncHandler;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /** Three tabs, each a grid of its categories; a card opens the category's list. */
    @Test
    public void tabsShowCategoryGridsAndACardOpensItsList() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.class_tablayout);
        assertEquals(3, tabs.getTabCount());
        Fragment boys = activity.getSupportFragmentManager().getFragments().get(0);
        // The first fragment is the boys' tab, and its grid is still found by the
        // girl_recyclerview id.
        RecyclerView grid = boys.getView().findViewById(R.id.girl_recyclerview);
        // Both the adapter count and the laid-out children must reach 2 before a card can be read
        // or tapped.
        Wait.until(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        assertEquals("玄幻", ((TextView) grid.getChildAt(0).findViewById(R.id.boy_textview)).getText().toString());
        // the girls' tab (the next page, already made) shows the girls' categories in its own cards
        RecyclerView girls = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.girl_recyclerview);
        Wait.until(() -> girls.getChildCount() == 2);
        assertEquals("古代言情", ((TextView) girls.getChildAt(0).findViewById(R.id.girl_textview)).getText().toString());

        // The second card starts the list for category 2, "都市".
        grid.getChildAt(1).findViewById(R.id.boy_relative).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySubItemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id", 0));
        assertEquals("都市", opened.getStringExtra("name"));

        // search opens the search screen and keeps this one open
        activity.findViewById(R.id.book_title_search).performClick();
        assertEquals(SearchBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    /** A fetch that ends after its screen has closed changes nothing; the next screen loads. */
    @Test
    public void aFetchEndingAfterTheScreenClosesIsDropped() {
        CountDownLatch gate = new CountDownLatch(1);
        // The blocking task is posted first, so the screen's fetches queue behind it on the
        // worker.
        AsyncHandler.post(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The screen goes through its whole lifecycle to destroy while its fetches are still
        // waiting.
        Robolectric.buildActivity(CategoryActivity.class).setup().pause().stop().destroy();
        gate.countDown();
        // the single worker answers the closed screen's fetches first
        CategoryActivity next = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = next.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.girl_recyclerview);
        // The new screen's grid still fills after the closed screen's results are dropped.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
    }
}
