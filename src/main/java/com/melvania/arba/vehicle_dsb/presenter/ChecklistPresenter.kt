/*
 * Deletes, loads and saves a single vehicle checklist item for a ChecklistView through the
 * repository. Each call shows loading first, then enqueues a request whose ArbaCallback either
 * closes the view or fills the form. saveChecklistItem turns incomplete value pairs into -1 and
 * incomplete date pairs into empty strings before sending. It creates or updates depending on
 * whether checklistId is null.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.Checklist
import com.melvania.arba.api.responses.ChecklistResponse
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.vehicle_dsb.view.ChecklistView
import retrofit2.Response

class ChecklistPresenter(view: ChecklistView) : BasePresenter<ChecklistView>(view) {

    override fun init() {}

    /**
     * checklistId must be non-null, or the !! throws before any request is made.
     */
    fun deleteItem(checklistId: Int?) {
        view.showLoading()
        val salesRequest = App.getAppComponent().repository.deleteVehicleChecklistItem(checklistId!!)
        salesRequest.enqueue(object : ArbaCallback<ChecklistResponse>(view) {
            override fun onResponse(response: Response<ChecklistResponse>?) {
                // The toast and the close run for any delivered response, without checking the
                // body.
                App.getAppComponent().toaster.showToast(R.string.successfully_deleted)
                view.close()
            }
        })
    }

    fun loadChecklist(vehicleId: Int, checklistId: Int?) {
        view.showLoading()
        // The arguments are passed by position: the checklist id, a null, the vehicle id, three
        // flags and the user's language code.
        val topSellers = App.getAppComponent().repository.getVehicleChecklist(
            checklistId,
            null,
            vehicleId,
            false,
            true,
            true,
            App.getAppComponent().preferences().langCode
        )
        topSellers.enqueue(object : ArbaCallback<ChecklistResponse>(view) {
            override fun onResponse(response: Response<ChecklistResponse>?) {
                // The view is updated only when a checklistId was given and the list holds that
                // checklist; otherwise the form stays empty.
                if (checklistId?.toInt() != null && response != null) {
                    // A missing body or checklist list ends the callback with no update to the
                    // view.
                    val checklist = response.body()?.checklist ?: return
                    view.showChecklist(checklist.firstOrNull { it.id == checklistId } ?: return)
                }
            }
        })
    }

    fun saveChecklistItem(
        checklistId: Int?, vehicleId: Int, name: String,
        fromValue: String, fromDate: String, targetValue: String, targetDate: String
    ) {
        view.showLoading()
        // Both numbers default to -1 and are replaced only when both inputs are filled, so
        // fromValue "1200" with an empty targetValue sends -1 and -1. toInt throws
        // NumberFormatException on text that is not a number.
        var currentValue = -1
        var checkpoint = -1
        if (fromValue.isNotEmpty() && targetValue.isNotEmpty()) {
            currentValue = fromValue.toInt()
            checkpoint = targetValue.toInt()
        }

        var requestedDate = ""
        var checkPointDate = ""
        // Dates are also sent only as a pair, each rewritten from dd.MM.yyyy to yyyy-MM-dd. If
        // either input is empty, both stay empty strings.
        if (fromDate.isNotEmpty() && targetDate.isNotEmpty()) {
            requestedDate = DateTimeUtils.convertDateFormat(fromDate, "dd.MM.yyyy", "yyyy-MM-dd")
            checkPointDate = DateTimeUtils.convertDateFormat(targetDate, "dd.MM.yyyy", "yyyy-MM-dd")
        }

        if (checklistId == null) {
            val checklistRequest = App.getAppComponent().repository.createVehicleChecklistItem(
                vehicleId.toInt(), name, currentValue, requestedDate, checkpoint, checkPointDate
            )
            checklistRequest.enqueue(object : ArbaCallback<ChecklistResponse>(view) {
                // Any delivered response closes the view, and the body is not read.
                override fun onResponse(response: Response<ChecklistResponse>?) {
                    view.close()
                }
            })
        } else {
            // The id is not set on this object; the item is addressed by the checklistId passed
            // alongside it.
            val checklist = Checklist()
            checklist.vehicleId = vehicleId
            checklist.name = name
            checklist.currentValue = currentValue
            checklist.checkpoint = checkpoint
            checklist.date = requestedDate
            checklist.checkpointDate = checkPointDate

            val checklistRequest =
                App.getAppComponent().repository.updateVehicleChecklistItem(checklistId, checklist)
            checklistRequest.enqueue(object : ArbaCallback<ChecklistResponse>(view) {
                override fun onResponse(response: Response<ChecklistResponse>?) {
                    view.close()
                }
            })
        }
    }


}
