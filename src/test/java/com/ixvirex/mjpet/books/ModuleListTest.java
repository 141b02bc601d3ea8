/*
 * Drives the module book list screen under Robolectric against the stub server. Each test builds
 * the activity from an intent carrying a list type, a user sex and a module id, then reaches the
 * list's adapter. Wait.until idles the main looper until the adapter's data reaches the size the
 * server's answer should give. The tests cover paging with pull-to-refresh, the long-press route
 * to a book's page, the short-essay type, and retrying a next page that failed while the request
 * path pointed at a missing route.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.ModuleListActivity;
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

@RunWith(RobolectricTestRunner.class)
public class ModuleListTest {

    /**
     * Runs before every test, so the activities below have a server to fetch from.
     */
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Returns an unstarted controller, so each caller picks setup() for the whole lifecycle or
     * create() alone, as the retry test does to hold back start and resume. Only the type differs
     * between tests: 0 for the module's books, 4 for short essays.
     */
    private static ActivityController<ModuleListActivity> module(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleListActivity.class)
                .putExtra("type", type).putExtra("userSex", "1").putExtra("moduleId", 1);
        return Robolectric.buildActivity(ModuleListActivity.class, intent);
    }

    /**
     * The cast to BaseRecyclerAdapter is what gives the tests getData, getItem and
     * getHeaderLayoutCount.
     */
    private static BaseRecyclerAdapter adapter(ModuleListActivity activity) {
        return (BaseRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.book_list_recyclerview)).getAdapter();
    }

    /** A module's books page by 5 with load-more, and a pull reloads the first page. */
    @Test
    public void moduleListPagesAndRefreshes() {
        // setup() runs create, start, resume and visible, so the list is laid out and its first
        // request has been sent.
        ModuleListActivity activity = module(0).setup().get();
        assertEquals("更多", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.book_list_recyclerview);
        BaseRecyclerAdapter adapter = adapter(activity);
        // The first page holds 5 books. Scrolling to the last item triggers load-more, and the
        // second page adds 3, for 5 + 3 = 8.
        Wait.until(() -> adapter.getData().size() == 5);
        list.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getData().size() == 8);
        // Wait.pull calls the refresh listener directly. The size falling back from 8 to 5 shows
        // that the refresh replaced the data with the first page instead of appending to it.
        Wait.pull((SwipeRefreshLayout) activity.findViewById(R.id.swipeLayout));
        Wait.until(() -> adapter.getData().size() == 5);
    }

    /** A long press on a book row opens that book's detail page; a tap opens nothing. */
    @Test
    public void longPressOpensTheBook() {
        ModuleListActivity activity = module(0).setup().get();
        RecyclerView list = activity.findViewById(R.id.book_list_recyclerview);
        BaseRecyclerAdapter adapter = adapter(activity);
        Wait.until(() -> adapter.getData().size() == 5);
        // The row is found by adapter position, header count plus one. It is the book the test
        // later compares through getItem(1).
        View row = list.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount() + 1);
        // A short tap must start nothing. Only the one-second press below opens BookInfoActivity,
        // with that book's id as the bookId extra.
        Wait.tap(list, row);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Wait.press(list, row);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((AllBookBean.AllBookDataBean.AllBookListBean) adapter.getItem(1)).getId(), detail.getStringExtra("bookId"));
    }

    /** Type 4 lists the short essays of the user's sex. */
    @Test
    public void shortEssaysOfTheSex() {
        // Type 4 changes both the title and the query. The stub answers with 2 short essays for
        // sex "1", and the first one has the name asserted.
        ModuleListActivity activity = module(4).setup().get();
        assertEquals("短篇", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
        BaseRecyclerAdapter adapter = adapter(activity);
        Wait.until(() -> adapter.getData().size() == 2);
        assertEquals("破天之刃", ((AllBookBean.AllBookDataBean.AllBookListBean) adapter.getItem(0)).getName());
    }

    /** A failed next page (message 3) shows the footer's failure view; tapping it asks again. */
    @Test
    public void aFailedPageCanBeAskedAgain() {
        // Only create() runs here, and the first page of 5 loads during it, before the path is
        // changed. Start and resume follow inside the try, so the next request goes to the missing
        // route.
        ActivityController<ModuleListActivity> controller = module(0).create();
        BaseRecyclerAdapter adapter = adapter(controller.get());
        Wait.until(() -> adapter.getData().size() == 5);
        // HttpClient.modulePath is static and shared by every test in the run. The finally block
        // restores it even when an assertion fails, so later tests don't hit the missing route.
        String path = HttpClient.modulePath;
        HttpClient.modulePath = "/missing/";
        try {
            controller.start().resume().visible();
            RecyclerView list = controller.get().findViewById(R.id.book_list_recyclerview);
            // Scrolling to the end asks the missing route for page two. The footer's failure view
            // turns visible, and a toast reports the network error.
            list.scrollToPosition(adapter.getItemCount() - 1);
            Wait.until(() -> list.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
            assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpClient.modulePath = path;
        }
        // The path has been restored by now, so clicking the failure view retries page two against
        // the real route. The list grows from 5 to 8.
        controller.get().findViewById(R.id.load_more_load_fail_view).performClick();
        Wait.until(() -> adapter.getData().size() == 8);
    }
}
