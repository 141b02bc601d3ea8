/*
 * Exercises the book search screen against the stub server. It covers the hot-word list and its
 * change button, and a tapped hot word whose results page the way the module list does. It also
 * covers typed searches: empty input, filtered input, a found book and a word with no match.
 * Results are read through the adapters of the screen's two lists, and Wait.until idles the main
 * looper until the server's answers land. Toast text comes from Robolectric's ShadowToast.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.model.bean.HotSearchBean;
import com.ixvirex.mjpet.model.bean.SearchBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.SearchBookActivity;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Runs before every test, so the screen's requests have a server to answer them.
     */
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Maps the hot list's data to its names in order. The loop below uses it to compare the list
     * before and after a change and to find a word's position.
     */
    private static List<String> hotWords(BaseRecyclerAdapter hot) {
        List<String> words = new ArrayList<>();
        for (Object item : hot.getData()) {
            words.add(((HotSearchBean.HotDataBean) item).getName());
        }
        return words;
    }

    /** The hot list and its change; a tapped hot word's results page on that word. */
    @Test
    public void hotWordsChangeAndATappedWordPagesItsResults() {
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        RecyclerView hotList = activity.findViewById(R.id.hot_search_recyc);
        BaseRecyclerAdapter hot = (BaseRecyclerAdapter) hotList.getAdapter();
        // The first batch of hot words holds 6.
        Wait.until(() -> hot.getData().size() == 6);
        // Clicks change until "玄幻" appears, failing after 6 turns. Each turn waits until the words
        // differ from the batch shown before the click, so a click that changes nothing times out
        // in Wait.until.
        for (int turns = 0; !hotWords(hot).contains("玄幻"); turns++) {
            assertTrue(turns < 6);
            List<String> before = hotWords(hot);
            activity.findViewById(R.id.hot_search_change_textview).performClick();
            Wait.until(() -> !hotWords(hot).equals(before));
        }
        // The word's data index is also used as its child index. That holds once all 6 rows are
        // laid out as children, which the next line waits for.
        int index = hotWords(hot).indexOf("玄幻");
        Wait.until(() -> hotList.getChildCount() == 6);
        hotList.getChildAt(index).performClick();

        // "玄幻" names no book: its 8 books come as suggestions, 6 and then 2 more
        RecyclerView results = activity.findViewById(R.id.search_recyclerView);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) results.getAdapter();
        Wait.until(() -> adapter.getData().size() == 6);
        // Suggestions are shown in place of matches, so the no-match message is visible and the
        // hot section is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_no_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hot_relative).getVisibility());
        // Scrolling to the last row triggers load-more for the same word, for 6 + 2 = 8.
        results.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getData().size() == 8);
    }

    /** Typed searches: empty and rejected input, a found book that opens, and no result at all. */
    @Test
    public void typedSearches() {
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_edittext);
        View search = activity.findViewById(R.id.search_btn);
        // An empty box is refused with a toast before any request goes out.
        search.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // setText with a "!" leaves nothing in the box, not even the letter before it, and
        // appending an emoji adds nothing. The box ends empty.
        box.setText("剑!");
        box.append("\uD83D\uDE00");
        assertEquals("", box.getText().toString());

        box.setText("剑");
        search.performClick();
        RecyclerView results = activity.findViewById(R.id.search_recyclerView);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) results.getAdapter();
        // Waits for a laid-out row as well as the data, because the click below needs a child
        // view.
        Wait.until(() -> adapter.getData().size() == 1 && results.getChildCount() > 0);
        assertEquals("星河剑主", ((SearchBean.DataBean.ListBean) adapter.getItem(0)).getName());
        assertEquals(View.GONE, activity.findViewById(R.id.search_no_msg).getVisibility());
        // Tapping the only row opens the book page, with the row's id "101" passed as a string
        // extra.
        results.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("bookId"));

        // A word with no match shows the no-data panel and hides the results list.
        box.setText("无此书");
        search.performClick();
        Wait.until(() -> activity.findViewById(R.id.search_no_data_relative).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }
}
