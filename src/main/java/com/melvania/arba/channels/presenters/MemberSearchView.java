/*
 * Receives member search results, with clearOld set when the search text changed, plus admin-flag
 * and deletion updates.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface MemberSearchView extends BaseView {
    void onMemberDeleted(int position);

    void showAdmins(List<AdminModel> members, boolean clearOld);

    void setAdmin(int position, boolean isAdmin);
}
