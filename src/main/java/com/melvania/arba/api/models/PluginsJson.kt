/*
 * Holds a record that ties a plugin to a car and a user, with its price, discount, currency and
 * timestamps, and nests the plugin's own details in Plugin; every field is nullable, including the
 * nested object.
 */
package com.melvania.arba.api.models

data class PluginsJson(
    val car_id: Int?,
    val created_at: String?,
    val currency_id: Int?,
    val discount_percent: Int?,
    val id: Int?,
    val plugin: Plugin?,
    val plugin_id: Int?,
    val price: Double?,
    val transaction_id: Any?,
    val updated_at: String?,
    val user_id: Int?
) {
    /**
     * Carries the same fields as PluginModel, except that id is nullable here as well.
     */
    data class Plugin(
        val apple_product_id: String?,
        val created_at: String?,
        val currency_id: Int?,
        val description: String?,
        val discount_percent: Int?,
        val features: String?,
        val google_product_id: String?,
        val id: Int?,
        val image: String?,
        val image_link: String?,
        val is_active: Boolean?,
        val name: String?,
        val price: Double?,
        val updated_at: String?
    )
}
