/*
 * Timeline entries expose date-time and month strings and convert themselves to a TimelineVM.
 */
package com.melvania.arba.api.models.vm

interface TimelineItem {
    val dateTime: String
    val month: String
    fun toTimelineVM(): TimelineVM
}
