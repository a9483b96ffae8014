/*
 * Holds selection in a SparseBooleanArray keyed by position that stores only true entries, plus a
 * separate flag set by callers. saveState and restoreState move the positions through a Bundle
 * under the key position.
 */
package com.melvania.arba.widgets.media.selection;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public class SelectionStore implements Selection {

    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private boolean selectAll;
    @Override
    public boolean isAllSelected() {
        return selectAll;
    }

    @Override
    public boolean isSelected(int position) {
        // Positions not in the array read as false.
        return selectedPositions.get(position);
    }

    @Override
    public void setSelected(int position, boolean isSelected) {
        if(!isSelected){
            selectedPositions.delete(position);
        }else {
            selectedPositions.put(position,true);
        }
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // The cast holds because getSelectedPositions builds an ArrayList.
        ArrayList<Integer> arrayList = (ArrayList<Integer>) getSelectedPositions();
        bundle.putIntegerArrayList("position",arrayList);
        return bundle;
    }

    @Override
    public void setAllSelected(boolean allSelected) {
        selectAll = allSelected;
    }

    @Override
    public void clear() {
        selectedPositions.clear();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ArrayList<Integer> arrayList = savedInstanceState.getIntegerArrayList("position");
        // A missing or empty list returns early and leaves the current positions and flag
        // untouched. Otherwise the saved positions replace the current ones and the flag becomes
        // true.
        if (arrayList==null||arrayList.size()==0){
            return;
        }
        selectedPositions.clear();
        for (int position:arrayList){
            selectedPositions.put(position,true);
        }
        selectAll = true;
    }

    @Override
    public int getCount() {
        return selectedPositions.size();
    }

    @Override
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        // Keys come out in ascending order, since SparseBooleanArray keeps them sorted.
        for(int i = 0; i <selectedPositions.size(); ++i) {
            if (selectedPositions.valueAt(i))
                positions.add(selectedPositions.keyAt(i));
        }
        return positions;
    }
}
