// Stand-in for ExpandableRecyclerView's ChildViewHolder (see ExpandableRecyclerAdapter beside it).
package com.bignerdranch.expandablerecyclerview;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
