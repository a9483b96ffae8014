/*
 * Callbacks the company edit presenter uses to show a company, name validity, and the results of
 * create, update and delete.
 */
package com.melvania.arba.company.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.mvp2.BaseView;

public interface CompanyEditView extends BaseView {

    void onCompanyCreated();

    void setNameValid(boolean valid);

    void close();

    void onCompanyDeleted();

    void onCompanyUpdated();

    void showCompany(CompanyModel companyModel);


}
