package com.bytedance.sdk.dp.utils;

import com.bytedance.sdk.dp.bus.EventCenter;
import com.bytedance.sdk.dp.event.LikeEvent;
import com.bytedance.sdk.dp.internal.data.DataManager;
import com.bytedance.sdk.dp.model.ContentItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the DP content SDK's like service: keeps which videos shown are liked, sends a
 * like or unlike to the content service (DataManager) and posts a LikeEvent.
 */
public class LikeManager {

    private static final LikeManager INSTANCE = new LikeManager();

    private final Set<Long> liked = new HashSet<>();

    public static LikeManager getInstance() {
        return INSTANCE;
    }

    public void syncLikeState(long groupId) {
        if (DataManager.getInstance().isLiked(groupId)) {
            liked.add(groupId);
        } else {
            liked.remove(groupId);
        }
    }

    public boolean isLiked(long groupId) {
        return liked.contains(groupId);
    }

    public void like(ContentItem item, boolean like) {
        if (DataManager.getInstance().setLiked(item, like)) {
            syncLikeState(item.getGroupId());
            EventCenter.getInstance().post(new LikeEvent(item.getGroupId(), item, like));
        }
    }
}
