package com.bytedance.sdk.dp.internal.feed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the DP content SDK's feed manager: the live feeds (the draw widget) register what
 * reloads them, and reload() runs each.
 */
public class FeedManager {

    private static final FeedManager INSTANCE = new FeedManager();

    private final List<Runnable> feeds = new CopyOnWriteArrayList<>();

    public static FeedManager getInstance() {
        return INSTANCE;
    }

    public void register(Runnable feed) {
        feeds.add(feed);
    }

    public void unregister(Runnable feed) {
        feeds.remove(feed);
    }

    public void reload() {
        for (Runnable feed : feeds) {
            feed.run();
        }
    }
}
