/*
 * Gson model of one car upgrade with a title, cost, currency and visibility ids, images and the
 * company that made it. Every field has @Expose, so it stays mapped even when Gson is set to skip
 * fields without that annotation.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleUpgrade {

    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("car_id")
    var carId: Int = 0

    @Expose
    @SerializedName("company")
    var company: CompanyModel? = null

    /**
     * The made_by key is stored as a bare company id, separate from the nested company object.
     */
    @Expose
    @SerializedName("made_by")
    var madeByCompanyId: Int = 0

    @Expose
    @SerializedName("made_by_myself")
    var madeByMyself: Int = 0

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("cost")
    var cost: Int = 0

    @Expose
    @SerializedName("currency_id")
    var currencyId: Int = 0

    @Expose
    @SerializedName("visibility_id")
    var visibilityId: Int = 0

    @Expose
    @SerializedName("title_picture")
    var titlePicture: String? = null

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null

    @Expose
    @SerializedName("car")
    var car: CarModel? = null

    /**
     * The JSON key specsvisibility maps to upgradeVisibility, typed as VehicleSpec.
     */
    @Expose
    @SerializedName("specsvisibility")
    var upgradeVisibility: VehicleSpec? = null

}
