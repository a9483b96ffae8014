/*
 * Contract for saving, reading, deleting and clearing a GarageResponse; saveGarage simply forwards
 * to setGarage.
 */
package com.melvania.arba.db.dao;

import com.melvania.arba.api.responses.GarageResponse;

public interface GarageStore {
    void setGarage(GarageResponse garageResponse);

    default void saveGarage(GarageResponse garageResponse) {
        setGarage(garageResponse);
    }

    GarageResponse getGarage();

    void deleteGarage();

    void clearGarage();
}
