package com.ixvirex.mjpet.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;

/**
 * Added to a RecyclerView showing a BaseRecyclerAdapter: a tap on a data row calls onItemClick
 * with the row's data position (header and footer rows are skipped). Child views are not
 * registered by any adapter, so the child callbacks are only there to override.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && rv.getAdapter() instanceof BaseRecyclerAdapter) {
                        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
                        int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
                        if (position >= 0 && position < adapter.getData().size()) {
                            onItemClick(adapter, child, position);
                        }
                    }
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    public void onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position) {
    }
}
