/*
 * Holds the list parsed from the "dsb" key, and is null if that key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.DsbModel

import com.google.gson.annotations.SerializedName

class DsbResponse {
    @SerializedName(value = "dsb", alternate = [""])
    var dsb: List<DsbModel>? = null
}
