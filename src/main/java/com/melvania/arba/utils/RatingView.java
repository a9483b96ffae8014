/*
 * Draws rating copies of one bitmap in a row from the left edge. setRating and setDrawableFilled
 * store their value, then ask for a new measure and a redraw, and onMeasure sizes the view to
 * exactly that row, ignoring the parent's measure specs.
 */
package com.melvania.arba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A row of rating stars, each drawn with the filled-star bitmap (an indicator only shows the rating). */
public class RatingView extends View {

    private Bitmap drawableFilled;
    private int rating;
    private boolean isIndicator;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(int rating) {
        this.rating = rating;
        requestLayout();
        invalidate();
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setDrawableFilled(Bitmap drawableFilled) {
        this.drawableFilled = drawableFilled;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawableFilled == null) {
            setMeasuredDimension(0, 0);
        } else {
            // Width is bitmap width times rating: a 24-pixel star with rating 3 gives 72 by 24.
            // Rating 0 gives zero width.
            setMeasuredDimension(drawableFilled.getWidth() * rating, drawableFilled.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableFilled == null) return;
        for (int i = 0; i < rating; i++) {
            // Each star's left edge is i times the bitmap width, so the stars touch with no gap.
            canvas.drawBitmap(drawableFilled, i * drawableFilled.getWidth(), 0, null);
        }
    }
}
