// Stand-in for ExpandableRecyclerView's Parent (see ExpandableRecyclerAdapter beside it).
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
