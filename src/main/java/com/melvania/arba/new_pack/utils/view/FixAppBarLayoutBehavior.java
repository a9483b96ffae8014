package com.melvania.arba.new_pack.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    /**
     * The (Context, AttributeSet) constructor lets the behavior be declared from layout XML.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fixScrollState(int dy, AppBarLayout appBarLayout, View target, int type) {
        // type 1 is the non-touch (fling) scroll type
        if (type == 1) {

            // Acts only at the two ends: moving up while the offset is 0, or moving down while it equals
            // minus the total scroll range (e.g. -300 for a range of 300).
            int offset = getTopAndBottomOffset();
            if ((dy < 0 && offset == 0) ||
                    (dy > 0 && offset == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixScrollState(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes dyUnconsumed, the part of the scroll the target could not take itself.
        fixScrollState(dyUnconsumed, child, target, type);
    }
}
