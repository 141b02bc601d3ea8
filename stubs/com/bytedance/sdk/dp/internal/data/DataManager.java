package com.bytedance.sdk.dp.internal.data;

import com.bytedance.sdk.dp.internal.model.ImageInfo;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.vm.PageContext;
import com.ixvirex.mjpet.util.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the DP content service's account data: the authors this account follows and the
 * videos it liked, seeded from dp_account.json beside this file (image paths are on the app's
 * server). Follow, unfollow and like change them; reload() has the open pages load again.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private final Map<String, AuthorInfo> authors = new LinkedHashMap<>();
    private final List<AuthorInfo> followed = new ArrayList<>();
    private final List<ContentItem> liked = new ArrayList<>();
    private final Set<PageContext> pages = Collections.newSetFromMap(new WeakHashMap<PageContext, Boolean>());

    private DataManager() {
        try (InputStream in = DataManager.class.getResourceAsStream("dp_account.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray list = seed.getJSONArray("authors");
            for (int i = 0; i < list.length(); i++) {
                JSONObject authorJson = list.getJSONObject(i);
                AuthorInfo author = new AuthorInfo(authorJson.getString("id"), authorJson.getString("name"), HttpClient.baseUrl + authorJson.getString("avatar"));
                author.setFollowed(authorJson.getBoolean("followed"));
                authors.put(author.getUserId(), author);
                if (author.isFollowed()) {
                    followed.add(author);
                }
            }
            list = seed.getJSONArray("liked");
            for (int i = 0; i < list.length(); i++) {
                JSONObject videoJson = list.getJSONObject(i);
                liked.add(new ContentItem(videoJson.getLong("groupId"), videoJson.getString("title"),
                        Collections.singletonList(new ImageInfo(HttpClient.baseUrl + videoJson.getString("cover"))),
                        authors.get(videoJson.getString("author")), videoJson.getInt("likeCount")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("dp_account.json", e);
        }
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<AuthorInfo> getFollowed() {
        return new ArrayList<>(followed);
    }

    public synchronized List<ContentItem> getLiked() {
        return new ArrayList<>(liked);
    }

    public synchronized AuthorInfo getAuthor(String userId) {
        return authors.get(userId);
    }

    public synchronized void setFollowed(AuthorInfo author, boolean follow) {
        author.setFollowed(follow);
        authors.put(author.getUserId(), author);
        for (int i = followed.size() - 1; i >= 0; i--) {
            if (followed.get(i).getUserId().equals(author.getUserId())) {
                followed.remove(i);
            }
        }
        if (follow) {
            followed.add(0, author);
        }
    }

    public synchronized boolean isLiked(long groupId) {
        return indexOf(groupId) >= 0;
    }

    /** Returns false when the video was already in that state. */
    public synchronized boolean setLiked(ContentItem item, boolean like) {
        int index = indexOf(item.getGroupId());
        if (like == index >= 0) {
            return false;
        }
        if (like) {
            liked.add(0, item);
        } else {
            liked.remove(index);
        }
        item.setLikeCount(Math.max(0, item.getLikeCount() + (like ? 1 : -1)));
        return true;
    }

    private int indexOf(long groupId) {
        for (int i = 0; i < liked.size(); i++) {
            if (liked.get(i).getGroupId() == groupId) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void addPage(PageContext page) {
        pages.add(page);
    }

    public void reload() {
        List<PageContext> open;
        synchronized (this) {
            open = new ArrayList<>(pages);
        }
        for (PageContext page : open) {
            page.reload();
        }
    }
}
