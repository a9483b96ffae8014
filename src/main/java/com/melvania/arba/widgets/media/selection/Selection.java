/*
 * Contract for tracking which list positions are selected, with an overall selection flag and
 * Bundle save and restore of the positions.
 */
package com.melvania.arba.widgets.media.selection;

import android.os.Bundle;

import java.util.List;

public interface Selection {

    boolean isAllSelected();

    boolean isSelected(int position);

    void setSelected(int position, boolean selected);

    Bundle saveState();

    void setAllSelected(boolean isSelected);

    void clear();

    void restoreState(Bundle savedInstanceState);

    int getCount();

    List<Integer> getSelectedPositions();
}
