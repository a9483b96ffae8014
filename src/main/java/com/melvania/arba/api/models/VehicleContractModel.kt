/*
 * Gson-mapped contract that ties a user, a company and a car, with flat ids alongside the nested
 * car, dsb, company and status objects. Dates stay raw strings, and fields missing from the JSON
 * keep their defaults: 0 for numbers, false for isActive and null for strings and objects.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

class VehicleContractModel {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("company_id")
    var companyId: Int = 0

    /**
     * A response without is_active reads as inactive, because the default is false.
     */
    @SerializedName("is_active")
    var isActive: Boolean = false

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("app_date")
    var appDate: String? = null

    @SerializedName("date_start")
    var dateStart: String? = null

    @SerializedName("date_end")
    var dateEnd: String? = null

    @SerializedName("car_id")
    var carId: Int = 0

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("total")
    var total: Int = 0

    /**
     * Flat status id; the status field below holds the full nested record when the response
     * includes it.
     */
    @SerializedName("status_id")
    var statusId: Int = 0

    @SerializedName("dsb_id")
    var dsbId: Int = 0

    @SerializedName("problem")
    var problem: String? = null

    @SerializedName("mileage")
    var mileage: Int = 0

    @SerializedName("car")
    var car: CarModel? = null

    @SerializedName("dsb")
    var dsb: DsbModel? = null

    @SerializedName("company")
    var company: CompanyModel? = null

    @SerializedName("status")
    var status: Status? = null

    /**
     * Nested status record; as an inner class, each instance keeps a reference to its enclosing
     * VehicleContractModel.
     */
    inner class Status {

        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("position")
        var position: Int = 0

        @SerializedName("created_at")
        var createdAt: String? = null

        @SerializedName("updated_at")
        var updatedAt: String? = null

    }

}
