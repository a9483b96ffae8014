/*
 * Declares the two display calls for a receipts screen: the list of receipts and a service-history
 * filter response.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ReceiptsView extends BaseView {

    void showReceipts(List<Receipt> receipts);

    void showFilter(ServiceHistoryFilterResponse filter);

}
