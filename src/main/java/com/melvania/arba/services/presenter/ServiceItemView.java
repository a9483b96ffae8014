/*
 * Callbacks for the service item screen: showing a company, the outcomes of connecting a vehicle,
 * and a name search that found no workshop.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.mvp2.BaseView;

public interface ServiceItemView extends BaseView {
    void showCompany(CompanyModel company);

    void onVehicleConnected(int carId);

    void onContractSameCompany(String companyName, int carId);

    void onContractDifferentCompany(int carId, String companyName);

    void onWorkshopNotFound(String userWorkshopName);
}
