package com.bytedance.sdk.dp.event;

import com.bytedance.sdk.dp.bus.ActionEvent;
import com.bytedance.sdk.dp.model.ContentItem;

/** Stand-in for the DP content SDK's event that a video was liked or unliked. */
public class LikeEvent extends ActionEvent {

    private final long groupId;
    private final ContentItem item;
    private final boolean liked;

    public LikeEvent(long groupId, ContentItem item, boolean liked) {
        this.groupId = groupId;
        this.item = item;
        this.liked = liked;
    }

    public long getGroupId() {
        return groupId;
    }

    public ContentItem getItem() {
        return item;
    }

    public boolean isLiked() {
        return liked;
    }
}
