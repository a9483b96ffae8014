// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout:swipe-reveal-layout), which no
// registry here serves. Of its two children the first lies behind and the second in front; a
// horizontal drag (or open/close) slides the front one aside to reveal the one behind. The hidden
// child opens from the right edge when its layout_gravity is end/right, else from the left.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }

        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    private final int touchSlop;
    private SwipeListener swipeListener;
    private boolean lockDrag;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float startOffset;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    /** The signed distance the front child moves when open. */
    private float openOffset() {
        if (getChildCount() < 2) return 0f;
        View secondary = getChildAt(0);
        // The side the hidden child opens from comes from its layout_gravity in this stub, while
        // the library reads it from the layout's own dragEdge attribute.
        int gravity = ((LayoutParams) secondary.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.RIGHT ? -secondary.getWidth() : secondary.getWidth();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(openOffset(), animation);
        opened = true;
        if (swipeListener != null) swipeListener.onOpened(this);
    }

    public void close(boolean animation) {
        moveTo(0f, animation);
        opened = false;
        if (swipeListener != null) swipeListener.onClosed(this);
    }

    private void moveTo(float offset, boolean animation) {
        View main = mainView();
        if (main == null) return;
        // Only the front child moves here, by translation; the library's same_level mode, which
        // slides both children together, has no counterpart in this stub.
        if (animation) main.animate().translationX(offset).start();
        else main.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = mainView().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) return super.onTouchEvent(ev);
        float full = openOffset();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = mainView().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startOffset + ev.getX() - downX;
                offset = full < 0 ? Math.max(full, Math.min(0f, offset)) : Math.min(full, Math.max(0f, offset));
                mainView().setTranslationX(offset);
                if (swipeListener != null && full != 0f) swipeListener.onSlide(this, offset / full);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release is decided only by whether the front child passed halfway; the library
                // also opens or closes on a fast fling.
                if (full != 0f && mainView().getTranslationX() / full > 0.5f) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
