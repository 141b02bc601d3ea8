/*
 * Presenter contract bound to a ChapterListView, which reacts to a chosen chapter and shows pages
 * for a chapter from a list of ChapterItem entries.
 */
package com.ixvirex.mjpet.catalog;

import android.content.Context;

import com.ixvirex.mjpet.ui.base.Presenter;
import com.ixvirex.mjpet.widget.page.ChapterItem;

import java.util.List;

public interface ReaderView extends Presenter<ChapterListView> {
    void onChapterSelected(long chapter);

    void showPages(Context context, long chapter, List<ChapterItem> chapters);
}
