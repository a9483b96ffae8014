package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit

import com.melvania.arba.api.models.ChecklistReminder
import mvp.base.core.ApiScope

/**
 * Screen that AddEditReminderPresenter drives for adding, editing and deleting reminders.
 */
interface AddEditReminderView: ApiScope {

    fun showProgress(show: Boolean)
    /**
     * Either the reminder's value or the vehicle's mileage.
     */
    fun showCurrentValue(currentValue: Int)
    fun showReminder(reminder: ChecklistReminder)

    fun onSaveFinished()
    fun onDeleteFinished()

}
