/*
 * A partner record that Gson fills from the JSON keys named in each SerializedName. Absent numeric
 * keys keep 0, and absent string or object keys stay null.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

class PartnerModel {

    @SerializedName(value = "clients_qty")
    var clientsQty: Int = 0

    /**
     * Holds the nested company object, while companyId carries the id as its own key. The code
     * does not keep the two in step.
     */
    @SerializedName(value = "company")
    var company: CompanyModel? = null

    @SerializedName(value = "company_id")
    var companyId: Int = 0

    @SerializedName(value = "created_at")
    var createdAt: String? = null

    @SerializedName(value = "expire_date")
    var expireDate: String? = null

    @SerializedName(value = "id")
    var id: Int = 0

    @SerializedName(value = "share_link")
    var shareLink: String? = null

    @SerializedName(value = "subscription_type")
    var subscriptionType: Int = 0

    @SerializedName(value = "updated_at")
    var updatedAt: String? = null
}
