/*
 * Holds one page of vehicle upgrades from a paginated JSON reply: the items under data, plus the
 * page numbers, page size, item total and URLs of other pages.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleUpgrade

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleUpgradesResponse {

    /**
     * The Int fields keep 0 when their key is missing, so 0 cannot be told apart from an absent
     * value.
     */
    @Expose
    @SerializedName("current_page")
    var currentPage: Int = 0

    @Expose
    @SerializedName("data")
    var upgrades: List<VehicleUpgrade>? = null

    @Expose
    @SerializedName("first_page_url")
    var firstPageUrl: String? = null

    /**
     * from, to, next_page_url and prev_page_url are typed Any?, so they accept null or any JSON
     * value; readers must check the type before use.
     */
    @Expose
    @SerializedName("from")
    var from: Any? = null

    @Expose
    @SerializedName("last_page")
    var lastPage: Int = 0

    @Expose
    @SerializedName("last_page_url")
    var lastPageUrl: String? = null

    @Expose
    @SerializedName("next_page_url")
    var nextPageUrl: Any? = null

    @Expose
    @SerializedName("path")
    var path: String? = null

    @Expose
    @SerializedName("per_page")
    var perPage: Int = 0

    @Expose
    @SerializedName("prev_page_url")
    var prevPageUrl: Any? = null

    @Expose
    @SerializedName("to")
    var to: Any? = null

    @Expose
    @SerializedName("total")
    var total: Int = 0

}
