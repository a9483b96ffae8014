/*
 * Declares a single upgrade screen's calls: show the upgrade, report a result message for an
 * upgrade id, and close.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.mvp2.BaseView;

public interface VehicleUpgradeView extends BaseView {

    void showUpgrade(VehicleUpgrade upgrade);

    void showUpgradeResult(int upgradeId, String message);

    void close();
}
