// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager), which no registry here
// serves: lays its children out in rows, left to right, a row breaking when the next child would
// not fit or the row holds the maximum count; each child sits in its row by its gravity.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int STRATEGY_DEFAULT = 1;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private boolean scrollingEnabled = true;
    private int orientation = HORIZONTAL;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean withLastRow;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new StrictBuilder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Unlike the library, every item is laid out at once and none is recycled, and no scroll
     * method is overridden, so nothing scrolls even when canScrollVertically is true.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int x = left;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            if (!row.isEmpty() && (x + w > right || row.size() >= maxViewsInRow)) {
                top = layoutRow(row, left, top);
                x = left;
            }
            row.add(child);
            x += w;
        }
        layoutRow(row, left, top);
    }

    /** Places one row's children side by side, each set in the row's height by its gravity. */
    private int layoutRow(List<View> row, int left, int top) {
        int height = 0;
        for (View child : row) height = Math.max(height, getDecoratedMeasuredHeight(child));
        int x = left;
        for (View child : row) {
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int position = getPosition(child);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(position) : childGravity;
            int y = top;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL: y += (height - h) / 2; break;
                case Gravity.BOTTOM: y += height - h; break;
                default: break;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
        }
        row.clear();
        return top + height;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && orientation == VERTICAL;
    }

    public class Builder {

        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        /**
         * The strategy is only stored and never read here, unlike the library, where it decides
         * how a row's spare width is shared among its children.
         */
        public StrictBuilder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return (StrictBuilder) this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    public class StrictBuilder extends Builder {

        /**
         * Stored but never read here; in the library it makes the row strategy apply to the last
         * row too.
         */
        public StrictBuilder withLastRow(boolean value) {
            withLastRow = value;
            return this;
        }
    }
}
