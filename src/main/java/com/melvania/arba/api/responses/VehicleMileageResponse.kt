/*
 * Holds one mileage object from the "mileage" key, where TimelineMileageEditResponse reads that
 * key as a list.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Mileage

import com.google.gson.annotations.SerializedName

class VehicleMileageResponse {
    @SerializedName("mileage")
    var mileage: Mileage? = null
}
