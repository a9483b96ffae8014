// Stand-in for Zoomy (com.ablanco.zoomy:zoomy), which no registry here serves: pinch to zoom a view,
// which springs back when the fingers lift, and a long-press callback.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Zoomy {

    public static class Builder {
        private final Activity activity;
        private View target;
        private LongPressListener longPressListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            this.longPressListener = listener;
            return this;
        }

        public void register() {
            final View view = target;
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // This stub scales the view itself in place; the library draws a zoomed copy
                    // over the activity and leaves the view unchanged.
                    float scale = Math.max(1f, view.getScaleX() * d.getScaleFactor());
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector d) {
                    view.animate().scaleX(1f).scaleY(1f).start();
                }
            });
            view.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return detector.isInProgress();
            });
            if (longPressListener != null) {
                view.setOnLongClickListener(v -> {
                    longPressListener.onLongPress(v);
                    return true;
                });
            }
        }
    }
}
