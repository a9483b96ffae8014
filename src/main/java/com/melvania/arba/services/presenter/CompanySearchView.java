/*
 * Screen contract for company search. The presenter reads the four filter lists from it and sends
 * back either a replacing list or an appended page, plus one of three result states.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CompanySearchView extends BaseView {
    void showCompanies(List<CompanyModel> companies);
    void showMoreCompanies(List<CompanyModel> companies);

    ArrayList<FilterItem> getCarFilters();
    ArrayList<FilterItem> getLocationFilters();
    ArrayList<FilterItem> getServiceFilters();
    ArrayList<FilterItem> getCarModelFilters();
    void showNoResults();
    void showResults();
    void showInitialResults();
}
