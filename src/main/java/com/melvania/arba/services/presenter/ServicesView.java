/*
 * The callbacks ServicePresenter drives. The four filter getters are read when a search fires, and
 * the remaining methods receive loading results, banners and the position of a newly added
 * partner.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.carcreation.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

public interface ServicesView extends BaseView {
    ArrayList<FilterItem> getServiceFilters();

    ArrayList<FilterItem> getCarFilters();

    /**
     * Called when fewer companies than the requested limit come back, including none.
     */
    void showNoCompanies();

    void showSearchResults();

    void showNearbyCompanies();

    void appendCompanies(List<CompanyModel> companies);

    /**
     * Receives the position given to addPartnerToCompany unchanged.
     */
    void onPartnerAdded(int position);

    void setCompanies(List<CompanyModel> companies);

    ArrayList<FilterItem> getLocationFilters();

    void showBanners(List<BannerModel> banners);

    ArrayList<FilterItem> getModelFilters();
}
