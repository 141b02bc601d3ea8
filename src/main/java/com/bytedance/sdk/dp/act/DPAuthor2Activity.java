/*
 * Hosts the author page fragment in its own activity. launchAuthorPage parks its arguments in
 * static pending fields and starts the activity from the application context. onCreate then calls
 * initData, which moves those values into instance fields, clears the statics and works out the
 * author id. It then either shows the fragment built by AuthorFragmentBuilder or finishes when no
 * usable data arrived.
 */
package com.bytedance.sdk.dp.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.internal.utils.AdLogger;
import com.bytedance.sdk.dp.internal.utils.StatusBarHelper;
import com.bytedance.sdk.dp.internal.author.AuthorFragmentBuilder;
import com.bytedance.sdk.dp.internal.author.AuthorParams;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.internal.app.AppContext;

import java.util.Map;

/**
 * 作者页容器
 */
public class DPAuthor2Activity extends BaseFragmentActivity {

    private ContentItem item;
    private AuthorInfo author;
    private String authorId;
    private String source;
    private String scene;
    private AuthorParams params;
    private Map<String, Object> extras;

    /**
     * Arguments travel through static fields rather than Intent extras, so they need not be
     * Serializable. The NEW_TASK flag is needed because the start comes from the application
     * context, not an activity.
     */
    public static void launchAuthorPage(ContentItem item, AuthorInfo author, String source, String scene, AuthorParams params, Map<String, Object> extras) {
        pendingItem = item;
        pendingAuthor = author;
        pendingSource = source;
        pendingScene = scene;
        pendingParams = params;
        pendingExtras = extras;

        Intent intent = new Intent(AppContext.getContext(), DPAuthor2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    private static ContentItem pendingItem;
    private static AuthorInfo pendingAuthor;
    private static String pendingSource;
    private static String pendingScene;
    private static AuthorParams pendingParams;
    private static Map<String, Object> pendingExtras;

    private boolean initData() {
        this.item = pendingItem;
        this.author = pendingAuthor;
        this.source = pendingSource;
        this.scene = pendingScene;
        this.params = pendingParams;
        this.extras = pendingExtras;

        // Because the statics are cleared here, only the first onCreate after a launch sees this
        // data; any later onCreate finds nulls and finishes.
        pendingItem = null;
        pendingAuthor = null;
        pendingSource = null;
        pendingScene = null;
        pendingParams = null;
        pendingExtras = null;

        // The item's author wins for the id. With item author X and author argument Y, authorId is
        // X's user id while author stays Y. author falls back to the item's author only when no
        // author was passed.
        if (this.item != null && this.item.getAuthor() != null) {
            this.authorId = this.item.getAuthor().getUserId();
            if (this.author == null) {
                this.author = this.item.getAuthor();
            }
        } else if (this.author != null) {
            this.authorId = this.author.getUserId();
        }
        // Fails when neither an item nor an author was given, or when the chosen user id is empty.
        return (this.item != null || this.author != null) && !TextUtils.isEmpty(this.authorId);
    }

    private void showAuthorFragment() {
        AuthorFragmentBuilder authorBuilder = new AuthorFragmentBuilder();
        authorBuilder.setData(item, author);
        authorBuilder.setParams(params, source, scene, extras);
        // R.id.ttdp_author2_frame must exist in ttdp_act_author2, which BaseFragmentActivity
        // inflated during super.onCreate.
        replaceFragment(R.id.ttdp_author2_frame, authorBuilder.getFragment());
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_act_author2;
    }

    @Override
    protected void setupWindow(Window window) {
        StatusBarHelper.setupImmersive(this);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enters with ttdp_anim_right_in and gives the outgoing screen ttdp_anim_no_anim.
        overridePendingTransition(R.anim.ttdp_anim_right_in, R.anim.ttdp_anim_no_anim);
        super.onCreate(savedInstanceState);

        if (initData()) {
            showAuthorFragment();
        } else {
            AdLogger.log("DPAuthor2Activity", "initData error then call finish");
            finish();
        }
    }
}
