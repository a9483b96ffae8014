/*
 * Holds the five views of one row in a draggable list with expandable groups, and implements
 * ExpandableItemViewHolder so the list library can store and read the row's expand flags on it.
 */
package com.melvania.arba.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvania.arba.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public class ExpandableRv$CarViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {

    /**
     * Package-private, not private, so the binding class in the same package can assign these
     * fields directly.
     */
    @BindView(R.id.tv_item_journal_post_name)
    TextView name;

    @BindView(R.id.tv_item_journal_post_model)
    TextView modelName;

    @BindView(R.id.iv_item_journal_post_more)
    ImageView moreBut;

    @BindView(R.id.tv_item_post_followers_count)
    TextView followersCount;

    @BindView(R.id.iv_item_journal_post_image)
    ImageView poster;

    /**
     * Passes the row view to the superclass. The views are assigned by
     * ExpandableRv$CarViewHolder_ViewBinding, not here.
     */
    protected ExpandableRv$CarViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Created once per holder and never replaced, so getExpandState always returns the same object
     * that the flag methods update.
     */
    private final ExpandableItemState expandState = new ExpandableItemState();

    @Override
    public void setExpandStateFlags(int flags) {
        expandState.setFlags(flags);
    }

    @Override
    public int getExpandStateFlags() {
        return expandState.getFlags();
    }

    @Override
    public ExpandableItemState getExpandState() {
        return expandState;
    }

}
