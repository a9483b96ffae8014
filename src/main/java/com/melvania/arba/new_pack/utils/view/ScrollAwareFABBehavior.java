/*
 * Coordinator behavior that slides a view off the bottom edge while content scrolls forward and
 * brings it back when content scrolls back. It accepts every nested scroll and acts only on the
 * consumed vertical delta. visibilityState keeps a slide from restarting while the view is already
 * in that position, and any running animator is cancelled before a new one starts.
 */
package com.melvania.arba.new_pack.utils.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.animation.AnimationUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int STATE_SCROLLED_DOWN = 1;
    private static final int STATE_SCROLLED_UP = 2;

    /**
     * Starts as shown, at translation 0.
     */
    private int visibilityState = STATE_SCROLLED_UP;
    private ViewPropertyAnimator translationAnimator;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepting every axis and type means horizontal scrolls arrive too, but only dyConsumed
        // leads to any action.
        return true;
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A positive delta hides the view, a negative one shows it, and zero leaves it as is.
        if (dyConsumed > 0) {
            slideOut(child);
        } else if (dyConsumed < 0) {
            slideIn(child);
        }
    }


    private void animateTranslation(View fabView, int targetTransitionY, long duration, TimeInterpolator interpolator) {
        translationAnimator = fabView.animate()
                .translationY(targetTransitionY)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Also runs when the animation is cancelled, so the field never keeps a
                        // finished animator.
                        translationAnimator = null;
                    }
                });
    }

    public void slideOut(View fabView) {
        if (visibilityState == STATE_SCROLLED_DOWN) return;

        if (translationAnimator != null) {
            translationAnimator.cancel();
            fabView.clearAnimation();
        }
        visibilityState = STATE_SCROLLED_DOWN;

        // Moving down by its own height puts the view just below its resting position, e.g. a 56
        // px tall view gets translationY 56.
        int translationY = fabView.getHeight();
        animateTranslation(fabView, translationY, 175, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
    }

    public void slideIn(View fabView) {
        if (visibilityState == STATE_SCROLLED_UP) return;

        if (translationAnimator != null) {
            translationAnimator.cancel();
            fabView.clearAnimation();
        }
        visibilityState = STATE_SCROLLED_UP;

        int translationY = 0;
        animateTranslation(fabView, translationY, 175, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    /**
     * Skips the state check, so it restarts the slide-in even when the view is already marked as
     * shown.
     */
    public void forceSlideIn(View fabView) {
        if (translationAnimator != null) {
            translationAnimator.cancel();
            fabView.clearAnimation();
        }
        visibilityState = STATE_SCROLLED_UP;

        int translationY = 0;
        animateTranslation(fabView, translationY, 175, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }
}
