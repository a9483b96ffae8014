/*
 * Coordinates a SelectionStore that holds the state with an attached SelectionView that shows it,
 * and tells an optional listener about each change. attachView must run before setSelected,
 * setAllSelected or clear, because they use the view directly. The view calls back through the
 * delegate to toggle positions, and a toggle runs the same update sequence as setSelected.
 */
package com.melvania.arba.widgets.media.selection;

import android.os.Bundle;

import java.util.List;

public class SelectionManager implements Selection {

    public interface SelectionListener {
        void onSelectionChanged(boolean disableToEnable, boolean isEmpty, int selectedCount);
    }

    public interface SelectionDelegate {
        boolean isAllSelected();

        boolean isSelected(int position);

        boolean toggle(int position);
    }

    private SelectionView view;
    private SelectionListener listener;

    /**
     * Passed to the view in attachView. Reads go straight to the store, and toggle returns false
     * without any change for positions that can't be selected.
     */
    private SelectionDelegate delegate = new SelectionDelegate() {
        @Override
        public boolean isAllSelected() {
            return SelectionManager.this.isAllSelected();
        }

        @Override
        public boolean isSelected(int position) {
            return SelectionManager.this.isSelected(position);
        }

        @Override
        public boolean toggle(int position) {
            boolean selectable = view.isSelectable(position);
            if (selectable) {
                // The store's all-selected flag serves here as a has-selection flag. isEmpty is
                // true once at least one position is selected, and the flag and view are updated
                // only when that state flips.
                boolean wasEmpty = isAllSelected();
                store.setSelected(position, !isSelected(position));
                boolean isEmpty = getCount() > 0;

                if (wasEmpty != isEmpty) {
                    view.setHasSelection(isEmpty);
                    store.setAllSelected(isEmpty);
                }

                view.setSelected(position, isSelected(position));

                if (listener != null) {
                    listener.onSelectionChanged(wasEmpty != isEmpty, isEmpty, getCount());
                }

                return true;
            }

            return false;
        }
    };

    private final Selection store = new SelectionStore();

    @Override
    public boolean isAllSelected() {
        return store.isAllSelected();
    }

    @Override
    public boolean isSelected(int position) {
        return store.isSelected(position);
    }

    @Override
    public void setSelected(int position, boolean isSelected) {
        if(view.isSelectable(position)) {
            // Same rule as toggle. For example, selecting a first position moves the count from 0
            // to 1 and flips the flag to true, so the listener gets true as its first argument.
            boolean wasEmpty = isAllSelected();
            store.setSelected(position, isSelected);
            boolean isEmpty = getCount() > 0;

            if (wasEmpty != isEmpty) {
                view.setHasSelection(isEmpty);
                store.setAllSelected(isEmpty);
            }

            view.setSelected(position, isSelected);

            if (listener != null) {
                listener.onSelectionChanged(wasEmpty != isEmpty, isEmpty, getCount());
            }
        }
    }

    @Override
    public Bundle saveState() {
        return store.saveState();
    }

    @Override
    public void setAllSelected(boolean allSelected) {
        store.setAllSelected(allSelected);
        view.setHasSelection(allSelected);
    }

    @Override
    public void clear() {
        // Clearing always resets the flag and the view. The listener gets the previous flag value
        // first and a count of 0.
        boolean wasEmpty = isAllSelected();
        store.clear();
        store.setAllSelected(false);
        view.setHasSelection(false);
        if (listener != null){
            listener.onSelectionChanged(wasEmpty,false,getCount());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        store.restoreState(savedInstanceState);
    }

    @Override
    public int getCount() {
        return store.getCount();
    }

    @Override
    public List<Integer> getSelectedPositions() {
        return store.getSelectedPositions();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the view and registers the delegate with it, and the view then forwards toggles
     * through that delegate.
     */
    public void attachView(SelectionView view) {
        this.view = view;
        view.setDelegate(this.delegate);
    }
}
