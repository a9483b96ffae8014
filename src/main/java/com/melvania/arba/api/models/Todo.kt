/*
 * Gson-mapped to-do entry with a name, price, status id and raw string timestamps; the companion
 * names status values 1 (undone) and 2 (done).
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

class Todo {

    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("status_id")
    var statusId: Int = 0

    @SerializedName("price")
    var price: Int = 0

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("dsb_id")
    var dsbId: Int = 0

    var currency: Currency? = null

    constructor() {}

    /**
     * Builds an entry locally; updatedAt and currency stay null and dsbId stays 0.
     */
    constructor(
        id: Int,
        name: String,
        statusId: Int,
        price: Int,
        createdAt: String
    ) {
        this.id = id
        this.name = name
        this.statusId = statusId
        this.price = price
        this.createdAt = createdAt
    }

    companion object {
        const val UNDONE_ID = 1
        const val DONE_ID = 2
    }

}
