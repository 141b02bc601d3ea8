/*
 * A book reader screen that reads the book from its start intent and wires the views. It hands the
 * presenter the book id, the page view and the shared chapter list, and then asks it to load
 * chapters. The presenter answers through showLoading, showError and showChapters. showChapters
 * fills the chapter list in place and opens the starting chapter. From then on, the page view
 * reports each page turn to onPageChange, which saves the reading position, updates the history
 * entry when the chapter changes, and notifies ReaderManager. Reaching a chapter's edge arrives in
 * onChapterEnd, which opens the neighbouring chapter. readState must run before the toolbar, view
 * and presenter set-up, since each of them dereferences mCollBook.
 */
package com.ixvirex.mjpet.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvirex.mjpet.adapter.ChapterListAdapter;
import com.ixvirex.mjpet.adapter.DrawableAdapter;
import com.ixvirex.mjpet.catalog.ChapterListView;
import com.ixvirex.mjpet.catalog.ReaderPresenter;
import com.ixvirex.mjpet.data.local.BookRecordHelper;
import com.ixvirex.mjpet.db.BookHistoryHelper;
import com.ixvirex.mjpet.model.bean.BookChapterBean;
import com.ixvirex.mjpet.model.bean.BookRecordBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.reader.ReaderManager;
import com.ixvirex.mjpet.ui.base.MvpActivity;
import com.ixvirex.mjpet.util.ResourceConfig;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.widget.page.ChapterItem;
import com.ixvirex.mjpet.widget.page.PageMode;
import com.ixvirex.mjpet.widget.page.PageView;
import com.vanzoo.app.wifishenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader: a book's chapters laid out in pages, a tap in the middle shows the menus (add to
 * shelf on top; brightness, font size, background and chapter moves below), the chapter list in
 * the drawer. Opens at the extra's specialChapterPos, else where the reading record left the
 * book, else at its start.
 */
