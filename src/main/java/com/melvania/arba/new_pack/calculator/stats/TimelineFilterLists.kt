/*
 * Holds two lists of timeline filters, primary and secondary, and either may be null.
 */
package com.melvania.arba.new_pack.calculator.stats

import com.melvania.arba.api.models.timeline_filter.TimelineFilterModel

import java.util.ArrayList

class TimelineFilterLists(
        val primaryFilters: ArrayList<TimelineFilterModel>? = null,
        val secondaryFilters: ArrayList<TimelineFilterModel>? = null)
