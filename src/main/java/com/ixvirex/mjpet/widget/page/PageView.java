/*
 * setChapter splits the chapter into lines that fit the width and groups them into pages of as
 * many lines as fit the height. showPage stores the index, redraws and reports to the listener. A
 * change of view size or text size lays the pages out again. Turning past either end of the
 * chapter is handed to the listener instead of being handled here.
 */
package com.ixvirex.mjpet.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays one chapter's text out in pages that fill the view and draws the current page. A tap on
 * the left third turns back, on the right third forward, in the middle asks for the menu.
 */
public class PageView extends View {

    public interface OnPageChangeListener {
        /** A page of the chapter is shown (0-based, of pageCount). */
        void onPageChange(int page, int pageCount);

        /** Turned past the chapter's last page (next) or before its first (previous). */
        void onChapterEnd(boolean next);

        void onCenterClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PageMode pageMode = PageMode.WHITE;
    private OnPageChangeListener listener;
    private ChapterItem chapter;
    private final List<List<String>> pages = new ArrayList<>();
    private int page;
    /**
     * This is 16 dp converted to px, for example 48 at density 3, and is kept on every side of the
     * text.
     */
    private int padding;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPageMode(pageMode);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
        setBackgroundColor(ContextCompat.getColor(getContext(), mode.bgColor));
        paint.setColor(ContextCompat.getColor(getContext(), mode.textColor));
        invalidate();
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    /** Sets the text size in px and lays the chapter out again, on the same page where it still is. */
    public void setTextSize(int px) {
        paint.setTextSize(px);
        if (chapter != null) {
            layoutPages();
            // The page is clamped because a larger text size can leave fewer pages than the
            // current index.
            showPage(Math.min(page, pages.size() - 1));
        }
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    /** Shows the chapter at the given page; a negative page or one past its end means the last. */
    public void setChapter(ChapterItem item, int page) {
        chapter = item;
        layoutPages();
        // For example, -1 opens the last page of the chapter.
        showPage(page < 0 || page >= pages.size() ? pages.size() - 1 : page);
    }

    public ChapterItem getChapter() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * index must be below getPageCount.
     */
    public List<String> getPageLines(int index) {
        return pages.get(index);
    }

    public void nextPage() {
        if (chapter == null) return;
        if (page < pages.size() - 1) {
            showPage(page + 1);
        } else if (listener != null) {
            listener.onChapterEnd(true);
        }
    }

    public void prevPage() {
        if (chapter == null) return;
        if (page > 0) {
            showPage(page - 1);
        } else if (listener != null) {
            listener.onChapterEnd(false);
        }
    }

    private void showPage(int index) {
        page = index;
        invalidate();
        if (listener != null) {
            listener.onPageChange(page, pages.size());
        }
    }

    /**
     * Needs a non-null chapter. For example, a height of 800, padding of 48 and font spacing of 50
     * give (800 - 96) / 50 = 14 lines per page. A page always holds at least one line.
     */
    private void layoutPages() {
        pages.clear();
        float width = getWidth() - 2 * padding;
        float lineHeight = paint.getFontSpacing();
        int perPage = Math.max(1, (int) ((getHeight() - 2 * padding) / lineHeight));
        List<String> lines = new ArrayList<>();
        // The title takes the first line, followed by one blank line.
        if (chapter.title != null) {
            lines.add(chapter.title);
            lines.add("");
        }
        String text = chapter.content == null ? "" : chapter.content;
        for (String para : text.split("\n")) {
            para = para.trim();
            if (para.isEmpty()) continue;
            // Two ideographic spaces indent each paragraph; paragraphs that are empty after
            // trimming were skipped above.
            para = "\u3000\u3000" + para;
            while (!para.isEmpty()) {
                // breakText gives how many characters fit in the width. Before the view is
                // measured the width is not positive, so the whole paragraph stays on one line.
                // Taking at least one character ensures the loop always ends.
                int n = width > 0 ? paint.breakText(para, true, width, null) : para.length();
                n = Math.max(1, n);
                lines.add(para.substring(0, n));
                para = para.substring(n);
            }
        }
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(new ArrayList<>(lines.subList(i, Math.min(lines.size(), i + perPage))));
        }
        // An empty chapter still gets one empty page, so page 0 stays valid for showPage and
        // onDraw.
        if (pages.isEmpty()) {
            pages.add(new ArrayList<String>());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout depends on the view size, so it is redone here and kept on the same page.
        if (chapter != null) {
            setChapter(chapter, page);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages.isEmpty()) return;
        // ascent is negative, so this baseline puts the tops of the first line's glyphs at the
        // padding.
        float y = padding - paint.ascent();
        for (String line : pages.get(page)) {
            canvas.drawText(line, padding, y, paint);
            y += paint.getFontSpacing();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            if (x < getWidth() / 3f) {
                prevPage();
            } else if (x > getWidth() * 2 / 3f) {
                nextPage();
            } else if (listener != null) {
                listener.onCenterClick();
            }
        }
        // Every event is consumed, including ACTION_DOWN, which is required for ACTION_UP to reach
        // this view.
        return true;
    }
}