public class ReadActivity extends MvpActivity<ReaderPresenter> implements ChapterListView,
        PageView.OnPageChangeListener, View.OnClickListener {
    /**
     * Must carry a Serializable CollBookBean; readState casts it directly.
     */
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_TOKEN = "extra_token";
    /**
     * SpUtils keys under which the chosen font level and the page mode's ordinal persist between
     * sessions.
     */
    static final String KEY_FONT_LEVEL = "read_font_level";
    static final String KEY_PAGE_MODE = "read_page_mode";
    /** The levels ResourceConfig.getTextSizePx knows; 3 is its default size. */
    static final int FONT_MIN = 1, FONT_MAX = 10, FONT_DEFAULT = 3;

    /**
     * ButterKnife fills these from activity_read; they are usable only once binding has run.
     */
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_top_menu_add_bookshelf)
    ImageView mAddBookshelf;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_layout)
    RelativeLayout mReadLayout;
    @BindView(R.id.no_net_layout)
    RelativeLayout mNoNetLayout;
    @BindView(R.id.back)
    TextView mNoNetBack;
    @BindView(R.id.retry)
    TextView mNoNetRetry;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.chapter_ad_container)
    FrameLayout mChapterAdLayout;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_brightness)
    TextView mTvBrightness;
    @BindView(R.id.read_setting_fontsize)
    TextView mTvFontSize;
    @BindView(R.id.read_setting_background)
    TextView mTvBackground;
    @BindView(R.id.read_ll_slide)
    LinearLayout mLlSlide;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_category_title)
    TextView mTvCategoryTitle;
    @BindView(R.id.read_category_content)
    TextView mTvCategoryContent;
    @BindView(R.id.read_category_order)
    TextView mTvCategoryOrder;

    private CollBookBean mCollBook;
    private String mToken;
    /**
     * Final and shared by reference with the presenter through createPresenter; showChapters
     * refills this same list so the presenter sees the chapters.
     */
    private final List<ChapterItem> mChapters = new ArrayList<>();
    private ChapterListAdapter mCategoryAdapter;
    private DrawableAdapter mBgAdapter;
    /**
     * Always between FONT_MIN and FONT_MAX once setFontLevel has run.
     */
    private int mFontLevel;
    /**
     * -1 until the first page is shown, so that first page always counts as a chapter change; the
     * chapter buttons check it before moving.
     */
    private int mChapter = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void readState(Bundle bundle) {
        mCollBook = (CollBookBean) getIntent().getSerializableExtra(EXTRA_COLL_BOOK);
        mToken = getIntent().getStringExtra(EXTRA_TOKEN);
    }

    @Override
    protected void onToolbarCreated(Toolbar toolbar) {
        getSupportActionBar().setTitle(mCollBook.getName());
    }

    @Override
    protected void initViews() {
        mPvPage.setOnPageChangeListener(this);
        mTvCategoryTitle.setText(mCollBook.getName());

        // Created before setPageMode runs at the end of the background set-up, because setPageMode
        // calls into this adapter.
        mCategoryAdapter = new ChapterListAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDlSlide.closeDrawer(GravityCompat.START);
                // Uses the item's chapter index, not the row position, since the list can be shown
                // in reverse order.
                presenter.onChapterSelected(mCategoryAdapter.getItem(position).index);
            }
        });

        mBgAdapter = new DrawableAdapter();
        List<Drawable> backgrounds = new ArrayList<>();
        // One colour swatch per PageMode in declaration order, so a tapped position maps straight
        // to PageMode.values()[position]. Reordering the constants changes which mode a saved
        // ordinal restores, and a saved ordinal beyond the array throws.
        for (PageMode mode : PageMode.values()) {
            backgrounds.add(new ColorDrawable(ContextCompat.getColor(this, mode.bgColor)));
        }
        mBgAdapter.setItems(backgrounds);
        mBgAdapter.setOnItemClickListener((v, position) -> setPageMode(PageMode.values()[position]));
        mRvBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(mBgAdapter);
        setPageMode(PageMode.values()[SpUtils.getInstance().getInt(KEY_PAGE_MODE, 0)]);

        // The stored level goes through setFontLevel, which clamps it and writes it back, so an
        // out-of-range stored value is corrected here.
        mFontLevel = SpUtils.getInstance().getInt(KEY_FONT_LEVEL, FONT_DEFAULT);
        setFontLevel(mFontLevel);

        // Starts the bar at the system brightness (0 to 255), or at 128 when the setting cannot be
        // read.
        mSbBrightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Changes only this window's brightness; the floor of 1 keeps it above zero:
                // progress 0 gives 1/255, about 0.004, and progress 255 gives 1.0.
                lp.screenBrightness = Math.max(1, progress) / 255f;
                getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // All of these views share one listener, and onClick dispatches on the view id.
        for (View v : new View[]{mAddBookshelf, mNoNetBack, mNoNetRetry, mTvPreChapter, mTvNextChapter,
                mTvCategory, mTvFontMinus, mTvFontPlus, mTvCategoryOrder}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected ReaderPresenter createPresenter() {
        // Passes mChapters itself, so the presenter and the activity work on the same list object.
        return new ReaderPresenter(mCollBook.getId(), mPvPage, mChapters);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The listener hears about the opened book before chapters load, so the notice is sent
        // even when loading later fails.
        ReaderManager.notifyReader(mCollBook);
        presenter.loadChapters(this);
    }

    private void setFontLevel(int level) {
        // Clamped to the range 1 to 10: a request for 11 gives 10, and a request for 0 gives 1.
        // Each call also saves the level.
        mFontLevel = Math.max(FONT_MIN, Math.min(FONT_MAX, level));
        SpUtils.getInstance().putInt(KEY_FONT_LEVEL, mFontLevel);
        mTvFont.setText(String.valueOf(mFontLevel));
        mPvPage.setTextSize(ResourceConfig.getTextSizePx(mFontLevel, this));
    }

    private void setPageMode(PageMode mode) {
        // The ordinal stored here is what initViews indexes into PageMode.values() on the next
        // launch.
        SpUtils.getInstance().putInt(KEY_PAGE_MODE, mode.ordinal());
        mPvPage.setPageMode(mode);
        mLlSlide.setBackgroundColor(ContextCompat.getColor(this, mode.bgColor));
        int textColor = ContextCompat.getColor(this, mode.textColor);
        mTvCategoryTitle.setTextColor(textColor);
        mTvCategoryContent.setTextColor(textColor);
        mTvPageTip.setTextColor(textColor);
        // Dark modes switch the chapter list to white text.
        mCategoryAdapter.setWhiteText(mode.dark);
        mBgAdapter.setPageType(mode);
        // Redraws the swatches so they reflect the newly chosen mode.
        mBgAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChapters(List<BookChapterBean> list) {
        // Cleared and refilled rather than replaced, so the presenter's reference to this list
        // stays valid.
        mChapters.clear();
        for (BookChapterBean bean : list) {
            mChapters.add(new ChapterItem(bean.getChapter(), bean.getTitle()));
        }
        mCategoryAdapter.setItems(mChapters);
        mTvCategoryContent.setText(getString(R.string.read_chapter_count, mChapters.size()));
        // A non-negative specialChapterPos wins and opens at page 0, even when a record exists.
        // Otherwise the record's chapter and page are used, or chapter 0 page 0 without one. For
        // example, a position of -1 with a record of chapter 5 page 3 opens chapter 5 at page 3.
        int chapter = mCollBook.getSpecialChapterPos();
        int page = 0;
        BookRecordBean record = BookRecordHelper.getInstance(this).getRecord(mCollBook.getId());
        if (chapter < 0) {
            chapter = record != null ? record.getChapter() : 0;
            page = record != null ? record.getPagePos() : 0;
        }
        // Clamped to the last chapter: with 10 chapters, a stored chapter 12 opens chapter 9,
        // still at the stored page.
        presenter.openChapter(Math.min(chapter, mChapters.size() - 1), page);
    }

    @Override
    public void showError() {
        // The retry button in this layout calls presenter.reload, and the next shown page hides
        // the layout again.
        mNoNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        mNoNetLayout.setVisibility(View.GONE);
        mTvPageTip.setText(R.string.read_loading);
    }

    @Override
    public void onPageChange(int page, int pageCount) {
        mNoNetLayout.setVisibility(View.GONE);
        // page is zero-based, so page 0 of 12 is formatted with the arguments 1 and 12.
        mTvPageTip.setText(getString(R.string.read_page_tip, page + 1, pageCount));
        ChapterItem item = mPvPage.getChapter();
        // List selection and history are updated only when the chapter index changes. While the
        // list is descending, the row is counted from the end: with 10 chapters, chapter 2 is row
        // 7.
        if (item.index != mChapter) {
            mChapter = item.index;
            mCategoryAdapter.setSelectedPosition(mCategoryAdapter.ascending ? mChapter : mChapters.size() - 1 - mChapter);
            BookHistoryHelper.updateChapter(this, String.valueOf(mChapter), String.valueOf(mCollBook.getId()));
        }
        // Saved on every page turn, not only on chapter changes, so reopening returns to the exact
        // page; the chapter's title is stored as the chapter name.
        BookRecordHelper.getInstance(this).saveRecord(new BookRecordBean(mCollBook.getId(), mChapter, page,
                mCollBook.getName(), mCollBook.getAuthor(), item.title, mCollBook.getCover()));
        mCollBook.setCurrent_chapter_id(mChapter);
        ReaderManager.notifyChangePage(mCollBook);
    }

    @Override
    public void onChapterEnd(boolean next) {
        // Forward opens the next chapter at page 0 and backward passes -1 as the page. At the
        // first or the last chapter the move falls outside the list and nothing happens.
        int chapter = mChapter + (next ? 1 : -1);
        if (chapter >= 0 && chapter < mChapters.size()) {
            presenter.openChapter(chapter, next ? 0 : -1);
        }
    }

    @Override
    public void onCenterClick() {
        // The top menu's state drives both menus, so they always show or hide together.
        int visibility = mAblTopMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mAblTopMenu.setVisibility(visibility);
        mLlBottomMenu.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.read_top_menu_add_bookshelf) {
            // A book already present in the history only gets a notice, so repeated taps add no
            // duplicate entry.
            if (BookHistoryHelper.hasBookHistory(this, String.valueOf(mCollBook.getId()))) {
                Toast.makeText(this, R.string.read_in_bookshelf, Toast.LENGTH_SHORT).show();
                return;
            }
            RecoBooksBean.DataBean dataBean = new RecoBooksBean.DataBean();
            dataBean.setAuthor(mCollBook.getAuthor());
            dataBean.setBrief(mCollBook.getBrief());
            dataBean.setCover(mCollBook.getCover());
            dataBean.setName(mCollBook.getName());
            dataBean.setCreate_time(mCollBook.getCreate_time());
            // The cast keeps only the low 32 bits of the long book id.
            dataBean.setId((int) mCollBook.getId());
            BookHistoryHelper.insertBookHistory(this, dataBean);
            Toast.makeText(this, R.string.read_added_to_bookshelf, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.retry) {
            presenter.reload(this);
        } else if (id == R.id.read_tv_pre_chapter) {
            // Does nothing at chapter 0 or before any page has been shown (-1).
            if (mChapter > 0) presenter.onChapterSelected(mChapter - 1);
        } else if (id == R.id.read_tv_next_chapter) {
            // Needs a shown chapter and a following one; at the last chapter nothing happens.
            if (mChapter >= 0 && mChapter < mChapters.size() - 1) presenter.onChapterSelected(mChapter + 1);
        } else if (id == R.id.read_tv_category) {
            mDlSlide.openDrawer(GravityCompat.START);
        } else if (id == R.id.read_setting_tv_font_minus) {
            setFontLevel(mFontLevel - 1);
        } else if (id == R.id.read_setting_tv_font_plus) {
            setFontLevel(mFontLevel + 1);
        } else if (id == R.id.read_category_order) {
            mCategoryAdapter.reverseOrder();
            // Runs after the reversal: the label gets the desc string while the list is ascending,
            // and the asc string otherwise.
            mTvCategoryOrder.setText(mCategoryAdapter.ascending ? R.string.read_order_desc : R.string.read_order_asc);
        }
    }
}
