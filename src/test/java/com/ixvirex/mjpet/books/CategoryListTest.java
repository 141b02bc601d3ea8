/*
 * Tests CategorySubItemActivity, which is opened with a category "id" and name. It covers the
 * filter panel built from the config, the paged list with its load-more footer, the compact filter
 * row that appears after scrolling, and how failures are reported. Items are read through
 * BaseRecyclerAdapter.getData and cast to the list bean. The stub server answers category 1 with a
 * page of 5 and then 3, and fails category 99 and the changed request URL.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.CategorySubItemActivity;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Collects the ids in adapter order, so a whole filtered result can be compared as one list.
     */
    private static List<String> ids(BaseRecyclerAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object book : adapter.getData()) {
            ids.add(((AllBookBean.AllBookDataBean.AllBookListBean) book).getId());
        }
        return ids;
    }

    /** Filter panel from the config, filtered pages with load-more, the compact row, a book opens. */
    @Test
    public void filtersPageTheCategoryAndABookOpensItsDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySubItemActivity.class)
                .putExtra("id", 1).putExtra("name", "玄幻");
        CategorySubItemActivity activity = Robolectric.buildActivity(CategorySubItemActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.book_list_recyclerview);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        ViewGroup panel = activity.findViewById(R.id.config_all_layout);
        // The test waits for both the first page of 5 and a panel of 4 filter rows, since the two
        // arrive separately.
        Wait.until(() -> adapter.getData().size() == 5 && panel.getChildCount() == 4);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.default_config)).getChildCount());

        // the footer at the end asks for the next page: 3 more, then no more
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Reaching the footer loads the second page, so 5 + 3 = 8, and no further page follows.
        Wait.until(() -> adapter.getData().size() == 8);

        // scrolled past the header, the compact filter row shows
        list.scrollBy(0, 3000);
        // Scrolling far past the header shows the compact row, and tapping it opens the full panel
        // again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_layout).getVisibility());
        activity.findViewById(R.id.default_view).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // tag "热血" (13) then state "完结": the list reloads from the first row each time
        GridView tags = (GridView) panel.getChildAt(0);
        tags.performItemClick(null, 3, 3);
        Wait.until(() -> ids(adapter).equals(java.util.Arrays.asList("102", "103", "106", "108")));
        GridView states = (GridView) panel.getChildAt(2);
        states.performItemClick(null, 2, 2);
        Wait.until(() -> adapter.getData().isEmpty());
        // A state that matches nothing empties the list and shows the refresh view, and picking
        // state 0 brings back the 4 tagged books.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_layout).getVisibility());
        states.performItemClick(null, 0, 0);
        Wait.until(() -> adapter.getData().size() == 4);

        list.scrollToPosition(0);
        Wait.until(() -> list.getChildCount() > 1);
        // Child 0 is the header, so child 1 is the first book, 102.
        Wait.tap(list, list.getChildAt(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("bookId"));
    }

    /**
     * A failed POST (an unknown category) is reported: a toast, and the spinner stops; a failed
     * next page shows the footer's failure view.
     */
    @Test
    public void aFailedPageIsReported() throws Exception {
        // Category 99 is unknown to the server, so the POST fails: a toast shows and the spinner
        // stops.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySubItemActivity.class).putExtra("id", 99);
        CategorySubItemActivity activity = Robolectric.buildActivity(CategorySubItemActivity.class, intent).setup().get();
        Wait.until(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeLayout)).isRefreshing());

        // The same intent is reused with id 1 for a category whose first page succeeds.
        CategorySubItemActivity paged = Robolectric.buildActivity(CategorySubItemActivity.class, intent.putExtra("id", 1)).setup().get();
        RecyclerView list = paged.findViewById(R.id.book_list_recyclerview);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        Wait.until(() -> adapter.getData().size() == 5);
        // the server fails the next page
        java.lang.reflect.Field url = CategorySubItemActivity.class.getDeclaredField("requestUrl");
        url.setAccessible(true);
        // Appending "x" to the private requestUrl after the first page has loaded makes only the
        // next page's request fail.
        url.set(paged, url.get(paged) + "x");
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The failed next page shows the footer's failure view.
        Wait.until(() -> list.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
    }
}
