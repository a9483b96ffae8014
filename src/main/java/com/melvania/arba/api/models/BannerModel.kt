package com.melvania.arba.api.models

import g.i.c.x.c

/**
 * frequency, showNum and views are typed Any, so callers must check or cast the runtime type
 * before using them as numbers or text. Dates and price stay plain strings and are never parsed
 * here.
 */
data class BannerModel(
    @c("car_id")
    val carId: Int,
    @c("client_logo")
    val clientLogo: String,
    @c("client_name")
    val clientName: String,
    @c("country_id")
    val countryId: Int,
    @c("created_at")
    val createdAt: String,
    @c("date_from")
    val dateFrom: String,
    @c("date_to")
    val dateTo: String,
    @c("description")
    val description: String,
    @c("frequency")
    val frequency: Any,
    @c("gallery")
    val gallery: String,
    @c("id")
    val id: Int,
    @c("idx")
    val idx: Int,
    @c("img")
    val img: String,
    @c("link")
    val link: String,
    @c("link_inner")
    val linkInner: String,
    @c("price")
    val price: String,
    @c("rejected")
    val rejected: Boolean,
    @c("show_num")
    val showNum: Any,
    @c("status")
    val status: Int,
    @c("title")
    val title: String,
    @c("updated_at")
    val updatedAt: String,
    @c("views")
    val views: Any
)
