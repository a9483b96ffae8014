/*
 * Holds the display data for one timeline row: an image resource, three corner texts plus a
 * top-right text, an optional progress and raw model, and mutable flags and colours that are set
 * after construction.
 */
package com.melvania.arba.api.models.vm

import com.melvania.arba.R
import com.melvania.arba.api.models.ChecklistActivityType

data class TimelineVM(
    val activityType: ChecklistActivityType?,
    val imageResId: Int,
    var topLeftText: String,
    val topRightText: String,
    var bottomLeftText: String,
    var bottomRightText: String,
    val progress: Int?,
    val rawModel: Any? = null,
    var additionalData: List<String>? = null
) {
    var categoryId: Int? = null
    var foreignCurrencyId: Int? = null
    var lastInList = false
    var showTopLine = false
    var topLeftColorRes = R.color.colorMetallic
    var bottomLefColorRes = R.color.colorMetallic
    var topRightColorRes = R.color.colorMetallic
    var expanded = false
    var isUpcoming = false
    /**
     * Unlike the colour fields above, which hold resource ids, this one is a hex colour string.
     */
    var progressColor = "#51606E"
}
