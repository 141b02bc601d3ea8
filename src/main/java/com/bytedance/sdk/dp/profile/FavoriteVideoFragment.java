/*
 * Shows the viewer's liked videos in a three-column grid, filled page by page from
 * pageContext.favoriteData and kept current by like events. initViews builds the list, the loading
 * and error views and the adapter. observeData then subscribes to the data, requests the first
 * page and sizes the root view. Scrolling to the last position asks for the next page while
 * hasMore is true. Between loads, LikeEvents from EventCenter add or remove single items, and an
 * ExposureTracker reports item impressions while the fragment is resumed.
 */
package com.bytedance.sdk.dp.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.bus.ActionEvent;
import com.bytedance.sdk.dp.bus.ActionListener;
import com.bytedance.sdk.dp.bus.EventCenter;
import com.bytedance.sdk.dp.decoration.SpacingDecoration;
import com.bytedance.sdk.dp.event.ActionStats;
import com.bytedance.sdk.dp.event.LikeEvent;
import com.bytedance.sdk.dp.exposure.ExposureTracker;
import com.bytedance.sdk.dp.image.ScrollImageHelper;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.mvp.BaseFragment;
import com.bytedance.sdk.dp.mvp.ResultState;
import com.bytedance.sdk.dp.profile.adapter.BaseListAdapter;
import com.bytedance.sdk.dp.profile.adapter.FavoriteVideoAdapter;
import com.ixvirex.mjpet.util.DimenUtils;
import com.bytedance.sdk.dp.utils.LikeManager;
import com.bytedance.sdk.dp.vm.PageContext;
import com.bytedance.sdk.dp.core.view.loading.DPDmtLoadingLayout;

import java.util.List;

public class FavoriteVideoFragment extends BaseFragment<PageContext, DPWidgetUserProfileParam> {

    private RecyclerView recyclerView;
    private DPDmtLoadingLayout loadingLayout;
    private FrameLayout errorLayout;
    private FavoriteVideoAdapter adapter;
    /**
     * Taken from each result's Boolean extra and false until a result carries one. It blocks
     * paging and picks the footer text.
     */
    private boolean hasMore;
    /**
     * Set only by the two-argument constructor. When true, the fixed size from params is skipped
     * and the footer is shown from the start.
     */
    private boolean inline = false;
    /**
     * Only the value "fromDrawFragment" changes behaviour. It shows each item's extraView, routes
     * footer and hint taps to backToDraw, and flags the page-show report.
     */
    private String source = null;
    /**
     * Once markReported sets this, onViewCreated skips the page-show report for the rest of this
     * instance's life, including any later view re-creation.
     */
    private boolean reported = false;

    private final ExposureTracker exposureTracker = new ExposureTracker();
    /**
     * Registered in onViewCreated and removed in onDestroyView. The adapter is null until
     * initViews runs, so events that arrive before that are dropped.
     */
    private final ActionListener likeListener = new ActionListener() {
        @Override
        public void onEvent(ActionEvent e) {
            if (!(e instanceof LikeEvent)) {
                return;
            }
            LikeEvent event = (LikeEvent) e;
            if (adapter == null) {
                return;
            }
            List<ContentItem> list = adapter.getItems();
            int size = list.size();
            int index = -1;
            // Linear search by group id. The first match wins, so a duplicate further down is left
            // alone.
            for (int i = 0; i < size; i++) {
                if (list.get(i).getGroupId() == event.getGroupId()) {
                    index = i;
                    break;
                }
            }
            // Only two transitions change the list: an unlisted item that is now liked is
            // appended, and a listed item that is no longer liked is removed. A like for an
            // already listed item, or an unlike for an unknown one, is ignored.
            if (index == -1) {
                ContentItem item = event.getItem();
                if (item == null) {
                    return;
                }
                if (event.isLiked()) {
                    adapter.addItem(item);
                    // The type is set on the shared ActionStats instance right before send, so the
                    // two calls must stay together.
                    ActionStats stats = ActionStats.getInstance();
                    stats.setType(ActionStats.ActionType.LIKE);
                    stats.send();
                }
            } else {
                if (!event.isLiked()) {
                    adapter.removeItem(index);
                    ActionStats stats = ActionStats.getInstance();
                    stats.setType(ActionStats.ActionType.UN_LIKE);
                    stats.send();
                }
            }
        }
    };

