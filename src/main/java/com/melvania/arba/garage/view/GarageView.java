/*
 * Calls that GaragePresenter makes on the garage screen, for loading state, garage content, empty
 * and unregistered states, and per-banner updates.
 */
package com.melvania.arba.garage.view;

import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BaseView;

/**
 * The garage screen that GaragePresenter drives.
 */
public interface GarageView extends BaseView {

    void showLoading();

    void hideProgress();

    void showGarage(GarageResponse response);

    void showGarageList(GarageResponse response);

    void showCarDetails(String userId, String userName, String avatarUrl, String fullName);

    void showGroupCars(GroupCarModel[] cars);

    void showEmptyState();

    void showUserNotRegistered(String username);

    void updateCarStatus(int carId, boolean isPrivate);

    /**
     * The arguments here come in the order carPosition, position, bannerId, which is the same
     * order as GarageItemListener.onBannerRejectClicked.
     */
    void updateCounters(int carPosition, int position, int bannerId);

    /**
     * This order is the reverse of updateCounters: bannerId, position, carPosition.
     */
    void updateStats(int bannerId, int position, int carPosition);

    void onGarageRefreshed();
}
