/*
 * Contract for a screen that displays one checklist and can close itself.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.api.models.Checklist
import com.melvania.arba.mvp2.BaseView

interface ChecklistView : BaseView {
    fun showChecklist(checklist: Checklist)
    fun close()
}
