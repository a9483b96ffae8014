/*
 * Loads the list of services, or the service types under one id, and shows them through a
 * ServiceListView. A companyId of -1 means no company: loadServices and loadServicesByType then
 * use the general endpoint, and the company-scoped one otherwise. All four loaders follow one
 * pattern: show loading, hide it on reply, copy the services into a new list and pass that list
 * with shouldClearAll true.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.ServiceListResponse;
import com.melvania.arba.api.responses.ServiceTypeResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ServiceListPresenter extends BasePresenter<ServiceListView> {
    public ServiceListPresenter(ServiceListView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private void loadServiceTypesByCompany(int tid, int companyId) {
        view.showLoading();
        // The API takes companyId first and tid second, the reverse of this method's parameter
        // order.
        App.getComponent().api()
                .getServiceTypesByCompanyId(companyId, tid)
                .enqueue(new ArbaCallback<ServiceTypeResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceTypeResponse> result) {
                        view.hideLoading();
                        ServiceTypeResponse response = result.body();

                        // When result.body() is null the loading indicator is hidden but the list is
                        // left as it was.
                        if (response != null) {
                            List<FilterItem> userFilterItemList = new ArrayList<>();
                            // The reply's services are copied into a fresh ArrayList, so the view
                            // gets a list separate from the response object.
                            userFilterItemList.addAll(response.getServices());

                            // Every loader in this presenter passes true for shouldClearAll.
                            view.showServices(userFilterItemList, true);
                        }
                    }
                });
    }
    private void loadServiceList() {
        view.showLoading();
        App.getComponent().api()
                .getServiceList()
                .enqueue(new ArbaCallback<ServiceListResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceListResponse> result) {
                        view.hideLoading();
                        ServiceListResponse response = result.body();

                        if (response != null) {
                            List<FilterItem> userFilterItemList = new ArrayList<>();
                            userFilterItemList.addAll(response.getServices());

                            view.showServices(userFilterItemList, true);
                        }
                    }
                });
    }

    private void loadServiceTypes(int id) {
        view.showLoading();
        App.getComponent().api()
                .getServiceTypes(id)
                .enqueue(new ArbaCallback<ServiceTypeResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceTypeResponse> result) {
                        view.hideLoading();
                        ServiceTypeResponse response = result.body();

                        if (response != null) {
                            List<FilterItem> userFilterItemList = new ArrayList<>();
                            userFilterItemList.addAll(response.getServices());

                            view.showServices(userFilterItemList, true);
                        }
                    }
                });
    }


    /**
     * The language code from preferences is sent along with companyId.
     */
    private void loadServiceListByCompany(int companyId) {
        view.showLoading();
        App.getComponent().api()
                .getServiceListByCompanyId(companyId, App.getComponent().preferences().getLangCode())
                .enqueue(new ArbaCallback<ServiceListResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceListResponse> result) {
                        view.hideLoading();
                        ServiceListResponse response = result.body();

                        if (response != null) {
                            List<FilterItem> userFilterItemList = new ArrayList<>();
                            userFilterItemList.addAll(response.getServices());

                            view.showServices(userFilterItemList, true);
                        }
                    }
                });
    }
    public void loadServices(int companyId) {
        // For example, companyId -1 goes to loadServiceList, while 42 goes to
        // loadServiceListByCompany together with the language code.
        if(isNoCompany(companyId)) {
            loadServiceList();
        }
        else {
            loadServiceListByCompany(companyId);
        }
    }

    public void loadServicesByType(int id, int companyId) {
        // id is the type id in both branches; only the company-scoped branch also sends companyId.
        if(isNoCompany(companyId)) {
            loadServiceTypes(id);
        }
        else {
            loadServiceTypesByCompany(id, companyId);
        }
    }
    private boolean isNoCompany(int companyId) {
        // Only -1 means no company; 0 and any other value are sent as a real company id.
        return companyId == -1;
    }
}
