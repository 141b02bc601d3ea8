/*
 * Two loaders feed the reader. loadChapters fetches the chapter list and falls back to the
 * greenDAO copy when the device is offline or the answer is bad. showPages fills a ChapterItem's
 * text from memory, then from its cache file, then from the server, and hands it to the PageView.
 * openChapter and reload both go through showPages, which records the chapter so that a failed
 * load can be retried. openPage is shared state, read when the text becomes available, including
 * inside a download callback.
 */
package com.ixvirex.mjpet.catalog;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirex.mjpet.callback.HttpCallback;
import com.ixvirex.mjpet.data.local.BookRecordHelper;
import com.ixvirex.mjpet.model.bean.BookChapterBean;
import com.ixvirex.mjpet.model.bean.CataLogBean;
import com.ixvirex.mjpet.model.gen.BookChapterBeanDao;
import com.ixvirex.mjpet.ui.base.BasePresenter;
import com.ixvirex.mjpet.util.GetDataTask;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.NetworkUtil;
import com.ixvirex.mjpet.util.ResourceConfig;
import com.ixvirex.mjpet.widget.page.ChapterItem;
import com.ixvirex.mjpet.widget.page.PageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads a book's chapter list (from the book server, kept in greenDAO for offline use) and the
 * chapters' text (from the book server, kept as files in the book cache folder), and lays the
 * chosen chapter out in the PageView.
 */
public class ReaderPresenter extends BasePresenter<ChapterListView> implements ReaderView {
    /**
     * Static, so all presenters share one cached pool, and idle threads are reused for later
     * requests.
     */
    private static final Executor executor = Executors.newCachedThreadPool();

    private final long bookId;
    private final PageView pageView;
    private final List<ChapterItem> chapters;
    /** Page to open the next chapter at; negative means its last page. */
    private int openPage;
    /** The chapter asked for last. */
    private long requested;

    public ReaderPresenter(long bookId, PageView pageView, List<ChapterItem> chapters) {
        this.bookId = bookId;
        this.pageView = pageView;
        this.chapters = chapters;
    }

    public void loadChapters(Context context) {
        final BookChapterBeanDao dao = BookRecordHelper.getInstance(context).getDaoSession().getBookChapterBeanDao();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showStoredChapters(dao);
            return;
        }
        view.showLoading();
        new GetDataTask(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                CataLogBean catalog = new Gson().fromJson(result, CataLogBean.class);
                // Gson gives null for an empty answer. That, a status other than 200, or a missing
                // or empty list all fall back to the stored chapter list.
                if (catalog == null || catalog.getStatus() != 200 || catalog.getData() == null || catalog.getData().isEmpty()) {
                    onFailure();
                    return;
                }
                List<BookChapterBean> list = new ArrayList<>();
                for (int i = 0; i < catalog.getData().size(); i++) {
                    // The id joins book and index, so book 42, chapter 3 gives "42-3".
                    // insertOrReplaceInTx therefore overwrites the same rows on each reload
                    // instead of adding copies.
                    list.add(new BookChapterBean(bookId + "-" + i, bookId, i, catalog.getData().get(i).getTitle()));
                }
                dao.insertOrReplaceInTx(list);
                // The list is saved even when view is null; only showing it is skipped.
                if (view != null) view.showChapters(list);
            }

            @Override
            public void onFailure() {
                showStoredChapters(dao);
            }
        }).executeOnExecutor(executor, HttpClient.baseUrl + "8/" + HttpClient.chapterListPath + bookId);
    }

    /**
     * Shows an error only when nothing is stored for this book. Rows are sorted by chapter index,
     * so the list keeps the server's order.
     */
    private void showStoredChapters(BookChapterBeanDao dao) {
        if (view == null) return;
        List<BookChapterBean> list = dao.queryBuilder()
                .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                .orderAsc(BookChapterBeanDao.Properties.Chapter).list();
        if (list.isEmpty()) {
            view.showError();
        } else {
            view.showChapters(list);
        }
    }

    /** Opens a chapter at the given page (negative: its last page). */
    public void openChapter(long chapter, int page) {
        // Kept in a field because showPages reads it later, possibly after a download has
        // finished.
        openPage = page;
        showPages(pageView.getContext(), chapter, chapters);
    }

    /** Loads again what failed: the chapter list, or the chapter asked for last. */
    public void reload(Context context) {
        // An empty list means the chapter list itself never loaded, so that load is retried;
        // otherwise the last requested chapter is retried.
        if (chapters.isEmpty()) {
            loadChapters(context);
        } else {
            showPages(context, requested, chapters);
        }
    }

    @Override
    public void onChapterSelected(long chapter) {
        openChapter(chapter, 0);
    }

    @Override
    public void showPages(Context context, long chapter, List<ChapterItem> chapters) {
        // Set before anything can fail, so reload retries this chapter.
        requested = chapter;
        // The chapter number is used as an index into chapters, so it must lie in 0..size-1.
        final ChapterItem item = chapters.get((int) chapter);
        // The cache dir string is joined directly to the book id: book 42, chapter 3 gives <cache
        // dir>42/3.txt.
        final File file = new File(ResourceConfig.getBookCacheDir(context) + bookId + File.separator + chapter + ".txt");
        // Text already held on the item skips the file. The file is read whole, as UTF-8, only
        // when the item has no text.
        if (item.content == null && file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                item.content = bytes.toString("UTF-8");
            } catch (Exception e) {
                // An unreadable file is removed and content stays null, so this same call goes on
                // to download the chapter.
                file.delete();
            }
        }
        if (item.content != null) {
            pageView.setChapter(item, openPage);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.showError();
            return;
        }
        view.showLoading();
        new GetDataTask(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                if (json.get("status").getAsInt() != 200) {
                    onFailure();
                    return;
                }
                item.content = json.getAsJsonObject("data").get("content").getAsString();
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(item.content.getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
                // openPage is read at this point, so an openChapter call made during the download
                // decides the page.
                if (view != null) pageView.setChapter(item, openPage);
            }

            @Override
            public void onFailure() {
                if (view != null) view.showError();
            }
        }).executeOnExecutor(executor, HttpClient.baseUrl + "8/" + HttpClient.chapterContentPath + bookId + "/" + chapter);
    }
}
