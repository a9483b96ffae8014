package com.melvania.arba.garage.adapter;

/**
 * Told when the user rejects a banner among the garage's cars.
 */
public interface GarageItemListener {

    void onBannerRejectClicked(int carPosition, int position, int bannerId);
}
