/*
 * Adds, edits or deletes one checklist reminder for a vehicle, showing progress and results
 * through AddEditReminderView. On creation it either loads the stored reminder named by the
 * model's checklistId from the local database or shows the vehicle's own mileage as the current
 * value. saveReminder formats the dates and sends a create or update request, and deleteReminder
 * sends a delete request. Each request gets its own callback class. On success the callback
 * resyncs the vehicle's timelines if the garage list holds that vehicle. On failure it writes the
 * change into the local database, queues a PendingRequest and posts a ChecklistHub event. The
 * callbacks read the presenter's startDate, dueDate, reminderType and reminder when they run, not
 * when the request was sent.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.catalog.ReminderType
import com.melvania.arba.api.responses.ChecklistResponse
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.utils.ext.booleanToInt
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import moxy.MvpPresenter
import java.util.Calendar
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Response
import org.greenrobot.eventbus.EventBus

/**
 * vehicleModel decides the mode: a null checklistId means create, any other value means edit of
 * that stored reminder.
 */
class AddEditReminderPresenter(val vehicleModel: VehicleActivitiesModel?) : MvpPresenter<AddEditReminderView>() {

    private fun view() = viewState

    /**
     * Defaults to the moment the presenter is built and is replaced by the stored reminder's date
     * when one is loaded. saveReminder and the offline callbacks both read it.
     */
    var startDate: Calendar = Calendar.getInstance()
    /**
     * Null means the reminder has no due date. Create then sends null, update sends an empty
     * string, and the offline percent stays 0.
     */
    var dueDate: Calendar? = null
    private var reminder: ChecklistReminder? = null
    var reminderType: ReminderType? = null
    private val database = App.component.databaseHolder()

    /**
     * isNew and hasChecklist are always opposite, since both test only checklistId.
     */
    val isNew: Boolean
        get() = vehicleModel?.checklistId == null

    val hasChecklist: Boolean
        get() = vehicleModel?.checklistId != null

    init {
        if (hasChecklist) {
            loadReminder()
        } else vehicleModel?.let {
            val carId = it.vehicleId ?: return@let
            if (reminder != null) {
                reminder?.let { storedReminder ->
                    if (storedReminder.date != null) {
                        startDate = DateTimeUtils.parseCalendar(storedReminder.date, "yyyy-MM-dd HH:mm:ss")
                    }
                    view().showCurrentValue(storedReminder.currentValue)
                }
            } else {
                // The vehicle's mileage counts as the current value only when the time it was read
                // is also known.
                if (it.mileage != null && it.mileageDateTime != null) {
                    view().showCurrentValue(it.mileage)
                }
            }
        }
    }

    // Whole days from the second date to the first one.
    private fun diffInDays(start: Calendar, end: Calendar): Int {
        // Example: end 1 Jan 00:00 and start 3 Jan 12:00 give 2.5 days, truncated to 2. Truncation
        // goes toward zero, so -1.5 days becomes -1.
        val diff = start.timeInMillis - end.timeInMillis
        return (diff / 86400000.0f).toInt()
    }

    private fun loadReminder() {
        val checklistId = vehicleModel?.checklistId ?: return
        // When no row has this id, reminder stays null and the view gets nothing.
        database.checklistReminderDao().getById(checklistId)?.let {
            reminder = it
            view().showReminder(it)
        }
        if (reminder != null) {
            reminder?.let { storedReminder ->
                if (storedReminder.date != null) {
                    // Stored dates use the full timestamp pattern, which the offline callbacks
                    // also write.
                    startDate = DateTimeUtils.parseCalendar(storedReminder.date, "yyyy-MM-dd HH:mm:ss")
                }
                view().showCurrentValue(storedReminder.currentValue)
            }
        }
    }

    /**
     * Progress is shown first. With no loaded reminder or no id, no request is made and nothing
     * else happens.
     */
    fun deleteReminder() {
        view().showProgress(true)
        reminder?.let {
            val id = it.id ?: return@let
            App.component.repository().deleteVehicleChecklistItem(id)
                .enqueue(DeleteCallback((id), it, presenter = this))
        }
    }

