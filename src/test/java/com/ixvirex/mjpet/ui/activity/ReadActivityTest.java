/*
 * Robolectric tests of the reading screen, with native graphics so pages are really laid out and
 * drawn. readIntent builds the intent the detail and catalogue screens build, and start and open
 * launch ReadActivity with it. Because chapter text arrives after setup, waitFor and waitAt poll
 * the main looper in real time until the page view reaches the wanted chapter; each test waits
 * before asserting. The tests then drive the activity's fields directly, covering page taps,
 * chapter buttons, the drawer, font, brightness, background, shelf and network state. They also
 * check the stored reading history and the events a ReaderManager listener receives.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.adapter.ReadHistoryAdapter;
import com.ixvirex.mjpet.data.local.BookRecordHelper;
import com.ixvirex.mjpet.db.BookHistoryHelper;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.reader.ReaderListener;
import com.ixvirex.mjpet.reader.ReaderManager;
import com.ixvirex.mjpet.util.ResourceConfig;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.widget.page.PageMode;
import com.vanzoo.app.wifishenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The reader's jobs, on books the stub book server serves (book 101 has five chapters). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    static {
        // The server is started in a static initializer, so once when the class loads rather than
        // before each test.
        TestServer.start();
    }

    /** The intent BookInfoActivity ("read now") and CataLogActivity (a chapter) build. */
    private static Intent readIntent(long id, String name, int chapter) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setName(name);
        book.setAuthor("作者");
        // The chapter to open travels in specialChapterPos; the token extra is empty.
        book.setSpecialChapterPos(chapter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_coll_book", book);
        intent.putExtra("extra_token", "");
        return intent;
    }

    private static ReadActivity start(Intent intent) {
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 10000 ms of wall-clock time. Each round idles the main looper, so
        // results posted from other threads get handled, then sleeps 20 ms; on timeout the test
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static ReadActivity open(long id, String name, int chapter) {
        ReadActivity a = start(readIntent(id, name, chapter));
        waitAt(a, chapter);
        return a;
    }

    private static void waitAt(ReadActivity a, int chapter) {
        // The chapter is null until the first one loads, so the null check has to come before the
        // index comparison.
        waitFor(() -> a.mPvPage.getChapter() != null && a.mPvPage.getChapter().index == chapter);
    }

    /** Lets animations (the drawer's slide) run their frames. */
    private static void settle(ReadActivity a) {
        // Thirty rounds of 20 ms looper time, each followed by a draw onto a 480x800 bitmap,
        // advance 600 ms of animation whose frames step only when drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    private static String pageText(ReadActivity a) {
        // The current page's lines joined into one string, so tests can match a chapter heading or
        // body text.
        return String.join("", a.mPvPage.getPageLines(a.mPvPage.getPage()));
    }

    private static void tap(View v, float x) {
        // Only an ACTION_UP at the view's vertical middle is sent. The tests rely on this alone
        // acting as a tap: near the right edge it turns forward, near the left edge back, and in
        // the middle it opens the menus.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(up);
    }

    private static Intent clickUntilStarted(Activity activity, int id) {
        // The button is clicked again each round until some activity start is queued, since a
        // click may start nothing until the book details have loaded; peek leaves the intent
        // queued for the read that follows.
        waitFor(() -> {
            activity.findViewById(id).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFromTheDetailScreenAndAtAChapterFromTheCatalogue() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("bookId", "101");
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, detail).setup().get();
        ReadActivity a = start(clickUntilStarted(info, R.id.read_now));
        waitAt(a, 0);
        // Book 101's catalogue has five chapters and its toolbar shows the book's name.
        assertEquals(5, a.mLvCategory.getAdapter().getCount());
        assertEquals("星河剑主", a.mToolbar.getTitle().toString());
        assertTrue(pageText(a).startsWith("第1章 初入"));
        assertTrue(pageText(a).contains("《星河剑主》第1章的正文。"));

        CataLogActivity catalog = Robolectric.buildActivity(CataLogActivity.class,
                clickUntilStarted(info, R.id.book_catalog_lay)).setup().get();
        ListView list = catalog.findViewById(R.id.book_catalog_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Position 3 opens chapter index 3, whose text is the fourth chapter's, since chapter
        // indices start at 0.
        list.performItemClick(null, 3, 3);
        ReadActivity b = start(shadowOf(catalog).getNextStartedActivity());
        waitAt(b, 3);
        assertTrue(pageText(b).contains("《星河剑主》第4章的正文。"));

        // "read now" resumes the record; the catalogue's first chapter opens the first chapter
        waitAt(start(clickUntilStarted(info, R.id.read_now)), 3);
        // The catalogue's first row opens chapter 0 even though the reading record now stands at
        // chapter 3.
        list.performItemClick(null, 0, 0);
        ReadActivity c = start(shadowOf(catalog).getNextStartedActivity());
        waitAt(c, 0);
        assertTrue(pageText(c).contains("《星河剑主》第1章的正文。"));
    }

    @Test
    @Config(qualifiers = "w200dp-h200dp")
    public void pagesTurnAcrossChapterEndsAndTheChapterButtonsMove() {
        // Font level 10 on a 200dp-square screen makes a chapter span several pages, so page turns
        // can cross chapter ends.
        SpUtils.getInstance().putInt("read_font_level", 10);
        ReadActivity a = open(101, "星河剑主", 1);
        int count = a.mPvPage.getPageCount();
        assertTrue(count > 1);
        // With count pages, the first count-1 right-edge taps stay in chapter 1; the last one
        // moves to chapter 2, page 0, and the tip reads "1/" plus the new count.
        for (int i = 0; i < count; i++) tap(a.mPvPage, a.mPvPage.getWidth() - 5);
        waitAt(a, 2);
        assertEquals(0, a.mPvPage.getPage());
        assertEquals("1/" + a.mPvPage.getPageCount(), a.mTvPageTip.getText().toString());
        // A left-edge tap on the first page of chapter 2 goes back to the last page of chapter 1,
        // page count-1.
        tap(a.mPvPage, 5);
        waitAt(a, 1);
        assertEquals(count - 1, a.mPvPage.getPage());

        // Next moves 1 to 2 and two previous clicks move 2 to 0; one more previous at chapter 0
        // leaves the index at 0.
        a.mTvNextChapter.performClick();
        waitAt(a, 2);
        a.mTvPreChapter.performClick();
        a.mTvPreChapter.performClick();
        waitAt(a, 0);
        a.mTvPreChapter.performClick();
        assertEquals(0, a.mPvPage.getChapter().index);
    }

    private static int rowColor(ReadActivity a, int row) {
        // Builds a fresh row view from the adapter, so the colour can be read whether or not that
        // row is on screen.
        View v = a.mLvCategory.getAdapter().getView(row, null, a.mLvCategory);
        return ((TextView) v.findViewById(R.id.category_tv_chapter)).getCurrentTextColor();
    }

    @Test
    public void theDrawerMarksTheChapterReversesAndOpensATappedChapter() {
        ReadActivity a = open(101, "星河剑主", 1);
        a.mTvCategory.performClick();
        settle(a);
        assertTrue(a.mDlSlide.isDrawerOpen(GravityCompat.START));
        int highlight = ContextCompat.getColor(a, R.color.nb_text_highlight);
        // Row 1, the open chapter, uses the highlight colour and row 0 does not.
        assertEquals(highlight, rowColor(a, 1));
        assertFalse(highlight == rowColor(a, 0));

        // Reversing puts the last chapter in row 0 and moves the open chapter 1 to row 3 (5 - 1 -
        // 1). The button then shows the ascending-order text.
        a.mTvCategoryOrder.performClick();
        assertEquals("第5章 归来", ((com.ixvirex.mjpet.widget.page.ChapterItem) a.mLvCategory.getAdapter().getItem(0)).title);
        assertEquals(highlight, rowColor(a, 3));
        assertEquals(a.getString(R.string.read_order_asc), a.mTvCategoryOrder.getText().toString());

        // Row 0 of the reversed list is chapter index 4; opening it also closes the drawer.
        a.mLvCategory.performItemClick(null, 0, 0);
        waitAt(a, 4);
        settle(a);
        assertFalse(a.mDlSlide.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void fontBrightnessAndBackgroundApplyAtOnce() {
        ReadActivity a = open(101, "星河剑主", 0);
        // The expected level is one below the shown level, but not below 1; for example, a shown 5
        // gives 4, and plus then returns to 5.
        int level = Math.max(1, Integer.parseInt(a.mTvFont.getText().toString()) - 1);
        a.mTvFontMinus.performClick();
        assertEquals(ResourceConfig.getTextSizePx(level, a), (int) a.mPvPage.getTextSize());
        a.mTvFontPlus.performClick();
        assertEquals(String.valueOf(level + 1), a.mTvFont.getText().toString());
        assertEquals(ResourceConfig.getTextSizePx(level + 1, a), (int) a.mPvPage.getTextSize());

        // A tap in the middle of the page shows both the top and bottom menus.
        tap(a.mPvPage, a.mPvPage.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.mLlBottomMenu.getVisibility());
        assertEquals(View.VISIBLE, a.mAblTopMenu.getVisibility());
        // Progress 51 gives a window brightness of 0.2, which is 51/255.
        a.mSbBrightness.setProgress(51);
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        // The background row at NIGHT's ordinal selects night mode, shows its check mark and turns
        // a catalogue row's text white.
        a.mRvBg.getChildAt(PageMode.NIGHT.ordinal()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PageMode.NIGHT, a.mPvPage.getPageMode());
        assertEquals(View.VISIBLE, a.mRvBg.getChildAt(PageMode.NIGHT.ordinal()).findViewById(R.id.read_bg_iv_checked).getVisibility());
        assertEquals(ContextCompat.getColor(a, R.color.white), rowColor(a, 1));
    }

    @Test
    public void fontLevelsStayWithinResourceConfigsRange() {
        ReadActivity a = open(101, "星河剑主", 0);
        // Twelve clicks each way stop at 10 and 1, so the level stays within 1 to 10 and the text
        // size follows ResourceConfig at both ends.
        for (int i = 0; i < 12; i++) a.mTvFontPlus.performClick();
        assertEquals("10", a.mTvFont.getText().toString());
        assertEquals(ResourceConfig.getTextSizePx(10, a), (int) a.mPvPage.getTextSize());
        for (int i = 0; i < 12; i++) a.mTvFontMinus.performClick();
        assertEquals("1", a.mTvFont.getText().toString());
        assertEquals(ResourceConfig.getTextSizePx(1, a), (int) a.mPvPage.getTextSize());
    }

    @Test
    public void addToShelfGoesThroughTheBookProvider() {
        // Book 102 has no history before the first click. The first click adds it with the added
        // toast; a second click shows the already-on-shelf toast instead.
        ReadActivity a = open(102, "book", 0);
        assertFalse(BookHistoryHelper.hasBookHistory(a, "102"));
        a.mAddBookshelf.performClick();
        assertTrue(BookHistoryHelper.hasBookHistory(a, "102"));
        assertEquals(a.getString(R.string.read_added_to_bookshelf), ShadowToast.getTextOfLatestToast());
        a.mAddBookshelf.performClick();
        assertEquals(a.getString(R.string.read_in_bookshelf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheNoNetViewRetriesAndGoesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ReadActivity a = start(readIntent(103, "book", 0));
        // Offline, the no-network view shows as soon as the screen starts, and retrying while
        // still offline keeps it shown.
        assertEquals(View.VISIBLE, a.mNoNetLayout.getVisibility());
        a.mNoNetRetry.performClick();
        assertEquals(View.VISIBLE, a.mNoNetLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        a.mNoNetRetry.performClick();
        waitAt(a, 0);
        assertEquals(View.GONE, a.mNoNetLayout.getVisibility());

        // offline again, a book read before opens from its stored chapter list and cached text
        shadowOf(cm).setActiveNetworkInfo(null);
        // A second screen for the same book, opened offline, skips the no-network view and shows
        // the same page text as the first.
        ReadActivity b = start(readIntent(103, "book", 0));
        assertEquals(View.GONE, b.mNoNetLayout.getVisibility());
        assertEquals(pageText(a), pageText(b));

        // The no-network back button finishes the screen it belongs to.
        a.mNoNetBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w200dp-h200dp")
    public void historyListsOpensWhereLeftDeletesAfterConfirmAndClears() {
        SpUtils.getInstance().putInt("read_font_level", 10);
        ReadActivity a = open(101, "星河剑主", 2);
        // One forward tap leaves book 101 at chapter 2, page 1; opening book 104 next gives the
        // history two entries.
        tap(a.mPvPage, a.mPvPage.getWidth() - 5);
        assertEquals(1, a.mPvPage.getPage());
        open(104, "book", 0);

        ReadHistoryActivity h = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        ReadHistoryAdapter adapter = (ReadHistoryAdapter) rv.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // No row order is assumed: book 101's row is found by id, and its chapter name is chapter
        // index 2's title.
        int row = adapter.getItems().get(0).getBookId() == 101 ? 0 : 1;
        assertEquals("第3章 相逢", adapter.getItems().get(row).getChapterName());

        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(h).getNextStartedActivity();
        // The history row's intent reopens at the saved chapter 2 and page 1.
        ReadActivity again = start(intent);
        waitAt(again, 2);
        assertEquals(1, again.mPvPage.getPage());

        // A long click asks for confirmation; only the positive button deletes book 101's record
        // and drops the list to one row.
        rv.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BookRecordHelper.getInstance(h).getRecord(101));
        assertEquals(1, adapter.getItemCount());

        // Clear empties both the list and every stored record.
        h.findViewById(R.id.clear).performClick();
        assertEquals(0, adapter.getItemCount());
        assertTrue(BookRecordHelper.getInstance(h).getRecords().isEmpty());
    }

    @Test
    public void theManagersListenerHearsTheBookOpenedAndItsPages() {
        final List<String> heard = new ArrayList<>();
        // The manager is not kept in a variable; the assertions below still expect the reading
        // screen to call this listener.
        new ReaderManager(new ReaderListener() {
            @Override
            public void onChangePage(CollBookBean book) {
                heard.add("page " + book.getName() + " " + book.getCurrent_chapter_id());
            }

            @Override
            public void onReader(CollBookBean book) {
                heard.add("open " + book.getName());
            }
        });
        ReadActivity a = open(101, "星河剑主", 0);
        // The first event is the book opening and the latest is a page event at chapter 0; after
        // the next-chapter button, the latest reports chapter 1.
        assertEquals("open 星河剑主", heard.get(0));
        assertEquals("page 星河剑主 0", heard.get(heard.size() - 1));
        a.mTvNextChapter.performClick();
        waitAt(a, 1);
        assertEquals("page 星河剑主 1", heard.get(heard.size() - 1));
    }
}
