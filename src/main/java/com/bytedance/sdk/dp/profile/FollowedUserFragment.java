/*
 * Shows the authors the viewer follows as a vertical list, filled page by page from
 * pageContext.followData and updated by follow events. initViews sets up the RecyclerView, the
 * loading and error views and the adapter. observeData subscribes, requests the first page with
 * loadFollowed(true) and applies the fixed size from params. Reaching the last position while
 * hasMore is true requests the next page with loadFollowed(false). Between loads, FollowEvents
 * from EventCenter append new authors or refresh a listed row.
 */
package com.bytedance.sdk.dp.profile;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.bus.ActionEvent;
import com.bytedance.sdk.dp.bus.ActionListener;
import com.bytedance.sdk.dp.bus.EventCenter;
import com.bytedance.sdk.dp.event.ActionStats;
import com.bytedance.sdk.dp.event.FollowEvent;
import com.bytedance.sdk.dp.follow.FollowManager;
import com.bytedance.sdk.dp.image.ScrollImageHelper;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.mvp.BaseFragment;
import com.bytedance.sdk.dp.mvp.ResultState;
import com.bytedance.sdk.dp.profile.adapter.AuthorFollowAdapter;
import com.bytedance.sdk.dp.profile.adapter.BaseListAdapter;
import com.ixvirex.mjpet.util.DimenUtils;
import com.bytedance.sdk.dp.vm.PageContext;
import com.bytedance.sdk.dp.core.view.loading.DPDmtLoadingLayout;

import java.util.List;

public class FollowedUserFragment extends BaseFragment<PageContext, DPWidgetUserProfileParam> {

    private RecyclerView recyclerView;
    private DPDmtLoadingLayout loadingLayout;
    private FrameLayout errorLayout;
    private AuthorFollowAdapter adapter;
    /**
     * Updated only from a Boolean result extra and false until one arrives. It gates paging and
     * picks the footer content.
     */
    private boolean hasMore;
    private boolean inline = false;
    /**
     * Only "fromDrawFragment" matters. It shows each row's extraView, sends footer and hint taps
     * to backToDraw, and flags the page-show report.
     */
    private String source = null;
    /**
     * Set by markReported and never cleared, so it suppresses every later page-show report of this
     * instance.
     */
    private boolean reported = false;