    /**
     * Dates are sent as day-only strings and repeated as 1 or 0. The callbacks receive the same
     * values so they can rebuild the change locally if the request fails.
     */
    fun saveReminder(name: String, repeated: Boolean, term: Int?,
                     distance: Int?, value: Int, tolerance: Int?,
                     notes: String, firstNoticeDays: Int?, firstNoticeDistance: Int?) {

        val startString = DateTimeUtils.formatCalendar(startDate, "yyyy-MM-dd")
        // A local copy lets the nullable property be smart-cast for formatting.
        val dueDate = dueDate
        val dueString: String? = if (dueDate != null) DateTimeUtils.formatCalendar(dueDate, "yyyy-MM-dd") else null
        view().showProgress(true)
        if (isNew) {
            // Without a vehicle id the method returns with the progress still shown.
            val carId = vehicleModel?.vehicleId ?: return
            App.component.repository().createVehicleChecklist((carId), name, value, startString, tolerance, dueString, term,
                            distance, if (repeated) 1 else 0, notes, firstNoticeDays, firstNoticeDistance, reminderType?.id)
                    .enqueue(AddCallback(carId, this, name, value,
                                    startString, tolerance, dueString, term, distance, repeated, notes,
                                    firstNoticeDays, firstNoticeDistance))
        } else {
            val carId = vehicleModel?.vehicleId ?: return
            val checklistId = vehicleModel?.checklistId ?: return
            // Here an absent due date is sent as an empty string, but EditCallback still gets
            // null, so the local copy stores no checkpoint date.
            App.component.repository().updateVehicleChecklist((checklistId), (carId), name, value,
                            startString, tolerance, dueString?: "", term, distance, if (repeated) 1 else 0,
                            notes, firstNoticeDays, firstNoticeDistance, reminderType?.id)
                    .enqueue(EditCallback(checklistId, carId, this, name, value,
                                    startString, tolerance, dueString, term, distance, repeated, notes, firstNoticeDays, firstNoticeDistance))
        }

    }

    /**
     * Handles the delete request for the reminder with this id.
     */
    internal class DeleteCallback(private val id: Int,
                                  private val reminder: ChecklistReminder,
                                  private val presenter: AddEditReminderPresenter)
        : ArbaCallback<ChecklistResponse>() {

        override fun onResponse(response: Response<ChecklistResponse>?) {
            App.component.toaster().showToast(R.string.successfully_deleted)
            // Timelines are synced only when the garage list holds this vehicle.
            val model = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleModel?.vehicleId }
            if (model != null) App.component.syncManager().syncVehicleTimelines(listOf(model))
            presenter.view().showProgress(false)
            presenter.view().onDeleteFinished()
        }

