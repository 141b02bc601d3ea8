/*
 * Contract a view implements to show a chapter list, an error state or a loading state.
 */
package com.ixvirex.mjpet.catalog;

import com.ixvirex.mjpet.model.bean.BookChapterBean;
import com.ixvirex.mjpet.ui.base.BaseView;

import java.util.List;

public interface ChapterListView extends BaseView {
    void showChapters(List<BookChapterBean> list);

    void showError();

    void showLoading();
}
