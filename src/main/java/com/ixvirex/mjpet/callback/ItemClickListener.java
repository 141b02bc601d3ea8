package com.ixvirex.mjpet.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;

/**
 * Added to a RecyclerView showing a BaseRecyclerAdapter: a tap on a data row calls onItemClick
 * and a long press onItemChildLongClick, with the row and its data position (header and footer
 * rows are skipped). No adapter registers child views, so onItemChildClick is only there to
 * override.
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
                    int position = dataPosition(rv, child);
                    if (position >= 0) {
                        onItemClick((BaseRecyclerAdapter) rv.getAdapter(), child, position);
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    int position = dataPosition(rv, child);
                    if (position >= 0) {
                        onItemChildLongClick((BaseRecyclerAdapter) rv.getAdapter(), child, position);
                    }
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /** The data position of a row of a BaseRecyclerAdapter, or -1 for none, a header or a footer. */
    private static int dataPosition(RecyclerView rv, View child) {
        if (child != null && rv.getAdapter() instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
            int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
            if (position >= 0 && position < adapter.getData().size()) {
                return position;
            }
        }
        return -1;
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