    public FavoriteVideoFragment() {
    }

    /**
     * @param inline 是否为嵌入列表场景
     * @param source 数据源, 来自于哪个页面
     */
    FavoriteVideoFragment(boolean inline, String source) {
        this.inline = inline;
        this.source = source;
    }

    /**
     * Applies params.mWidth and mHeight, given in dp and converted with DimenUtils.dpToPx, to the
     * root view. Inline mode or a zero or negative dimension leaves the root's layout params
     * untouched. It dereferences rootView, so it must run after the view exists.
     */
    private void applyPreferredSize() {
        int width = params.mWidth;
        int height = params.mHeight;
        if (inline || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // A root with no layout params yet gets a fresh set instead of a mutated one.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(width), DimenUtils.dpToPx(height));
        } else {
            layoutParams.width = DimenUtils.dpToPx(width);
            layoutParams.height = DimenUtils.dpToPx(height);
        }
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Casts errorLayout's first child to TextView and fills it with the network-error text. From
     * character offset 5 to the end the text is clickable, white and not underlined, and a tap
     * reloads from the first page via loadFavorites(true). The span only receives taps because of
     * the LinkMovementMethod set below.
     */
    private void showNetworkError() {
        String error = context.getResources().getString(R.string.ttdp_network_error_hint);
        SpannableString spannableString = new SpannableString(error);
        int len = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pageContext.loadFavorites(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.ttdp_white_color));
            }
        }, 5, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) errorLayout.getChildAt(0);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks LikeManager to sync each loaded item's like state by group id. A null or empty page
     * does nothing.
     */
    private void syncLikeStates(List<ContentItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ContentItem item : list) {
            LikeManager.getInstance().syncLikeState(item.getGroupId());
        }
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) findView(R.id.ttdp_favorite_video_recycler_view);
        recyclerView.addItemDecoration(new SpacingDecoration(getHostContext(), 0, 1));
        // Image loading pauses while the list moves and resumes when it settles. Paging is checked
        // only on settle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ScrollImageHelper.resume(context);
                    GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (manager == null || adapter == null) {
                        return;
                    }
                    // load the next page once the last item is visible
                    if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && hasMore) {
                        // Example: with 10 adapter positions, seeing position 9 while hasMore is
                        // true requests the next page with false. The initial load and the error
                        // retry pass true instead.
                        pageContext.loadFavorites(false);
                    }
                } else {
                    ScrollImageHelper.pause(context);
                }
            }
        });
        loadingLayout = (DPDmtLoadingLayout) findView(R.id.ttdp_loading_layout);
        errorLayout = (FrameLayout) findView(R.id.ttdp_network_error_hint);
        // The anonymous subclass adds binding rules that read source, inline and hasMore at bind
        // time, so they follow the latest result.
        adapter = new FavoriteVideoAdapter(pageContext, params, commonParams) {
            @Override
            public void onBindItemHolder(BaseListAdapter.ItemViewHolder holder) {
                super.onBindItemHolder(holder);
                holder.extraView.setVisibility(TextUtils.equals(source, "fromDrawFragment") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onBindFooterHolder(BaseListAdapter.FooterViewHolder holder) {
                // There are three outcomes. With no more data in inline draw mode, the footer
                // shows the clickable no-more hint. With no more data otherwise, the footer is
                // hidden. With more data, it shows the load-more text. Both visible cases reach
                // the setVisibility call below.
                if (!hasMore) {
                    if (inline && TextUtils.equals(source, "fromDrawFragment")) {
                        showNoMoreHint(holder.hintText);
                    } else {
                        holder.hintText.setText(R.string.ttdp_no_more_video_hint1);
                        holder.footerContainer.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    holder.hintText.setText(R.string.ttdp_author_loadmore_yes);
                }
                holder.footerContainer.setVisibility(View.VISIBLE);
            }
        };
        // Footer taps go back to the draw page when opened from it. Otherwise they pass
        // params.mScene and params.mIDPDrawListener to DPDrawPlayActivity.y.
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(source, "fromDrawFragment")) {
                    backToDraw();
                } else {
                    DPDrawPlayActivity.y(null, null, null, params.mScene,
                            params.mIDPDrawListener, null);
                }
            }
        });
        if (inline) {
            adapter.showFooter();
        }
        // A grid of three columns in which two positions take a whole row: position 0 when the
        // adapter is empty, and the last position. Example: with getItemCount() of 7, positions 0
        // to 5 fill two rows of three and position 6 spans all three columns.
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && adapter.isEmpty()) {
                    return 3;
                }
                if (position == adapter.getItemCount() - 1) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Each exposed item is reported through ProfileTracker with its visible start and end
        // times. The tracker is started in onResumed and stopped in onPaused.
        exposureTracker.bind(recyclerView, new ExposureTracker.ExposureListener() {
            @Override
            public void onExposed(ContentItem item, long startTime, long endTime) {
                ProfileTracker.reportItemShow(params, item, startTime, endTime, commonParams);
            }
        });
        // The error text is prepared now but only shown when a failed result arrives while the
        // adapter is empty.
        showNetworkError();
    }

    @Override
    protected void observeData() {
        // A failure while the adapter is empty swaps the list for the error layout. Any other
        // result, including a failure while items are shown, reveals the list, hides the error
        // layout and passes result.getData() to the adapter. hasMore changes only when the extra
        // is a Boolean.
        pageContext.favoriteData.observe(getLifecycleOwner(), new Observer<ResultState.Result<List<ContentItem>>>() {
            @Override
            public void onChanged(ResultState.Result<List<ContentItem>> result) {
                if (result == null) {
                    return;
                }
                if (result.getStatus() == ResultState.Status.FAILED && adapter != null && adapter.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (errorLayout.getVisibility() != View.GONE) {
                    errorLayout.setVisibility(View.GONE);
                }

                List<ContentItem> list = result.getData();
                Object extra = result.getExtra();
                if (extra instanceof Boolean) {
                    hasMore = (boolean) extra;
                }
                adapter.setData(list);
                syncLikeStates(list);
            }
        });
        // The first page is requested after the observer is attached. applyPreferredSize then
        // relies on rootView already being in place.
        pageContext.loadFavorites(true);
        applyPreferredSize();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_frag_basic_recycler_view;
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        exposureTracker.start();
    }

    @Override
    protected void onPaused() {
        super.onPaused();
        exposureTracker.stop();
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the loading layout's space reserved.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Has an effect only if called before onViewCreated, which is the only place the flag is read.
     */
    void markReported() {
        reported = true;
    }

    @Override
    public void onViewCreated(View root, Bundle bundle) {
        // Registered before super.onViewCreated. The listener's adapter null check covers events
        // that arrive while the adapter is still unset.
        EventCenter.getInstance().register(likeListener);
        super.onViewCreated(root, bundle);
        if (!reported) {
            // Reports the page as "my_like", flagged by whether the source is the draw fragment.
            ProfileTracker.reportPageShow(params, TextUtils.equals(source, "fromDrawFragment"), "my_like", commonParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().unregister(likeListener);
    }

    /**
     * Follows the same pattern as showNetworkError, with the no-more-videos text clickable from
     * offset 7 to the end. Resources come from AppContext rather than the fragment's context. A
     * tap goes back to draw or calls DPDrawPlayActivity.y, just as the footer does.
     */
    private void showNoMoreHint(TextView textView) {
        Context context = AppContext.getContext();
        String hint = context.getResources().getString(R.string.ttdp_no_more_video_hint2);
        SpannableString spannableString = new SpannableString(hint);
        int len = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.equals(source, "fromDrawFragment")) {
                    backToDraw();
                } else {
                    DPDrawPlayActivity.y(null, null, null, params.mScene,
                            params.mIDPDrawListener, null);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.ttdp_white_color));
            }
        }, 7, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
