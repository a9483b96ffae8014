/*
 * Callbacks a location or item picker implements: a no-cities state, items to replace or append,
 * selector options, and partial or full result states.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface LocationSearchView extends BaseView {

    void showNoCities();

    void showItems(List<FilterItem> cities, boolean clearObjects);

    void showSelectorOptions(List<FilterItem> items);

    void showPartialResults();

    void showFullResults();
}
