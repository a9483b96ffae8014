package com.melvania.arba.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between items; the last item gets one only when showLast is set.
 */
public class ItemDividerBase extends DividerItemDecoration {

    private final boolean showLast;

    public ItemDividerBase(Context context, int orientation, boolean showLast) {
        super(context, orientation);
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!showLast && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (showLast) {
            super.onDraw(c, parent, state);
            return;
        }
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                Rect bounds = new Rect();
                parent.getDecoratedBoundsWithMargins(child, bounds);
                bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
                c.clipRect(bounds, Region.Op.DIFFERENCE);
            }
        }
        super.onDraw(c, parent, state);
        c.restore();
    }
}
