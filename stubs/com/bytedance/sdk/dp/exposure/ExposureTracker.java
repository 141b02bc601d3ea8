package com.bytedance.sdk.dp.exposure;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.model.ContentItem;
import com.bytedance.sdk.dp.profile.adapter.BaseListAdapter;

import java.util.List;

/**
 * Stand-in for the DP content SDK's exposure tracker: when stopped, tells the listener each video
 * card on screen with the time it was shown since start().
 */
public class ExposureTracker {

    private RecyclerView recyclerView;
    private ExposureListener listener;
    private long startTime;

    public void bind(RecyclerView recyclerView, ExposureListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (recyclerView == null || startTime == 0 || !(recyclerView.getAdapter() instanceof BaseListAdapter)) {
            return;
        }
        List<?> items = ((BaseListAdapter<?>) recyclerView.getAdapter()).getItems();
        long end = System.currentTimeMillis();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position >= 0 && position < items.size() && items.get(position) instanceof ContentItem) {
                listener.onExposed((ContentItem) items.get(position), startTime, end);
            }
        }
        startTime = 0;
    }

    public interface ExposureListener {
        void onExposed(ContentItem item, long startTime, long endTime);
    }
}
