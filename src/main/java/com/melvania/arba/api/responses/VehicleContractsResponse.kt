/*
 * Holds contract models read from the "service_contracts" key, and is null if that key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleContractModel

import com.google.gson.annotations.SerializedName

class VehicleContractsResponse {
    @SerializedName("service_contracts")
    var serviceContracts: List<VehicleContractModel>? = null
}
