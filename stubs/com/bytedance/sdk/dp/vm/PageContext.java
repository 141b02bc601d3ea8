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
 * and liked videos from the content service's current lists (DataManager), PAGE_SIZE at a time.
 * Each load posts everything loaded so far with hasMore as its extra, or FAILED with what is
 * loaded when there is no network.
 */
public class PageContext implements AdapterContext {

    public static final int PAGE_SIZE = 10;

    public final MutableLiveData<ResultState.Result<List<AuthorInfo>>> followData = new MutableLiveData<>();
    public final MutableLiveData<ResultState.Result<List<ContentItem>>> favoriteData = new MutableLiveData<>();

    private int followedCount;
    private int favoritesCount;
    private boolean followedAsked;
    private boolean favoritesAsked;

    public PageContext() {
        DataManager.getInstance().addPage(this);
    }

    public void loadFollowed(boolean refresh) {
        followedAsked = true;
        followedCount = load(followData, DataManager.getInstance().getFollowed(), followedCount, refresh);
    }

    public void loadFavorites(boolean refresh) {
        favoritesAsked = true;
        favoritesCount = load(favoriteData, DataManager.getInstance().getLiked(), favoritesCount, refresh);
    }

    /**
     * Posts the first loaded items of the service's current list and its next page (the first
     * page on refresh), with hasMore as the extra; without network, FAILED with the loaded items.
     * Returns how many are loaded now.
     */
    private static <T> int load(MutableLiveData<ResultState.Result<List<T>>> data, List<T> all, int loaded, boolean refresh) {
        if (NetworkUtils.getNetworkType(AppContext.getContext()) == 0) {
            data.postValue(new ResultState.Result<List<T>>(ResultState.Status.FAILED,
                    new ArrayList<>(all.subList(0, Math.min(loaded, all.size()))), null));
            return loaded;
        }
        int count = Math.min((refresh ? 0 : loaded) + PAGE_SIZE, all.size());
        data.postValue(new ResultState.Result<List<T>>(ResultState.Status.SUCCESS, new ArrayList<>(all.subList(0, count)), all.size() > count));
        return count;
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
