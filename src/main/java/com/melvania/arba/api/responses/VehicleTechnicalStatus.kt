/*
 * A date and company name pair, where date is read under its own property name as the key.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

data class VehicleTechnicalStatus(
    val date: String?,
    @SerializedName(value = "company_name") val companyName: String?
)