    /**
     * Active between onViewCreated and onDestroyView. Events are ignored until initViews has
     * created the adapter.
     */
    private final ActionListener followListener = new ActionListener() {
        @Override
        public void onEvent(ActionEvent e) {
            if (!(e instanceof FollowEvent)) {
                return;
            }
            FollowEvent event = (FollowEvent) e;
            AuthorInfo author = event.getAuthor();
            String userId = event.getUserId();
            if (adapter == null) {
                return;
            }

            List<AuthorInfo> list = adapter.getItems();
            int size = list.size();
            int index = -1;
            // Matches on user id with TextUtils.equals, so a null id matches only a listed author
            // whose id is also null.
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(userId, list.get(i).getUserId())) {
                    index = i;
                    break;
                }
            }
            // The event's follow state is not read. An author not yet listed is appended and
            // counted as FOLLOW; if the event carries no author, FollowManager builds one from the
            // user id. A listed author is only rebound, so its row shows the new state.
            if (index == -1) {
                if (author == null) {
                    author = FollowManager.getInstance().buildAuthor(userId);
                }
                adapter.addItem(author);
                ActionStats stats = ActionStats.getInstance();
                stats.setType(ActionStats.ActionType.FOLLOW);
                stats.send();
            } else {
                adapter.notifyItemChanged(index);
            }
        }
    };

    public FollowedUserFragment() {
    }

    FollowedUserFragment(boolean inline, String source) {
        this.inline = inline;
        this.source = source;
    }

    /**
     * Sizes the root view from params.mWidth and mHeight in dp, unless the fragment is inline or
     * either value is zero or negative. A root without layout params gets new ones.
     */
    private void applyPreferredSize() {
        int width = params.mWidth;
        int height = params.mHeight;
        if (inline || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(width), DimenUtils.dpToPx(height));
        } else {
            layoutParams.width = DimenUtils.dpToPx(width);
            layoutParams.height = DimenUtils.dpToPx(height);
        }
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Builds the network-error text in errorLayout's first child, cast to TextView. From offset 5
     * to the end the text is clickable, white and not underlined. A tap retries the first page
     * through loadFollowed(true).
     */
    private void showNetworkError() {
        String error = context.getResources().getString(R.string.ttdp_network_error_hint);
        SpannableString spannableString = new SpannableString(error);
        int len = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pageContext.loadFollowed(true);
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

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) findView(R.id.ttdp_favorite_video_recycler_view);
        loadingLayout = (DPDmtLoadingLayout) findView(R.id.ttdp_loading_layout);
        errorLayout = (FrameLayout) findView(R.id.ttdp_network_error_hint);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // avoid item flicker when a follow state changes
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Image loading pauses during motion and resumes on idle, which is also when paging is
        // checked.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ScrollImageHelper.resume(context);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager == null) {
                        return;
                    }
                    // load the next page once the last item is visible
                    if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && hasMore) {
                        // Example: with 20 positions, position 19 becoming visible while hasMore
                        // is true requests the next page.
                        pageContext.loadFollowed(false);
                    }
                } else {
                    ScrollImageHelper.pause(context);
                }
            }
        });
        // Binding reads source, inline and hasMore at bind time, so the rows and footer follow the
        // latest result.
        adapter = new AuthorFollowAdapter(pageContext, params, commonParams) {
            @Override
            public void onBindItemHolder(BaseListAdapter.ItemViewHolder holder) {
                super.onBindItemHolder(holder);
                holder.extraView.setVisibility(TextUtils.equals(source, "fromDrawFragment") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onBindFooterHolder(BaseListAdapter.FooterViewHolder holder) {
                // The footer is visible only when no more data remains in inline draw mode, where
                // it carries the clickable hint. In every other case its text is set and the
                // container is hidden.
                if (!hasMore) {
                    if (inline && TextUtils.equals(source, "fromDrawFragment")) {
                        showNoMoreHint(holder.hintText);
                        holder.footerContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                    holder.hintText.setText(R.string.ttdp_no_more_video_hint1);
                } else {
                    holder.hintText.setText(R.string.ttdp_author_loadmore_yes);
                }
                holder.footerContainer.setVisibility(View.GONE);
            }
        };
        // Footer taps go back to draw when opened from it. Otherwise they pass params.mScene and
        // params.mIDPDrawListener to DPDrawPlayActivity.y.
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
        // Inline mode shows the footer from the start so the hint can appear below the list.
        if (inline) {
            adapter.showFooter();
        }
        recyclerView.setAdapter(adapter);
        // Prepared now, but shown only when a failed result arrives while the adapter is empty.
        showNetworkError();
    }

    @Override
    protected void observeData() {
        // A failure with an empty adapter shows the error layout instead of the list. Every other
        // result, including a failure after items are shown, restores the list, hides the error
        // layout and hands result.getData() to the adapter. Unlike favorites, no per-item state is
        // synced here.
        pageContext.followData.observe(getLifecycleOwner(), new Observer<ResultState.Result<List<AuthorInfo>>>() {
            @Override
            public void onChanged(ResultState.Result<List<AuthorInfo>> result) {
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

                List<AuthorInfo> list = result.getData();
                Object extra = result.getExtra();
                if (extra instanceof Boolean) {
                    hasMore = (boolean) extra;
                }
                adapter.setData(list);
            }
        });
        // Requested once the observer is attached. applyPreferredSize then needs rootView to be in
        // place.
        pageContext.loadFollowed(true);
        applyPreferredSize();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_frag_basic_recycler_view;
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Has an effect only if called before onViewCreated, which is the sole reader of the flag.
     */
    void markReported() {
        reported = true;
    }

    @Override
    public void onViewCreated(View root, Bundle bundle) {
        // Registered before super.onViewCreated. The listener's adapter null check covers events
        // that arrive before initViews.
        EventCenter.getInstance().register(followListener);
        super.onViewCreated(root, bundle);
        if (!reported) {
            // Reports the page as "my_follow", flagged by whether the source is the draw fragment.
            ProfileTracker.reportPageShow(params, TextUtils.equals(source, "fromDrawFragment"), "my_follow", commonParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().unregister(followListener);
    }

    /**
     * Fills the footer hint with the no-more-follows text, clickable from offset 7 to the end in
     * white without underline. A tap acts like a footer tap.
     */
    private void showNoMoreHint(TextView textView) {
        String hint = context.getResources().getString(R.string.ttdp_no_more_follow_hint2);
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
