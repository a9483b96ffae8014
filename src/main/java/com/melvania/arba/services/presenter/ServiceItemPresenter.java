/*
 * Handles a single service company screen: it loads the company, finds a workshop by name and
 * links a user's car to a company. getVehicleConnectionAndProceed checks the car's existing
 * contracts first. It then either connects the car through connectVehicle or tells the view
 * whether the active contract belongs to this company or another one. reportError handles
 * unexpected replies by showing a generic error message and logging the detail to Crashlytics.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.api.responses.VehicleContractsResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class ServiceItemPresenter extends BasePresenter<ServiceItemView> {
    public ServiceItemPresenter(ServiceItemView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private void reportError(String message) {
        // The user sees only the generic all_some_error text, while the detailed message goes to
        // the Crashlytics log.
        App.getComponent().messages().showMessage(R.string.all_some_error);
        FirebaseCrashlytics.getInstance().log(message);
    }

    private void connectVehicle(int userId, int carId, int companyId) {
        view.showLoading();
        App.getComponent().api()
                .connectVehicle(userId, carId, companyId)
                .enqueue(new ArbaCallback<List<VehicleContractModel>>(view) {
                    @Override
                    public void onResponse(Response<List<VehicleContractModel>> result) {
                        if(result != null && result.body() != null) {
                            // An empty list shows the generic error text. Otherwise only the first
                            // contract is checked, and an id of 0 counts as failure.
                            if(result.body().isEmpty()) {
                                App.getComponent().messages().showMessageText(App.getComponent().context().getString(R.string.all_some_error));
                            }
                            else if(result.body().get(0).getId() != 0) {
                                // carId is the one that was requested, not a value read from the
                                // reply.
                                view.onVehicleConnected(carId);
                            }
                            else {
                                App.getComponent().messages().showMessage(R.string.all_some_error);
                            }
                        }

                    }
                });
    }

    public void getVehicleConnectionAndProceed(int userId, final String companyName, final int carId, final int companyId) {
        view.showLoading();
        App.getComponent().api()
                .getVehicleContracts(userId, carId, false)
                .enqueue(new ArbaCallback<VehicleContractsResponse>(view) {
                    @Override
                    public void onResponse(Response<VehicleContractsResponse> result) {
                        // A null reply or null contract list is reported as an error.
                        if(result != null && result.body() != null && result.body().getServiceContracts() != null) {
                            // Only the first contract counts. No contracts, or an inactive first
                            // one, lead to a new connection; an active first one is checked
                            // against companyId.
                            if(result.body().getServiceContracts().isEmpty() || !result.body().getServiceContracts().get(0).isActive()) {
                                connectVehicle(userId, carId, companyId);
                            }
                            else {
                                VehicleContractModel vehicleContract = result.body().getServiceContracts().get(0);

                                if(vehicleContract.getCompany() != null) {
                                    int contractCompanyId = vehicleContract.getCompany().id;
                                    // A company id or car id of 0 on an active contract is treated
                                    // as invalid data and only reported.
                                    if(contractCompanyId == 0 || vehicleContract.getCarId() == 0) {
                                        // This should not happen
                                        reportError("ServiceItemPresenter getVehicleConnectionAndProceed: " +
                                                "this should not happen: contractCompanyId is " + contractCompanyId +
                                                " carId is " + vehicleContract.getCarId());
                                    }
                                    else if(contractCompanyId != companyId) {
                                        // The argument order differs between the two callbacks:
                                        // carId comes first here, and companyName comes first in
                                        // onContractSameCompany.
                                        view.onContractDifferentCompany(carId, companyName);
                                    }
                                    else {
                                        view.onContractSameCompany(companyName, carId);
                                    }
                                }
                                else {
                                    reportError("ServiceItemPresenter " +
                                            "getVehicleConnectionAndProceed: this should not happen: vehicleContract.getCompany() == null");
                                }


                            }
                        }
                        else {
                            reportError("ServiceItemPresenter getVehicleConnectionAndProceed: no contract list in reply");
                        }

                    }
                });
    }

    public void loadCompany(int companyId) {
        view.showLoading();

        App.getComponent().api()
                .getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> result) {
                        view.hideLoading();
                        // Loading is hidden first, and a missing body or company shows nothing
                        // further.
                        CompanyModel company = result.body() != null ? result.body().company : null;
                        if (company != null) {
                            view.showCompany(company);
                        }
                    }
                });

    }






    public synchronized void searchWorkshopByName(String name, Double latitude, Double longitude) {
        // name must be non-empty because charAt(0) is read. A leading @ is dropped, so "@garage"
        // is searched as "garage".
        if(name.charAt(0) == '@') {
            name = name.substring(1);
        }
        // A final copy of the possibly trimmed name for use in the callback, needed because name
        // itself is reassigned above.
        final String searchText = name;

        App.getComponent().api()
                .getWorkshopByName(name, 1, latitude, longitude)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> result) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (result.body() != null && result.body().company != null) {
                            CompanyModel company = result.body().company;
                            view.showCompany(company);
                        } else {
                            // A null body or a missing company passes the trimmed text, without
                            // the @, to onWorkshopNotFound.
                            view.onWorkshopNotFound(searchText);
                        }
                    }
                });
    }




}
