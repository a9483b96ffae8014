/*
 * Callbacks for the moderation screen: company details, user search results, an empty search state
 * and a join request notice.
 */
package com.melvania.arba.company.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ModerationView extends BaseView {
    void showCompanyDetails(CompanyModel companyModel);

    void showUsers(List<UserModel> users);

    void showEmptySearch();

    void onJoinRequested();
}
