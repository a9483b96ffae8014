/*
 * Holds the company's services from the "services" key as a nullable list.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.CompanyServiceModel

import com.google.gson.annotations.SerializedName

class CompanyServicesResponse {
    @SerializedName("services")
    var services: List<CompanyServiceModel>? = null
}
