package com.melvania.arba.garage.adapter;

/**
 * Told when the user closes a banner among the garage's cars.
 */
public interface GarageItemListener {

    void onBannerClosed(int carPosition, int position, int bannerId);
}
