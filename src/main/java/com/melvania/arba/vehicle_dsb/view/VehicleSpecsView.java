/*
 * Declares a vehicle specs screen's calls: car details, upgrades, specs, galleries, a full specs
 * response, messages, an enabled switch and closing; updateCar defaults to showCarDetails.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.VehicleSpec;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.api.responses.VehicleSpecsResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface VehicleSpecsView extends BaseView {

    void showCar(CarModel car);

    void showUpgrades(List<VehicleUpgrade> upgrades);

    void showSpecs(List<VehicleSpec> specs);

    void showGalleries(List<GalleryModel> galleries);

    void removeUpgrade(int upgradeId);

    void showGalleryDetails(GalleryModel gallery);

    void showMessage(String message);

    void setEnabled(boolean enabled);

    void showSpecsResponse(VehicleSpecsResponse data);

    /**
     * showCar and showCarDetails are separate calls with the same argument type, and only
     * showCarDetails receives updateCar's default forwarding.
     */
    void showCarDetails(CarModel carModel);

    // After a price or like change the presenter shows the car again.
    default void updateCar(CarModel car) {
        showCarDetails(car);
    }

    void close();
}
