/*
 * Lays out a real RecyclerView with a two-column GridLayoutManager, four 100x100 cards and a
 * 400x800 size, then asks GridSpacingItemDecoration for each card's offsets. The measure and
 * layout must come first, so that findViewByPosition returns an attached view for every position.
 * getItemOffsets can then place each of those views in its row and column.
 */
package com.melvania.arba.home.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home feed's two-column grid: no top gap on the first row, a right gap on the left column, 2px below every card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void firstRowHasNoTopGapAndLeftColumnKeepsARightGap() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View card = new View(parent.getContext());
                card.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // Exact specs of 400 by 800 leave room for two rows of two cards, so all four cards are
        // attached.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration();
        // Position 0 is row 0, column 0: top 0 as the first row, right 2 as the left column,
        // bottom 2. Position 3 is row 1, column 1: top 2, right 0, bottom 2.
        int[][] expected = {
                // top, left, right, bottom for positions 0..3
                {0, 0, 2, 2}, {0, 0, 0, 2}, {2, 0, 2, 2}, {2, 0, 0, 2}};
        for (int position = 0; position < 4; position++) {
            // A new Rect for each position keeps one card's offsets from carrying into the next.
            Rect offsets = new Rect();
            View card = grid.getLayoutManager().findViewByPosition(position);
            decoration.getItemOffsets(offsets, card, grid, new RecyclerView.State());
            assertEquals("top of " + position, expected[position][0], offsets.top);
            assertEquals("left of " + position, expected[position][1], offsets.left);
            assertEquals("right of " + position, expected[position][2], offsets.right);
            assertEquals("bottom of " + position, expected[position][3], offsets.bottom);
        }
    }
}
