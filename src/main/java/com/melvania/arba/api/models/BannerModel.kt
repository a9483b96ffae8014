/*
 * Holds one banner record read from JSON with Gson, where each @SerializedName maps a snake_case
 * key to a camelCase property. The class only carries data and has no behaviour of its own, so any
 * checks or conversions fall to the code that reads it.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

/**
 * The dates and timestamps stay raw strings. The frequency, show_num and views fields are typed
 * Any, so Gson builds whatever the JSON holds: a number becomes a Double, text becomes a String
 * and an object becomes a map.
 */
data class BannerModel(
    @SerializedName("car_id")
    val carId: Int,
    @SerializedName("client_logo")
    val clientLogo: String,
    @SerializedName("client_name")
    val clientName: String,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("date_from")
    val dateFrom: String,
    @SerializedName("date_to")
    val dateTo: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("frequency")
    val frequency: Any,
    @SerializedName("gallery")
    val gallery: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("idx")
    val idx: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("link_inner")
    val linkInner: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("rejected")
    val rejected: Boolean,
    @SerializedName("show_num")
    val showNum: Any,
    @SerializedName("status")
    val status: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("views")
    val views: Any
)
