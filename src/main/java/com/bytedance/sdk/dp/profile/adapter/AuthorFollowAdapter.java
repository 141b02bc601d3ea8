/*
 * Backs the user profile follow list: each row shows an author's avatar, name and a follow toggle,
 * and tapping the row opens that author's page. The constructor fixes the row width in pixels and
 * the follow scene before any row is created. createItemView applies the width, and bindItem wires
 * both click handlers for each row. The toggle changes the author model and the row's look at
 * once, then tells FollowManager, which also gates the tap on needLogin and on isFollowing for
 * that user.
 */
package com.bytedance.sdk.dp.profile.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPAuthor2Activity;
import com.bytedance.sdk.dp.core.view.DPCircleImage;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.author.AuthorParams;
import com.bytedance.sdk.dp.internal.context.AdapterContext;
import com.bytedance.sdk.dp.follow.FollowManager;
import com.bytedance.sdk.dp.internal.image.ImageLoader;
import com.bytedance.sdk.dp.internal.image.ImageRequest;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.internal.utils.DimenUtils;
import com.bytedance.sdk.dp.internal.utils.SceneUtils;
import com.bytedance.sdk.dp.internal.utils.UserUtils;

import java.util.List;
import java.util.Map;

/**
 * user profile follow adapter
 */
public class AuthorFollowAdapter extends BaseListAdapter<AuthorInfo> {
    /**
     * Scene string sent with every follow and unfollow call. It is never empty after the
     * constructor, since resolveScene falls back to a fixed value.
     */
    private String scene;
    private final DPWidgetUserProfileParam profileParam;
    /**
     * Row width in pixels from computeItemWidth. Rows are resized only while it is above 0.
     */
    private int itemWidth = 0;
    /**
     * Passed unchanged to the author page on a row tap.
     */
    private final Map<String, Object> extraParams;

    /**
     * The item width and the follow scene are both computed once here. Every follow or unfollow
     * request from this adapter reuses the stored scene.
     */
    public AuthorFollowAdapter(AdapterContext adapterContext,
                               DPWidgetUserProfileParam param, Map<String, Object> extraParams) {
        super(adapterContext, DPWidgetUserProfileParam.PageType.USER_FOCUS_PAGE);
        this.profileParam = param;
        this.extraParams = extraParams;
        // Both helpers read profileParam, so they must run after it is assigned above.
        computeItemWidth();
        resolveScene();
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ttdp_item_focus, parent, false);
        // Only the width is forced to itemWidth. An existing height is kept, and newly created
        // params use WRAP_CONTENT for the height.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
            } else {
                params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
            }
            view.setLayoutParams(params);
        }

        return new AuthorViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holderOri, int position) {
        final AuthorViewHolder holder = (AuthorViewHolder) holderOri;
        // A null entry returns before any view, text or listener is set for this position.
        final AuthorInfo author = items.get(position);
        if (author == null) {
            return;
        }
        bindAvatar(holder, author.getAvatarUrl());
        holder.nameText.setText(author.getName());
        // The toggle's background and text are set on every bind, so a recycled row never keeps
        // another author's follow state.
        if (UserUtils.isFollowed(author)) {
            holder.followText.setBackgroundResource(R.drawable.ttdp_shape_author2_follow_yes);
            holder.followText.setText(R.string.ttdp_home_page_focused_text);
        } else {
            holder.followText.setBackgroundResource(R.drawable.ttdp_shape_author2_follow);
            holder.followText.setText(R.string.ttdp_home_page_focus_text);
        }
        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the branch follows the flag as the last tap left it.
                boolean isFollow = UserUtils.isFollowed(author);
                // 是否登录
                if (FollowManager.getInstance().needLogin(v.getContext(), !isFollow)) {
                    return;
                }
                // 是否在 follow 中
                if (FollowManager.getInstance().isFollowing(author.getUserId())) {
                    return;
                }
                // The model flag and the row change before the request is sent. updateUser
                // receives the author with the new flag already set.
                if (!isFollow) {
                    author.setFollowed(true);
                    holder.followText.setBackgroundResource(R.drawable.ttdp_shape_author2_follow_yes);
                    holder.followText.setText(R.string.ttdp_home_page_focused_text);
                    FollowManager.getInstance().updateUser(author);
                    FollowManager.getInstance().follow(0, author.getUserId(), 25, scene);
                } else {
                    author.setFollowed(false);
                    holder.followText.setBackgroundResource(R.drawable.ttdp_shape_author2_follow);
                    holder.followText.setText(R.string.ttdp_home_page_focus_text);
                    FollowManager.getInstance().updateUser(author);
                    FollowManager.getInstance().unfollow(0, author.getUserId(), 25, scene);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local scene computed with the same fallback as resolveScene. It shadows the
                // field, and the launch gets both this converted value and the raw mScene.
                String scene = SceneUtils.convertScene(profileParam.mScene);
                if (TextUtils.isEmpty(scene)) {
                    scene = "hotsoon_video_detail_draw";
                }
                // The author is read again from items via holder.getAdapterPosition() at click time; the one
                // captured at bind is not used.
                AuthorInfo author = items.get(holder.getAdapterPosition());
                // Launch parameters for the author page: the profile settings, plus source 3 and
                // event click_homepage.
                AuthorParams params = AuthorParams.create();
                params.setProfileParam(profileParam);
                params.setSource(3);
                params.setEvent("click_homepage");
                DPAuthor2Activity.launchAuthorPage(null, author, scene, profileParam.mScene, params,
                        extraParams);
            }
        });
    }

    /**
     * Caches the three row views, found once per inflated item, so binds avoid repeated lookups.
     */
    private static class AuthorViewHolder extends RecyclerView.ViewHolder {

        private final DPCircleImage avatar;
        private final TextView nameText;
        private final TextView followText;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ttdp_user_avatar);
            nameText = itemView.findViewById(R.id.ttdp_user_name);
            followText = itemView.findViewById(R.id.ttdp_user_follow_text);
        }

    }

    @Override
    public void setData(List<AuthorInfo> data) {
        super.setData(data);
    }

    private void bindAvatar(AuthorViewHolder holder, String avatar) {
        // A recycled row shows the placeholder until its own avatar loads, or for good without one.
        holder.avatar.setImageResource(R.drawable.ttdp_head);
        if (!TextUtils.isEmpty(avatar)) {
            ImageRequest request = ImageLoader.with(holder.itemView.getContext()).load(avatar);
            request.tag("home_page");
            // RGB_565 uses two bytes per pixel and has no alpha channel, half the memory of
            // ARGB_8888.
            request.config(Bitmap.Config.RGB_565);
            // An empty URL skips the whole request.
            request.placeholder(R.drawable.ttdp_head);
            request.centerCrop();
            request.into(holder.avatar);
        }
    }

    /**
     * Keeps a scene that is already set. Otherwise it converts mScene, and if that gives null or
     * empty text it uses hotsoon_video_detail_draw, so the result is never empty.
     */
    private String resolveScene() {
        if (TextUtils.isEmpty(scene)) {
            scene = SceneUtils.convertScene(profileParam.mScene);
        }
        if (TextUtils.isEmpty(scene)) {
            scene = "hotsoon_video_detail_draw";
        }
        return scene;
    }

    /**
     * 只计算一次
     */
    private void computeItemWidth() {
        // mWidth is taken as dp and converted to pixels. A value of 0 falls back to the screen
        // width, used without conversion.
        int width = profileParam.mWidth;
        if (width == 0) {
            width = DimenUtils.getScreenWidth(AppContext.getContext());
        } else {
            width = DimenUtils.dp2px(width);
        }
        itemWidth = width;
    }

}
