/*
 * Receives services as FilterItem entries, with a flag that says whether the existing entries
 * should be cleared first.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ServiceListView extends BaseView {
    void showServices(List<FilterItem> userFilterItemList, boolean shouldClearAll);
}
