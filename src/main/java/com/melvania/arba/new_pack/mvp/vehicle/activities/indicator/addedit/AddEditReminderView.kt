/*
 * Screen contract the presenter drives: progress toggle, filling in reminder or current value, and
 * save or delete completion.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit

import com.melvania.arba.api.models.ChecklistReminder
import moxy.MvpView

interface AddEditReminderView: MvpView {

    fun showProgress(show: Boolean)
    fun showCurrentValue(currentValue: Int)
    fun showReminder(reminder: ChecklistReminder)

    fun onSaveFinished()
    fun onDeleteFinished()

}
