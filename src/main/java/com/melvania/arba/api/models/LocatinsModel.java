/*
 * Wraps the locations array of a JSON response as a list of per-user location entries.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocatinsModel {
    @SerializedName("locations")
    private List<LocationUserModel> locations = null;

    public List<LocationUserModel> getLocationUserModels() {
        return locations;
    }

    public void setLocationUserModel(List<LocationUserModel> locations) {
        this.locations = locations;
    }
}
