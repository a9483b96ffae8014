// Stand-in for ExpandableRecyclerView's ParentViewHolder (see ExpandableRecyclerAdapter beside it).
package com.bignerdranch.expandablerecyclerview;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bignerdranch.expandablerecyclerview.model.Parent;

/**
 * Holds only the row view, while the library's holder also expands and collapses its parent.
 */
public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder {

    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
