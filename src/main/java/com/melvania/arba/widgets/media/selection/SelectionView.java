/*
 * Driven by the selection manager to render selection, report which positions can be selected and
 * receive its delegate.
 */
package com.melvania.arba.widgets.media.selection;

public interface SelectionView {
    void setSelected(int position, boolean isSelected);

    void setHasSelection(boolean hasSelection);

    boolean isSelectable(int position);

    void setDelegate(SelectionManager.SelectionDelegate delegate);
}
