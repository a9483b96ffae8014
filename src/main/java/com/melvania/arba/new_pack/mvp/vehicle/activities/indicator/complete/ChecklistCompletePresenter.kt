/*
 * Deletes or completes a vehicle checklist reminder through the API and falls back to offline
 * handling when a request fails. On failure the local reminder table is changed, a PendingRequest
 * row is queued for a later sync, and a ChecklistHub event is posted. On success the matching car
 * from GarageRepository's cached garage goes to the vehicle sync manager before the view is
 * dismissed. completeChecklist reads its date from completionDate, which starts at today's
 * midnight and can be changed by callers before the call.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChecklistCompleteResponse
import com.melvania.arba.api.responses.ChecklistResponse
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.new_pack.badges.showMessageDialog
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import moxy.MvpPresenter
import moxy.MvpView
import retrofit2.Call
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class ChecklistCompletePresenter : MvpPresenter<ChecklistCompleteView>() {
    private val database = App.getComponent().appDatabase()
    /**
     * Midnight at the start of the current day, taken once when the presenter is built.
     * selectedDate and completionDate start as separate copies, so changing them leaves today as
     * it is.
     */
    val today: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    var selectedDate: Calendar = today.clone() as Calendar
    /**
     * Only this date, formatted as yyyy-MM-dd, is sent when completing a checklist.
     */
    var completionDate: Calendar = today.clone() as Calendar

    fun deleteReminder(model: VehicleActivitiesModel?) {
        val id = model?.reminderModel?.id
        // A null model or a reminder without an id shows a generic error and sends nothing.
        if (model == null || id == null) {
            App.getComponent().toaster().show(R.string.all_some_error); return
        }
        App.getComponent().api().deleteVehicleChecklistItem(id).enqueue(object : ArbaCallback<ChecklistResponse>(null, viewState) {
            override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) {
                // Offline: remove locally and queue the removal for a later sync
                database.checklistReminderDao().deleteById(id)
                // The pending row stores the reminder id and the vehicle id, with 0 used when the
                // vehicle id is null.
                database.pendingRequestDao().insert(PendingRequest(null, "REMINDER_REMOVAL", id.toLong(), model.vehicleId?.toLong() ?: 0L))
                App.getComponent().toaster().show(R.string.successfully_deleted)
                this@ChecklistCompletePresenter.viewState.dismissView()
                EventBus.getDefault().post(ChecklistHub())
            }
            override fun onResponse(response: Response<ChecklistResponse>) {
                // The success toast appears for every response, before the car lookup below.
                App.getComponent().toaster().show(R.string.successfully_deleted)
                // Car is null when the garage response or its car list is null, or when no car in
                // the list matches the vehicle id.
                val car = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == model.vehicleId }
                if (car != null) {
                    App.getComponent().vehicleSyncManager().syncVehicles(listOf(car))
                    this@ChecklistCompletePresenter.viewState.dismissView()
                } else {
                    App.getComponent().toaster().show(R.string.all_some_error)
                }
            }
        })
    }

    fun completeChecklist(model: VehicleActivitiesModel?, completedOn: Int, progressByPeriod: Int?, progressByMileage: Int?) {
        val formattedDate = DateTimeUtils.formatCalendar(completionDate, "yyyy-MM-dd")
        // Returns with no call and no message when the model or its checklistId is null. The Int
        // form of the id goes to the callback for the offline queue, while the API gets
        // model.checklistId as it is.
        val checklistId = model?.checklistId?.toInt() ?: return
        App.getComponent().api()
            .completeVehicleChecklist(model.checklistId, completedOn, formattedDate, progressByPeriod, progressByMileage)
            .enqueue(ChecklistCompleteCallback(checklistId, viewState, this, model, completedOn, formattedDate, progressByPeriod, progressByMileage))
    }

    /**
     * Keeps every argument of the request, so that on a failed call the same completion can be
     * applied to the stored reminder and queued for sync.
     */
    private class ChecklistCompleteCallback(
        private val checklistId: Int,
        viewState: MvpView,
        private val presenter: ChecklistCompletePresenter,
        private val model: VehicleActivitiesModel,
        private val completedOn: Int,
        private val date: String,
        private val progressByPeriod: Int?,
        private val progressByMileage: Int?
    ) : ArbaCallback<ChecklistCompleteResponse>(null, viewState) {
        override fun onFailure(call: Call<ChecklistCompleteResponse>, e: Throwable) {
            with(model.reminderModel) {
                if (this != null) {
                    // Offline: apply the completion locally and queue it for a later sync
                    this.completedOn = this@ChecklistCompleteCallback.completedOn
                    // The request date has no time part, so it is converted to the yyyy-MM-dd
                    // HH:mm:ss layout that completedAt uses.
                    completedAt = DateUtils2.reformatDate(this@ChecklistCompleteCallback.date, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", false)
                    this.progressByPeriod = this@ChecklistCompleteCallback.progressByPeriod
                    this.progressByMileage = this@ChecklistCompleteCallback.progressByMileage
                    presenter.database.checklistReminderDao().update(this)
                    presenter.database.pendingRequestDao()
                        .insert(PendingRequest(null, "REMINDER_COMPLETION", this@ChecklistCompleteCallback.checklistId.toLong(), model.vehicleId?.toLong() ?: 0L))
                    EventBus.getDefault().post(ChecklistHub())
                    presenter.viewState.dismissWithResult()
                } else {
                    App.getComponent().toaster().show(R.string.all_some_error)
                    presenter.viewState.dismissWithResult()
                }
            }
        }
        override fun onResponse(response: Response<ChecklistCompleteResponse>) {
            val checklistCompleteResponse = response.body()
            if (checklistCompleteResponse?.success == true) {
                val car = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == model.vehicleId }
                if (car != null) {
                    App.getComponent().vehicleSyncManager().syncVehicles(listOf(car))
                    presenter.viewState.dismissWithResult()
                } else {
                    // A successful completion whose car is not in the cached garage shows the
                    // server message, if there is one, and leaves the view open.
                    checklistCompleteResponse.message?.let { showMessageDialog(presenter.viewState, it) }
                }
            } else {
                // A failed or empty response also only shows a message when one exists.
                checklistCompleteResponse?.message?.let { showMessageDialog(presenter.viewState, it) }
            }
        }
    }
}
