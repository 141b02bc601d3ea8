/*
 * Converts both dp values to px once. It then gives each item its offsets: grid cells by their
 * column position, and any other item the same offsets on both sides.
 */
package com.bytedance.sdk.dp.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a list: edge (dp) on the list's left and right sides, spacing (dp) below each row and,
 * in a grid, between the columns.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int spacing;

    public SpacingDecoration(Context context, int edgeDp, int spacingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        edge = (int) (edgeDp * density + 0.5f);
        spacing = (int) (spacingDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // A cell ends the row when its span reaches the span count: with 3 spans, index 2 and
            // size 1 give 3 >= 3.
            boolean lastColumn = lp.getSpanIndex() + lp.getSpanSize() >= spans;
            // Only the first column gets the left edge and only the last the right edge; other
            // cells get spacing on their right, so each gap between columns comes from the left
            // cell alone.
            outRect.set(lp.getSpanIndex() == 0 ? edge : 0, 0, lastColumn ? edge : spacing, spacing);
        } else {
            outRect.set(edge, 0, edge, spacing);
        }
    }
}
