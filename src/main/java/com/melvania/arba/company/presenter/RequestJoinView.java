/*
 * Callbacks for the join request screen: a role field error and the server's join result.
 */
package com.melvania.arba.company.presenter;

import com.melvania.arba.api.models.JoinCompanyResponse;
import com.melvania.arba.mvp2.BaseView;

public interface RequestJoinView extends BaseView {
    void showRoleError(String error);

    void onJoinResult(JoinCompanyResponse response);
}
