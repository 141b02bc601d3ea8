package com.bytedance.sdk.dp.vm;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.sdk.dp.internal.app.AppContext;
import com.bytedance.sdk.dp.internal.context.AdapterContext;
import com.bytedance.sdk.dp.internal.data.DataManager;
import com.bytedance.sdk.dp.internal.utils.NetworkUtils;
import com.bytedance.sdk.dp.model.AuthorInfo;
import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.mvp.ResultState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DP content SDK's page data of the user's home page: pages the followed authors
 * and liked videos from the content service (DataManager), PAGE_SIZE at a time. Each load posts
 * everything loaded so far with hasMore as its extra, or FAILED when there is no network.
 */
public class PageContext implements AdapterContext {

    public static final int PAGE_SIZE = 10;

    public final MutableLiveData<ResultState.Result<List<AuthorInfo>>> followData = new MutableLiveData<>();
    public final MutableLiveData<ResultState.Result<List<ContentItem>>> favoriteData = new MutableLiveData<>();

    private final List<AuthorInfo> followed = new ArrayList<>();
    private final List<ContentItem> favorites = new ArrayList<>();
    private boolean followedAsked;
    private boolean favoritesAsked;

    public PageContext() {
        DataManager.getInstance().addPage(this);
    }

    public void loadFollowed(boolean refresh) {
        followedAsked = true;
        if (NetworkUtils.getNetworkType(AppContext.getContext()) == 0) {
            followData.postValue(new ResultState.Result<List<AuthorInfo>>(ResultState.Status.FAILED, null, null));
            return;
        }
        if (refresh) {
            followed.clear();
        }
        boolean more = nextPage(DataManager.getInstance().getFollowed(), followed);
        followData.postValue(new ResultState.Result<List<AuthorInfo>>(ResultState.Status.SUCCESS, new ArrayList<>(followed), more));
    }

    public void loadFavorites(boolean refresh) {
        favoritesAsked = true;
        if (NetworkUtils.getNetworkType(AppContext.getContext()) == 0) {
            favoriteData.postValue(new ResultState.Result<List<ContentItem>>(ResultState.Status.FAILED, null, null));
            return;
        }
        if (refresh) {
            favorites.clear();
        }
        boolean more = nextPage(DataManager.getInstance().getLiked(), favorites);
        favoriteData.postValue(new ResultState.Result<List<ContentItem>>(ResultState.Status.SUCCESS, new ArrayList<>(favorites), more));
    }

    /** Adds to loaded the next PAGE_SIZE of all that it lacks; tells whether any are left. */
    private static <T> boolean nextPage(List<T> all, List<T> loaded) {
        all.removeAll(loaded);
        int count = Math.min(PAGE_SIZE, all.size());
        loaded.addAll(all.subList(0, count));
        return all.size() > count;
    }

    /** Loads again from the first page what this page has asked for. */
    public void reload() {
        if (followedAsked) {
            loadFollowed(true);
        }
        if (favoritesAsked) {
            loadFavorites(true);
        }
    }

    @Override
    public Object getDataSource() {
        return this;
    }
}
