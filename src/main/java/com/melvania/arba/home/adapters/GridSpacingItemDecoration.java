/*
 * Adds gaps between items laid out by a GridLayoutManager. With any other layout manager the
 * offsets stay unchanged.
 */
package com.melvania.arba.home.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		// Two-column grid: no top gap on the first row, a right gap on the left column.
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int position;
				if (parent.getLayoutManager() instanceof GridLayoutManager) {
						position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
						// Example: position 0 gets top 0, right 2, bottom 2. Position 3 gets top
						// 2, left 0, right 0, bottom 2.
						if (position < 2) {
								outRect.top = 0;
						} else {
								outRect.top = 2;
						}
						if (position % 2 == 0) {
								outRect.right = 2;
								outRect.left = 0;
						} else {
								outRect.right = 0;
								outRect.left = 0;
						}
						outRect.bottom = 2;


				}
		 }

}
