package com.bytedance.sdk.dp.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.bus.EventCenter;
import com.bytedance.sdk.dp.event.FollowEvent;
import com.bytedance.sdk.dp.internal.data.DataManager;
import com.bytedance.sdk.dp.model.AuthorInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the DP content SDK's follow service: a follow or unfollow is sent to the content
 * service (DataManager) on the main thread's next turn; until then the user counts as being
 * followed (isFollowing), and when it is done a FollowEvent is posted.
 */
public class FollowManager {

    private static final FollowManager INSTANCE = new FollowManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> requests = new HashSet<>();
    private final Map<String, AuthorInfo> users = new HashMap<>();

    public static FollowManager getInstance() {
        return INSTANCE;
    }

    /** This app asks for no sign-in before a follow. */
    public boolean needLogin(Context context, boolean follow) {
        return false;
    }

    public boolean isFollowing(String userId) {
        return requests.contains(userId);
    }

    public void updateUser(AuthorInfo user) {
        users.put(user.getUserId(), user);
    }

    public AuthorInfo buildAuthor(String userId) {
        AuthorInfo author = users.get(userId);
        if (author == null) {
            author = DataManager.getInstance().getAuthor(userId);
        }
        return author != null ? author : new AuthorInfo(userId, "", "");
    }

    public void follow(long type, String userId, int from, String scene) {
        send(userId, true);
    }

    public void unfollow(long type, String userId, int from, String scene) {
        send(userId, false);
    }

    private void send(final String userId, final boolean follow) {
        requests.add(userId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                AuthorInfo author = buildAuthor(userId);
                DataManager.getInstance().setFollowed(author, follow);
                requests.remove(userId);
                EventCenter.getInstance().post(new FollowEvent(userId, author));
            }
        });
    }
}
