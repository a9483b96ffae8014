// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here
// serves: a horizontal list that snaps one item to the centre, transforms items by their distance
// from it, and tells listeners when a scroll starts, moves and ends on an item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library lays items out with its own layout manager, not with this
        // LinearLayoutManager and LinearSnapHelper.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Only sizes RecyclerView's view cache here, while the library lays out that many extra items
     * past each edge.
     */
    public void setOffscreenItems(int items) {
        setItemViewCacheSize(items);
    }

    /**
     * Stored but never read here, while in the library it lets one fling slide past several items.
     */
    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    /**
     * Stored but never read here, while the library times its snap animation between items with
     * it.
     */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformation();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addScrollStateChangeListener(ScrollStateChangeListener<T> listener) {
        listeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    private View centerView() {
        return snapHelper.findSnapView(getLayoutManager());
    }

    /** Distance of a child's centre from the list's centre, in child widths (0 is centred). */
    private float offsetOf(View child) {
        float center = getWidth() / 2f;
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        return child.getWidth() == 0 ? 0f : (childCenter - center) / child.getWidth();
    }

    private void applyTransformation() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, offsetOf(child));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformation();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformation();
        View center = centerView();
        if (center == null || currentPosition == NO_POSITION) return;
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        int newPosition = getChildAdapterPosition(center);
        ViewHolder next = getChildViewHolder(center);
        float position = -offsetOf(center);
        for (ScrollStateChangeListener<ViewHolder> l : listeners) {
            l.onScroll(position, currentPosition, newPosition, current, next);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int previous = scrollState;
        scrollState = state;
        View center = centerView();
        if (center == null) return;
        ViewHolder holder = getChildViewHolder(center);
        int position = getChildAdapterPosition(center);
        if (state == SCROLL_STATE_IDLE) {
            currentPosition = position;
            for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollEnd(holder, position);
        } else if (previous == SCROLL_STATE_IDLE) {
            currentPosition = position;
            for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollStart(holder, position);
        }
    }
}
