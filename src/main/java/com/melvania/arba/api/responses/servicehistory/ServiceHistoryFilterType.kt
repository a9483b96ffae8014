/*
 * Lists the service history filter modes; SerializedName fixes each constant's JSON text, and
 * value holds the same string for uses outside Gson.
 */
package com.melvania.arba.api.responses.servicehistory

import com.google.gson.annotations.SerializedName

enum class ServiceHistoryFilterType(val value: String) {
    @SerializedName("ALL")
    ALL("ALL"),
    @SerializedName("PERIOD")
    PERIOD("PERIOD")
}
