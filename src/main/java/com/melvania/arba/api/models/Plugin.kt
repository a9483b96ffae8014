/*
 * A plugin listing from the API, shown as an adapter row. isExpand starts false and is mutable UI
 * state.
 */
package com.melvania.arba.api.models

import com.melvania.arba.new_pack.plugins.adapter.AdapterItem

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
    var price: String?,
    val updated_at: String?,
    var isEnabled: Boolean?,
    var isExpand: Boolean = false
) : AdapterItem {

    /**
     * Every Plugin reports view type 1, whatever its fields hold.
     */
    override fun getItemViewType(): Int = 1
}