        // The request failed: apply the change locally and queue it for a later sync.
        override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) {
            // Removes the row locally and queues a REMINDER_REMOVAL keyed by the reminder id. The
            // vehicle id falls back to 0 when the model has none. The user sees the same success
            // toast as online.
            presenter.database.checklistReminderDao().deleteById(id)
            presenter.database.pendingRequestDao().insert(PendingRequest(
                    null, "REMINDER_REMOVAL", id.toLong(),
                    presenter.vehicleModel?.vehicleId?.toLong()?: 0L, 0L))
            App.component.toaster().showToast(R.string.successfully_deleted)
            EventBus.getDefault().post(ChecklistHub())
            presenter.view().showProgress(false)
            presenter.view().onDeleteFinished()
        }
    }

    /**
     * Keeps every argument of the create request so onFailure can build a local reminder from
     * them.
     */
    internal class AddCallback(private val vehicleId: Int,
                               private val presenter: AddEditReminderPresenter,
                               private val name: String,
                               private val value: Int,
                               private val startDate: String,
                               private val tolerance: Int?,
                               private val dueDate: String?,
                               private val term: Int?,
                               private val distance: Int?,
                               private val repeated: Boolean,
                               private val notice: String?,
                               private val firstNoticeDays: Int?,
                               private val firstNoticeDistance: Int?)
        : ArbaCallback<ChecklistResponse>() {

        override fun onResponse(response: Response<ChecklistResponse>?) {
            val model = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleModel?.vehicleId }
            if (model != null) App.component.syncManager().syncVehicleTimelines(listOf(model))
            presenter.view().showProgress(false)
            presenter.view().onSaveFinished()
        }

        // The request failed: store the reminder locally and queue it for a later sync.
        override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) {
            val reminders = presenter.database.checklistReminderDao()
            // Local id starts at the stored count plus one and moves up past any id already in
            // use.
            var id = (reminders.getCount()).toInt() + 1
            // Example: 5 stored rows give a start at 6. If ids 6 and 7 exist, the new id is 8.
            while (reminders.getById(id) != null) id++
            val current = DateTimeUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")
            val now = Calendar.getInstance()
            var percent = 0
            var diff = 0
            var color = "#4CD964"
            if (presenter.dueDate != null) {
                // diff is days from start to due, and onGo is days from start to now. A percent is
                // computed only when both are positive. Example: onGo 10 and diff 20 give 50. In
                // every other case percent stays 0 with the first color.
                diff = presenter.diffInDays(presenter.dueDate!!, presenter.startDate)
                val onGo = presenter.diffInDays(now, presenter.startDate)
                if (diff > 0 && onGo > 0) {
                    percent = (onGo.toFloat() / diff * 100).roundToInt()
                    // Above 100 means today is past the due date, so the second color marks it
                    // overdue.
                    if (percent > 100) {
                        color = "#FF2D55"
                    }
                    if (percent <= 0) {
                        percent = 0
                    }
                }
            }
            val typeId = presenter.reminderType?.id
            // Turns the day-only strings sent to the server into the full timestamp pattern used
            // by stored reminders.
            val date = DateUtils2.reformatDate(startDate,
                "yyyy-MM-dd",
                "yyyy-MM-dd HH:mm:ss")
            val checkpoint = if (dueDate != null) DateUtils2.reformatDate(dueDate,
                "yyyy-MM-dd",
                "yyyy-MM-dd HH:mm:ss") else null
            var unitName = ""
            val repeatable = repeated.booleanToInt()

            // A missing tolerance is stored as -1. Color and percent come from the computation
            // above.
            val reminder = ChecklistReminder(
                    id, typeId, vehicleId, null, null, name,
                    date, null, null, current, null, null, value,
                    (tolerance ?: -1), checkpoint, color, percent, null, null,
                    repeatable, term, distance, null, null, -1,
                    null, null, firstNoticeDays, firstNoticeDistance, null, vehicleId,
                    null, notice, false, true, null, null, null, null)

            // The mileage unit symbol is filled in only when the garage list holds this vehicle.
            // Otherwise mileage_unit_string is not set.
            val model = GarageRepository.garageResponse?.carsList?.firstOrNull {
                it.id == presenter.vehicleModel?.vehicleId
            }
            if (model != null) {
                val units = presenter.database.catalogUnitMileageStore.getItems()
                var unit: CatalogUnitMileage? = null

                // Takes the first catalog unit whose id matches the vehicle's unit. With no match
                // the symbol is empty.
                for (u in units) {
                    if (u.id == model.mileage_unit_id) {
                        unit = u
                        break
                    }
                }

                unitName = unit?.symbol ?: ""
                reminder.mileage_unit_string = unitName

            }

            // The row is inserted before its REMINDER_ADD request is queued under the same local
            // id, which ties the two together.
            presenter.database.checklistReminderDao().insert(reminder)
            presenter.database.pendingRequestDao().insert(PendingRequest(
                    null, "REMINDER_ADD", id.toLong(),
                    vehicleId.toLong(), 0L))
            presenter.view().showProgress(false)
            presenter.view().onSaveFinished()
            EventBus.getDefault().post(ChecklistHub())
        }
    }

    /**
     * Keeps every argument of the update request so onFailure can apply the edit to the loaded
     * reminder.
     */
    internal class EditCallback(private val checklistId: Int,
                                private val vehicleId: Int,
                                private val presenter: AddEditReminderPresenter,
                                private val name: String,
                                private val value: Int,
                                private val startDate: String,
                                private val tolerance: Int?,
                                private val dueDate: String?,
                                private val term: Int?,
                                private val distance: Int?,
                                private val repeated: Boolean,
                                private val notice: String?,
                                private val firstNoticeDays: Int?,
                                private val firstNoticeDistance: Int?)
        : ArbaCallback<ChecklistResponse>() {

        override fun onResponse(response: Response<ChecklistResponse>?) {
            val model = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleModel?.vehicleId }
            if (model != null) App.component.syncManager().syncVehicleTimelines(listOf(model))
            presenter.view().showProgress(false)
            presenter.view().onSaveFinished()
        }

        // The request failed: update the stored reminder and queue the edit for a later sync.
        override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) {
            // An offline edit needs the reminder loaded in loadReminder. Without it only an error
            // toast appears and the progress is not hidden.
            if (presenter.reminder != null) {
                val now = Calendar.getInstance()
                var percent = 0
                var diff = 0
                var color = "#4CD964"
                // Same percent and color rule as in AddCallback, from the presenter's current
                // start and due dates.
                if (presenter.dueDate != null) {
                    diff = presenter.diffInDays(presenter.dueDate!!, presenter.startDate)
                    val onGo = presenter.diffInDays(now, presenter.startDate)
                    if (diff > 0 && onGo > 0) {
                        percent = (onGo.toFloat() / diff * 100).roundToInt()
                        if (percent > 100) {
                            color = "#FF2D55"
                        }
                        if (percent <= 0) {
                            percent = 0
                        }
                    }
                }
                // Changes the presenter's own reminder object in place, so the copy in memory
                // matches the row written below.
                presenter.reminder?.apply {
                    this.vehicleId = this@EditCallback.vehicleId
                    this.name = this@EditCallback.name
                    this.currentValue = value
                    this.date = DateUtils2.reformatDate(startDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
                    // checkpoint takes the tolerance value, with -1 when it is missing, the same
                    // as on create.
                    this.checkpoint = tolerance ?: -1
                    this.checkpointDate = if (dueDate != null) DateUtils2.reformatDate(dueDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss") else null
                    this.period = term
                    this.interval = distance
                    this.isRepeatable = repeated.booleanToInt()
                    this.notes = notice
                    this.first_notice_days = firstNoticeDays
                    this.first_notice_distance = firstNoticeDistance
                    this.checklistTypeId = presenter.reminderType?.id
                    this.color = color
                    this.percent = percent
                }

                // The row is updated, then a REMINDER_EDIT is queued under the server checklist
                // id.
                presenter.database.checklistReminderDao().update(presenter.reminder!!)
                presenter.database.pendingRequestDao().insert(PendingRequest(
                        null, "REMINDER_EDIT", checklistId.toLong(),
                        vehicleId.toLong(), 0L))
                presenter.view().showProgress(false)
                presenter.view().onSaveFinished()

                EventBus.getDefault().post(ChecklistHub())
            } else {
                App.component.toaster().showToast(R.string.all_some_error)
            }

        }
    }
}
