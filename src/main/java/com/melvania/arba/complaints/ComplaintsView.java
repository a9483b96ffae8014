/*
 * Adds to the base view one call that receives loaded complaints and the refresh flag.
 */
package com.melvania.arba.complaints;

import com.melvania.arba.api.models.ComplaintModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ComplaintsView extends BaseView {
    void showComplaints(List<ComplaintModel> complaints, boolean isRefresh);
}
