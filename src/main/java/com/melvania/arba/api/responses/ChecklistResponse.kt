package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Checklist

import g.i.c.x.c

/**
 * Checklist items and their types are two separate lists, and either may be null.
 */
class ChecklistResponse {

    @c("checklist")
    var checklist: List<Checklist>? = null

    @c("checklist_types")
    var checklistTypes: List<Checklist.Type>? = null
}
