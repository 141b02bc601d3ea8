package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.author.AuthorParams;
import com.bytedance.sdk.dp.internal.utils.NumberUtils;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.utils.LikeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DP content SDK's full-screen player: shows the video at the position given
 * (title, author, like count) with a like button; the author opens the author page. Opened with
 * no videos (y), it is the empty draw feed. Like DPAuthor2Activity, it takes its arguments from
 * static fields.
 */
public class DPDrawPlayActivity extends Activity {

    private static List<ContentItem> pendingItems;
    private static int pendingPosition;
    private static Map<String, Object> pendingExtras;

    private ContentItem item;

    public static void start(List<ContentItem> items, DPWidgetUserProfileParam param, int position, Object dataSource, Map<String, Object> extras) {
        pendingItems = new ArrayList<>(items);
        pendingPosition = position;
        pendingExtras = extras;
        Intent intent = new Intent(AppContext.getContext(), DPDrawPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public static void y(Object a, Object b, Object c, String scene, IDPDrawListener listener, Object f) {
        start(new ArrayList<ContentItem>(), DPWidgetUserProfileParam.get(), 0, null, null);
    }

    public ContentItem getItem() {
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdp_act_draw_play);
        List<ContentItem> items = pendingItems;
        if (items != null && pendingPosition >= 0 && pendingPosition < items.size()) {
            item = items.get(pendingPosition);
        }
        final Map<String, Object> extras = pendingExtras;
        pendingItems = null;
        pendingExtras = null;
        TextView title = findViewById(R.id.ttdp_draw_title);
        final TextView like = findViewById(R.id.ttdp_draw_like);
        TextView author = findViewById(R.id.ttdp_draw_author);
        if (item == null) {
            title.setText(R.string.ttdp_no_more_video_hint1);
            like.setVisibility(View.GONE);
            return;
        }
        title.setText(item.getTitle());
        author.setText(item.getAuthor().getName());
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DPAuthor2Activity.launchAuthorPage(item, null, "hotsoon_video_detail_draw", null, AuthorParams.create(), extras);
            }
        });
        LikeManager.getInstance().syncLikeState(item.getGroupId());
        showLike(like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeManager.getInstance().like(item, !LikeManager.getInstance().isLiked(item.getGroupId()));
                showLike(like);
            }
        });
    }

    private void showLike(TextView like) {
        like.setSelected(LikeManager.getInstance().isLiked(item.getGroupId()));
        like.setText(NumberUtils.formatCount(item.getLikeCount(), 1));
    }
}
