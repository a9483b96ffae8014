/*
 * Gson maps this record, which links a car to a company. It holds timestamps, a count of new
 * questions, flags for showing the checklist and rates, and nested contract, company and car
 * objects.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

class DsbModel {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("car_id")
    var carId: Int = 0

    @SerializedName("company_id")
    var companyId: Int = 0

    @SerializedName("count_new_questions")
    var unreadQuestions: Int = 0

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("show_checklist")
    var showChecklist: Boolean = false

    @SerializedName("show_rates")
    var showRates: Boolean = false

    /**
     * Gson fills this field from whichever of the two keys appears in the JSON.
     */
    @SerializedName("service_contract_with_company", alternate = ["service_contract"])
    var vehicleContract: VehicleContractModel? = null

    @SerializedName("company")
    var company: CompanyModel? = null

    @SerializedName("car")
    var car: CarModel? = null

}
