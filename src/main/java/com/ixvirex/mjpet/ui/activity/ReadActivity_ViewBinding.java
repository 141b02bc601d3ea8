/*
 * Binds the views of ReadActivity's layout to its fields and later clears them. The constructor
 * first lets BaseActivity_ViewBinding bind the base fields and keeps the target. It then looks up
 * each view by id in source and assigns it with the expected type. unbind reverses this: it drops
 * the target reference, nulls every bound field and then calls the base unbind. A binding can be
 * unbound once, and a second call throws.
 */
package com.ixvirex.mjpet.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixvirex.mjpet.ui.base.BaseActivity_ViewBinding;
import com.ixvirex.mjpet.widget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.vanzoo.app.wifishenqi.R;

public class ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private ReadActivity target;

  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is not found in source or
    // the view is not of the given class. The quoted text names the field in that message. Every
    // id below must therefore exist in the activity's layout with a matching view type.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mAddBookshelf = Utils.findRequiredViewAsType(source, R.id.read_top_menu_add_bookshelf, "field 'mAddBookshelf'", ImageView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mReadLayout = Utils.findRequiredViewAsType(source, R.id.read_layout, "field 'mReadLayout'", RelativeLayout.class);
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mNoNetBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mNoNetBack'", TextView.class);
    target.mNoNetRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mNoNetRetry'", TextView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mChapterAdLayout = Utils.findRequiredViewAsType(source, R.id.chapter_ad_container, "field 'mChapterAdLayout'", FrameLayout.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_brightness, "field 'mTvBrightness'", TextView.class);
    target.mTvFontSize = Utils.findRequiredViewAsType(source, R.id.read_setting_fontsize, "field 'mTvFontSize'", TextView.class);
    target.mTvBackground = Utils.findRequiredViewAsType(source, R.id.read_setting_background, "field 'mTvBackground'", TextView.class);
    target.mLlSlide = Utils.findRequiredViewAsType(source, R.id.read_ll_slide, "field 'mLlSlide'", LinearLayout.class);
    // The ListView field mLvCategory is bound by the id read_iv_category, so renaming that id in
    // the layout means changing it here too.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.read_category_title, "field 'mTvCategoryTitle'", TextView.class);
    target.mTvCategoryContent = Utils.findRequiredViewAsType(source, R.id.read_category_content, "field 'mTvCategoryContent'", TextView.class);
    target.mTvCategoryOrder = Utils.findRequiredViewAsType(source, R.id.read_category_order, "field 'mTvCategoryOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so that the field can be cleared before the activity's
    // fields are.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here means a second unbind fails at the check above rather than touching the
    // activity again.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they cannot be reached
    // through it after unbinding.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mAddBookshelf = null;
    target.mPvPage = null;
    target.mReadLayout = null;
    target.mNoNetLayout = null;
    target.mNoNetBack = null;
    target.mNoNetRetry = null;
    target.mTvPageTip = null;
    target.mChapterAdLayout = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mRvBg = null;
    target.mTvFontMinus = null;
    target.mTvFont = null;
    target.mTvFontPlus = null;
    target.mSbBrightness = null;
    target.mTvBrightness = null;
    target.mTvFontSize = null;
    target.mTvBackground = null;
    target.mLlSlide = null;
    target.mLvCategory = null;
    target.mTvCategoryTitle = null;
    target.mTvCategoryContent = null;
    target.mTvCategoryOrder = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
