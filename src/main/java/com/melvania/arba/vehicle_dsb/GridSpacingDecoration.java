package com.melvania.arba.vehicle_dsb;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed 4 columns with 10 px spacing. Offsets are derived from each item's position, so items
 * may be measured in any order.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 4;
    private int spacing = 10;
    private boolean leftEdgePending = false;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Gap between an equal share of the width and the width an item gets once spacing is subtracted
        int extraWidth = parent.getWidth() / spanCount - (int) (((float) (parent.getWidth() - spacing * (spanCount - 1))) / ((float) spanCount));
        outRect.top = 1;
        // With extraWidth 8: column 0 gets right 8, column 1 gets left 2 and right 5, column 2
        // gets left 5 and right 2, column 3 gets left 8. Every gap totals 10.
        if (position % spanCount == 0) {
            // First column: flush with the left edge
            outRect.left = 0;
            outRect.right = extraWidth;
            leftEdgePending = true;
        } else if ((position + 1) % spanCount == 0) {
            // Last column: flush with the right edge
            leftEdgePending = false;
            outRect.right = 0;
            outRect.left = extraWidth;
        } else if (position % spanCount == 1) {
            // Column right after the first one
            leftEdgePending = false;
            outRect.left = spacing - extraWidth;
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - extraWidth;
            } else {
                outRect.right = spacing / 2;
            }
        } else {
            // Other middle columns
            if ((position + 2) % spanCount == 0) {
                leftEdgePending = false;
                outRect.left = spacing / 2;
                outRect.right = spacing - extraWidth;
            } else {
                leftEdgePending = false;
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        outRect.bottom = 0;
    }

}
