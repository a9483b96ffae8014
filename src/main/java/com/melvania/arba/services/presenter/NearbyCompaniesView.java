/*
 * Receives the nearby company list, with distances filled in when they were computed.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface NearbyCompaniesView extends BaseView {
    void showCompanies(List<CompanyModel> companies);
}
