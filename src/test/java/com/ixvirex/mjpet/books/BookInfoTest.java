package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.adapter.RecoBooksAdapter;
import com.ixvirex.mjpet.db.BookHistoryHelper;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.CataLogActivity;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {
    /**
     * The reader is matched by the class name string that started intents carry in their
     * component.
     */
    private static final String READER = "com.ixvirex.mjpet.ui.activity.ReadActivity";

    @Before
    public void server() {
        // Runs before every test, and TestServer.start starts the server only once per JVM.
        TestServer.start();
    }

    private static String text(Activity activity, int id) {
        // Assumes the id names a TextView in the current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BookInfoActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume before it returns.
        return Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
    }

    private static BookInfoActivity loaded(String bookId, String name) {
        BookInfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("bookId", bookId));
        // A matching book name shows that the detail answer has been applied, so the other fields
        // can be asserted right away.
        Wait.until(() -> name.equals(text(activity, R.id.book_name)));
        return activity;
    }

    /** The detail, related books and their "more", the shelf, catalogue and reading. */
    @Test
    public void detailShelfCatalogueAndReader() {
        BookInfoActivity activity = loaded("101", "星河剑主");
        assertEquals("北辰", text(activity, R.id.book_author));
        assertEquals("已完结", text(activity, R.id.book_state));
        assertEquals("450000字", text(activity, R.id.book_size));
        assertEquals("共5章", text(activity, R.id.book_catalog_size));
        // Popularity is shown as a number and a unit: book 101 gives "5.6" with "万", while book
        // 118 in the offline test gives "9900" with the unit hidden.
        assertEquals("5.6", text(activity, R.id.popularity));
        assertEquals("万", text(activity, R.id.popularity_unit));
        assertEquals("东方玄幻", ((TextView) ((ViewGroup) activity.findViewById(R.id.keyword_layout)).getChildAt(0)).getText().toString());
        assertEquals("编辑推荐：不可错过的玄幻佳作", text(activity, R.id.recommended_language));
        // The header background arrives after the text fields, so it is polled on its own.
        Wait.until(() -> activity.findViewById(R.id.book_info_lay).getBackground() != null);

        ListView related = activity.findViewById(R.id.reco_book_list);
        Wait.until(() -> related.getAdapter() != null && related.getAdapter().getCount() == 3);
        // The first related id is remembered, and after "more" the list counts as replaced once
        // its first item differs.
        int first = ((RecoBooksAdapter) related.getAdapter()).getItem(0).getId();
        activity.findViewById(R.id.reco_more).performClick();
        Wait.until(() -> ((RecoBooksAdapter) related.getAdapter()).getItem(0).getId() != first);

        activity.findViewById(R.id.add_bookself).performClick();
        assertEquals("已加入书架", text(activity, R.id.add_bookself));
        // The shelf tap both changes the button text and records the book in BookHistoryHelper
        // under its id.
        assertTrue(BookHistoryHelper.hasBookHistory(activity, "101"));

        activity.findViewById(R.id.book_catalog_lay).performClick();
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        assertEquals(CataLogActivity.class.getName(), catalogue.getComponent().getClassName());
        // The catalogue URL must end with the chapters path that carries the book id 101.
        assertTrue(catalogue.getStringExtra("catalogUrl").endsWith("/8/book/chapters/101"));

        activity.findViewById(R.id.read_now).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(READER, reader.getComponent().getClassName());
        CollBookBean book = (CollBookBean) reader.getSerializableExtra("extra_coll_book");
        assertEquals(101, book.getId());
        // The reader gets the book as a serialized CollBookBean, with the same id and the 5
        // chapters shown as "共5章".
        assertEquals(5, book.getChapter_count());
    }

    /**
     * The deep link opens the detail; offline shows the refresh view (the shelf waits, "more"
     * fills the related list that was never loaded), a tap retries.
     */
    @Test
    public void deepLinkOfflineThenRetry() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wifishenqi://book?bookId=118"));
        assertEquals(BookInfoActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is taken away before the screen opens, so its first load fails and the
        // refresh view shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BookInfoActivity activity = open(link);
        View refresh = activity.findViewById(R.id.refresh_layout);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        activity.findViewById(R.id.add_bookself).performClick();
        // While offline, the shelf tap leaves the button text unchanged.
        assertEquals("加入书架", text(activity, R.id.add_bookself));
        ListView related = activity.findViewById(R.id.reco_book_list);
        activity.findViewById(R.id.reco_more).performClick();
        // The related list was never loaded while offline; "more" still fills it, so the wait is
        // only for a non-empty adapter.
        Wait.until(() -> related.getAdapter() != null && related.getAdapter().getCount() > 0);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, a tap on the refresh view retries the load, and success hides
        // the view again.
        refresh.performClick();
        Wait.until(() -> "穿越之将门嫡女".equals(text(activity, R.id.book_name)));
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("9900", text(activity, R.id.popularity));
        assertEquals(View.GONE, activity.findViewById(R.id.popularity_unit).getVisibility());
    }

    /** The catalogue lists the chapters, reverses them, and opens the reader at one. */
    @Test
    public void catalogueReversesAndOpensAChapter() {
        BookInfoActivity info = loaded("101", "星河剑主");
        info.findViewById(R.id.book_catalog_lay).performClick();
        // The catalogue is built from the intent the detail screen started, so it gets the
        // catalogUrl checked in the first test.
        CataLogActivity activity = Robolectric.buildActivity(CataLogActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The leading space is part of the title text.
        assertEquals(" 共5章", text(activity, R.id.book_title));
        ListView chapters = activity.findViewById(R.id.book_catalog_list);
        Wait.until(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 5);

        activity.findViewById(R.id.category_order).performClick();
        assertEquals("正序", text(activity, R.id.category_order));
        // After the order toggle the button reads "正序" and the list is reversed, so the last
        // chapter comes first.
        assertEquals("第5章 归来", ((com.ixvirex.mjpet.model.bean.CataLogBean.DataBean) chapters.getAdapter().getItem(0)).getTitle());
        // In the reversed list of 5, position 1 is the fourth chapter, which has zero-based index
        // 3 in reading order; that is the position asserted below.
        chapters.performItemClick(null, 1, 1);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(READER, reader.getComponent().getClassName());
        CollBookBean book = (CollBookBean) reader.getSerializableExtra("extra_coll_book");
        assertEquals(3, book.getSpecialChapterPos());
        // The reader intent must also carry a token.
        assertNotNull(reader.getStringExtra("extra_token"));
    }
}
