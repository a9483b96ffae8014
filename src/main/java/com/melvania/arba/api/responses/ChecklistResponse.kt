/*
 * Holds checklist items from "checklist" and checklist types from "checklist_types", both as
 * nullable lists.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Checklist

import com.google.gson.annotations.SerializedName

class ChecklistResponse {

    @SerializedName("checklist")
    var checklist: List<Checklist>? = null

    @SerializedName("checklist_types")
    var checklistTypes: List<Checklist.Type>? = null
}
