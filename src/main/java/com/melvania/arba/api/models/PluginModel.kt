/*
 * Holds one plugin record; every field except id is nullable, so callers must handle absent
 * values.
 */
package com.melvania.arba.api.models

data class PluginModel(
    val id: Int,
    val apple_product_id: String?,
    val created_at: String?,
    val currency_id: Int?,
    val description: String?,
    val discount_percent: Int?,
    val features: String?,
    val google_product_id: String?,
    val image: String?,
    val image_link: String?,
    val is_active: Boolean?,
    val name: String?,
    val price: Double?,
    val updated_at: String?
)
