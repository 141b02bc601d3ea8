/*
 * Checks three reader rules, with native graphics so that text is measured for real. The first is
 * how PageView splits a chapter into pages, turns pages, reports running off either end of the
 * chapter, and re-lays the chapter when the text size changes. The second is that DrawableAdapter
 * marks only the background of the chosen page mode. The third is that BookRecordHelper keeps one
 * record per book.
 */
package com.ixvirex.mjpet.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.adapter.DrawableAdapter;
import com.ixvirex.mjpet.data.local.BookRecordHelper;
import com.ixvirex.mjpet.model.bean.BookRecordBean;
import com.ixvirex.mjpet.widget.page.ChapterItem;
import com.ixvirex.mjpet.widget.page.PageMode;
import com.ixvirex.mjpet.widget.page.PageView;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The reader's rules: page layout and chapter ends, background choice, history records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderRulesTest {

    /**
     * A 480 by 800 view at text size 40 must split the 60-paragraph chapter over more than one
     * page.
     */
    @Test
    public void pagesHoldTheWholeChapterAndTurningPastItsEndsAsksForTheNeighbour() {
        PageView view = new PageView(RuntimeEnvironment.getApplication());
        view.setTextSize(40);
        view.layout(0, 0, 480, 800);
        final List<Boolean> ends = new ArrayList<>();
        view.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            public void onPageChange(int page, int pageCount) {
            }

            public void onChapterEnd(boolean next) {
                ends.add(next);
            }

            public void onCenterClick() {
            }
        });
        // text is the raw content, with each paragraph ended by a newline. expected is what the
        // pages must hold when joined: the chapter title first, then each paragraph with two
        // U+3000 ideographic spaces in front and no newline.
        StringBuilder text = new StringBuilder();
        StringBuilder expected = new StringBuilder("第三章");
        for (int i = 0; i < 60; i++) {
            text.append("第").append(i).append("段文字，写满一行还要再多写一些字。\n");
            expected.append("\u3000\u3000第").append(i).append("段文字，写满一行还要再多写一些字。");
        }
        // ChapterItem takes index 2 and the title. Its content is a public field set directly.
        ChapterItem item = new ChapterItem(2, "第三章");
        item.content = text.toString();

        // A page argument of -1 opens the chapter on its last page, and 0 opens it on the first.
        view.setChapter(item, -1);
        int count = view.getPageCount();
        assertTrue(count > 1);
        assertEquals(count - 1, view.getPage());
        StringBuilder laid = new StringBuilder();
        // Joining every line of every page rebuilds the expected string only if no character is
        // lost or repeated at a page break.
        for (int p = 0; p < count; p++) for (String line : view.getPageLines(p)) laid.append(line);
        assertEquals(expected.toString(), laid.toString());

        // On the last page, nextPage stays put and reports onChapterEnd(true). On page 0, prevPage
        // stays put and reports onChapterEnd(false), so the following nextPage reaches page 1.
        view.nextPage();
        assertEquals(count - 1, view.getPage());
        view.setChapter(item, 0);
        view.prevPage();
        view.nextPage();
        assertEquals(1, view.getPage());
        assertEquals(2, ends.size());
        assertTrue(ends.get(0));
        assertTrue(!ends.get(1));

        // Smaller text fits more on a page, so the same chapter takes fewer pages. setTextSize
        // re-lays the current chapter.
        int before = view.getPageCount();
        view.setTextSize(20);
        assertTrue(view.getPageCount() < before);
    }

    @Test
    public void backgroundListChecksTheItemOfThePageMode() {
        Application app = RuntimeEnvironment.getApplication();
        DrawableAdapter adapter = new DrawableAdapter();
        List<Drawable> items = new ArrayList<>();
        // One ColorDrawable is added per PageMode in enum order, so item i stands for the mode
        // with ordinal i.
        for (PageMode mode : PageMode.values()) items.add(new ColorDrawable(mode.bgColor));
        adapter.setItems(items);
        adapter.setPageType(PageMode.NIGHT);
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        // Measuring and laying out at 1000 by 100 gives the list real children. The loop expects
        // every item to be a child, so all rows must fit in that width.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 100);
        for (int i = 0; i < items.size(); i++) {
            View checked = rv.getChildAt(i).findViewById(R.id.read_bg_iv_checked);
            // Only the row whose index equals NIGHT's ordinal shows its check view. Every other
            // row's check view is GONE.
            assertEquals(i == PageMode.NIGHT.ordinal() ? View.VISIBLE : View.GONE, checked.getVisibility());
        }
    }

    @Test
    public void historyKeepsOneRecordPerBookUpdatedWhereLeft() {
        BookRecordHelper helper = BookRecordHelper.getInstance(RuntimeEnvironment.getApplication());
        // The getters below show the constructor order: book id, chapter and page position, with
        // the chapter name sixth.
        helper.saveRecord(new BookRecordBean(7, 1, 3, "书", "作者", "第二章", "c"));
        helper.saveRecord(new BookRecordBean(8, 0, 0, "书二", "作者", "第一章", "c"));
        // Saving book 7 a second time replaces its record instead of adding one. Three saves leave
        // 2 records, and book 7 now holds chapter 4, page 2 and "第五章".
        helper.saveRecord(new BookRecordBean(7, 4, 2, "书", "作者", "第五章", "c"));
        assertEquals(2, helper.getRecords().size());
        BookRecordBean r = helper.getRecord(7);
        assertEquals(4, r.getChapter());
        assertEquals(2, r.getPagePos());
        assertEquals("第五章", r.getChapterName());
        // deleteRecord removes a single book, so getRecord returns null for it. deleteAllRecords
        // then empties the rest.
        helper.deleteRecord(7);
        assertNull(helper.getRecord(7));
        helper.deleteAllRecords();
        assertTrue(helper.getRecords().isEmpty());
    }
}
