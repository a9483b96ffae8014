/*
 * Animates a view's height between two pixel values by rewriting its layout height on every frame,
 * eased by an accelerate-decelerate interpolator.
 */
package com.melvania.arba.utils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class HeightAnimator {
    public static synchronized void animateHeight(final View view, int from, int to, long duration) {
        ValueAnimator animation = ValueAnimator.ofInt(from, to).setDuration(duration);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Changing the layout params alone does not resize the view, so requestLayout
                // forces a new measure pass. A view without layout params throws a
                // NullPointerException here.
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animation);
        animatorSet.start();
    }
}
