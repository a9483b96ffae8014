package com.melvania.arba.api.models

import com.melvania.arba.api.models.vm.TimelineVM

import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Expandable-list parent that owns a titled list of TimelineVM children and always starts
 * expanded. showButtons is a mutable flag.
 */
data class ChecklistGroup(val groupTitle: String, val timelineList: List<TimelineVM>, var showButtons: Boolean = false):
    Parent<TimelineVM> {
    override fun getChildList(): List<TimelineVM> {
        return timelineList
    }

    override fun isInitiallyExpanded(): Boolean {
        return true
    }
}
