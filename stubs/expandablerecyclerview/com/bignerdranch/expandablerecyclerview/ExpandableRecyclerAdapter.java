// Stand-in for ExpandableRecyclerView (com.bignerdranch.android:expandablerecyclerview:3.0.0-RC1), whose
// served build extends the old support library's RecyclerView: an AndroidX adapter listing each parent
// followed by its children while it is expanded. Parents start as isInitiallyExpanded() says; no caller
// expands or collapses one later.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    private List<P> parentList;
    // one row per shown item: {parent position, child position or -1 for the parent itself}
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        setParentList(parentList, false);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindParentViewHolder(PVH holder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH holder, int parentPosition, int childPosition, C child);

    public List<P> getParentList() {
        return parentList;
    }

    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        this.parentList = parentList;
        rows.clear();
        for (int p = 0; p < parentList.size(); p++) {
            rows.add(new int[]{p, -1});
            if (parentList.get(p).isInitiallyExpanded()) {
                for (int c = 0; c < parentList.get(p).getChildList().size(); c++) rows.add(new int[]{p, c});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parentList.get(row[0]);
        if (row[1] < 0) onBindParentViewHolder((PVH) holder, row[0], parent);
        else onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
    }
}
