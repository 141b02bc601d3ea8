/*
 * Tests BookListActivity, which shows one fragment per "userSex" tab; the tests open it with
 * "type" 1 for the ranking and 2 for the finished list. Pages come from the stub server through
 * HttpClient. A failure is forced by pointing the static HttpClient.rankingPath at "/missing/",
 * and a finally block restores it because static state outlives a test. Wait drives the scrolling,
 * dragging and pull-to-refresh, and polls for the results.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.adapter.AllBookRecyclerAdapter;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.BookListActivity;
import com.ixvirex.mjpet.util.HttpClient;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Returns the controller so that a test can take the activity further through its lifecycle,
     * while open only needs the activity.
     */
    private static ActivityController<BookListActivity> start(int type, String userSex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class)
                .putExtra("type", type).putExtra("userSex", userSex);
        return Robolectric.buildActivity(BookListActivity.class, intent).setup();
    }

    private static BookListActivity open(int type, String userSex) {
        return start(type, userSex).get();
    }

    private static RecyclerView list(BookListActivity activity, String userSex) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // A page is chosen by the userSex in its fragment arguments, and only once it has a
            // view; if none matches, the method returns null.
            if (userSex.equals(page.getArguments().getString("userSex")) && page.getView() != null) {
                return page.getView().findViewById(R.id.book_list_recyclerview);
            }
        }
        return null;
    }

    private static String idAt(RecyclerView list, int position) {
        // Items are read straight from the adapter and cast to the list bean to get their id.
        return ((AllBookBean.AllBookDataBean.AllBookListBean) ((AllBookRecyclerAdapter) list.getAdapter()).getItemAt(position)).getId();
    }

    /**
     * The ranking's first page loads by itself; the bottom loads the next (asked again
     * after a failure); a pull reloads; a book opens.
     */
    @Test
    public void rankingPagesRefreshesAndOpensABook() {
        BookListActivity activity = open(1, "1");
        RecyclerView list = list(activity, "1");
        // The first ranking page gives 11 items, with book 103 first.
        Wait.until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("103", idAt(list, 0));

        list.scrollToPosition(10);
        // The list is scrolled to its last item and the test waits until it can scroll no further,
        // so the drag lands at the bottom that asks for the next page.
        Wait.until(() -> !list.canScrollVertically(1));
        String path = HttpClient.rankingPath;
        // The next-page request fails with the "网络异常！" toast, and the path is restored in the
        // finally block whatever happens.
        HttpClient.rankingPath = "/missing/";
        try {
            Wait.drag(list, 300, 100);
            Wait.until(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpClient.rankingPath = path;
        }
        // Dragging again asks for the same page again, and it now succeeds: 11 items grow to 15,
        // and item 13 is book 109.
        Wait.drag(list, 300, 100);
        Wait.until(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("109", idAt(list, 13));

        list.scrollToPosition(0);
        Wait.pull((SwipeRefreshLayout) list.getParent());
        // Pulling to refresh replaces the list with the first page, so the count goes back to 11.
        Wait.until(() -> list.getAdapter().getItemCount() == 11);

        Wait.until(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The third visible row opens the detail screen for book 107.
        assertEquals("107", opened.getStringExtra("bookId"));
    }

    /** A first page that fails after the list has been left shows nothing. */
    @Test
    public void aPageFailingAfterTheListIsLeftShowsNothing() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // The task holds AsyncTask's serial executor until the gate opens, so work queued
                // behind it cannot run before the activity is destroyed.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        String path = HttpClient.rankingPath;
        // The failing path is set only while the activity starts.
        HttpClient.rankingPath = "/missing/";
        ActivityController<BookListActivity> controller;
        try {
            controller = start(1, "1");
        } finally {
            HttpClient.rankingPath = path;
        }
        // The spinner is taken from the page before destroy, so the test can still watch it
        // afterwards.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(controller.get(), "1").getParent();
        controller.pause().stop().destroy();
        gate.countDown();
        Wait.until(() -> !swipe.isRefreshing());
        // Once the spinner has stopped, no toast has appeared: a failure after the screen is
        // destroyed is not shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The finished list of "other books": its tab (4) is selected and shows only finished books. */
    @Test
    public void finishedListOpensOnTheUserSexTab() {
        BookListActivity activity = open(2, "4");
        // userSex "4" selects the tab at position 2.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.class_tablayout)).getSelectedTabPosition());
        RecyclerView list = list(activity, "4");
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("128", idAt(list, 0));
        assertEquals("125", idAt(list, 1));
        // After the list loads, its spinner has stopped.
        assertTrue(!((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }
}
