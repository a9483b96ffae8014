/*
 * One rate record with a string value, a numeric id, company and dsb ids as strings, and two
 * timestamps.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class DsbRatesResponse {
    @SerializedName("value")
    var value: String? = null
    @SerializedName("id")
    var id = 0
    @SerializedName("company_id")
    var companyId: String? = null
    @SerializedName("dsb_id")
    var dsbId: String? = null
    @SerializedName("updated_at")
    var updatedAt: String? = null
    @SerializedName("created_at")
    var createdAt: String? = null
}
