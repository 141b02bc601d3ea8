/*
 * Backs the user profile grid of favorited videos. Cards are sized once in the constructor so that
 * three fit across the profile width. Each card shows its first cover image and a formatted like
 * count. Tapping a cover opens the draw player on the whole list, at that card's current position.
 */
package com.bytedance.sdk.dp.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.context.AdapterContext;
import com.bytedance.sdk.dp.internal.image.ImageLoader;
import com.bytedance.sdk.dp.internal.image.ImageRequest;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.internal.model.ImageInfo;
import com.bytedance.sdk.dp.internal.utils.DimenUtils;
import com.bytedance.sdk.dp.internal.utils.NumberUtils;

import java.util.List;
import java.util.Map;

/**
 * user favorite video adapter
 */
public class FavoriteVideoAdapter extends BaseListAdapter<ContentItem> {

    /**
     * Card size in pixels from computeSize. Cards keep their layout size unless both values are
     * above 0.
     */
    private int cardWidth = 0;
    private int cardHeight = 0;
    private final DPWidgetUserProfileParam profileParam;
    /**
     * Handed unchanged to the draw player on each cover tap.
     */
    private Map<String, Object> extraParams;

    public FavoriteVideoAdapter(AdapterContext adapterContext, DPWidgetUserProfileParam param, Map<String, Object> extraParams) {
        super(adapterContext, DPWidgetUserProfileParam.PageType.USER_FAVORITE_VIDEO_PAGE);
        this.profileParam = param;
        this.extraParams = extraParams;
        computeSize();
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ttdp_item_favaorite_video, parent, false);
        // Width and height are both forced, so every card gets the computed 124:165 shape.
        if (cardWidth > 0 && cardHeight > 0) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = cardWidth;
                params.height = cardHeight;
            } else {
                params = new ViewGroup.LayoutParams(cardWidth, cardHeight);
            }
            v.setLayoutParams(params);
        }

        return new FavoriteVideoHolder(v);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holderOri, final int position) {
        FavoriteVideoHolder holder = (FavoriteVideoHolder) holderOri;
        final ContentItem data = items.get(position);
        bindCover(holder, data);
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the whole items list and reads holder.getAdapterPosition() when the tap happens,
                // not the position captured at bind time.
                DPDrawPlayActivity.start(items, profileParam, holder
                        .getAdapterPosition(), adapterContext.getDataSource(), extraParams);
            }
        });
        holder.likeCount.setText(NumberUtils.formatCount(data.getLikeCount(), 2));
    }

    private void bindCover(FavoriteVideoHolder holder, ContentItem data) {
        Context context = holder.itemView.getContext();
        List<ImageInfo> imgList = data.getCoverImages();
        // With no cover list or an empty first URL, no image request is made for this item, and
        // a recycled card shows no cover.
        holder.coverImage.setImageDrawable(null);
        if (imgList == null || imgList.isEmpty()) {
            return;
        }
        // 默认使用第一张
        String url = imgList.get(0).getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageLoader.with(context).load(url);
        request.tag("home_page");
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        request.config(Bitmap.Config.RGB_565);
        // Requests the image at the card size from computeSize, center-cropped to fill it.
        request.resize(cardWidth, cardHeight);
        request.centerCrop();
        request.into(holder.coverImage);
    }

    private void computeSize() {
        int width = profileParam.mWidth;
        int height = profileParam.mHeight;
        // If either mWidth or mHeight is 0, the screen width is used. mHeight is read only for
        // this check, since the card height always comes from the width.
        if (width == 0 || height == 0) {
            width = DimenUtils.getScreenWidth(AppContext.getContext());
        } else {
            width = DimenUtils.dp2px(width);
        }
        // 2dp is taken off before splitting into three columns, and the height keeps a 124:165
        // ratio. For example, with a 1080px width where 2dp is 6px, the width is (1080-6)/3 = 358
        // and the height is 358*165/124 = 476.37, truncated to 476.
        float finalWidth = (width - DimenUtils.dp2px(2)) * 1.f / 3;
        int coverHeight = (int) (finalWidth * 165.f / 124);
        // The cast truncates toward zero, so three cards never exceed the width left after the
        // 2dp.
        this.cardWidth = (int) finalWidth;
        this.cardHeight = coverHeight;
    }

    /**
     * Holds the cover and like count views, looked up once per inflated card.
     */
    private static class FavoriteVideoHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView likeCount;

        public FavoriteVideoHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ttdp_grid_item_cover);
            likeCount = itemView.findViewById(R.id.ttdp_like_count);
        }
    }
}
