/*
 * Saves workshop appointments for a CloseableView and marks existing ones complete through the
 * repository. Each method enqueues one request through an ArbaCallback bound to the view. On
 * success the view is closed, with a toast first in the save path. Saving also flags the car in
 * the shared GarageRepository.carFlagCache, and completing sets GarageRepository.garageLoaded.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.Appointment
import com.melvania.arba.api.responses.AppointmentsResponse
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.vehicle_dsb.view.CloseableView
import retrofit2.Response

class AppointmentPresenter(view: CloseableView) : BasePresenter<CloseableView>(view) {

    override fun init() {}

    private fun showSaved(appointment: Appointment) {
        App.getAppComponent().toaster.showToast(R.string.data_saved)
        view.close()
    }

    /**
     * Flags the car id as changed in the shared cache, and a null id records nothing.
     */
    private fun markChanged(id: Int?) {
        if (id != null) {
            GarageRepository.carFlagCache.put(id.toInt(), true)
        }
    }

    fun completeAppointment(appointment: Appointment) {
        // Sets statusId to 3 before sending. id must be non-null, or the !! throws before any
        // request is made.
        appointment.statusId = 3
        App.getAppComponent().repository.updateAppointment(appointment.id!!, appointment)
            .enqueue(object : ArbaCallback<AppointmentsResponse>(view) {
                // Runs for any delivered response without reading the body, so garageLoaded is set
                // and the view closes even on an empty reply.
                override fun onResponse(response: Response<AppointmentsResponse>) {
                    GarageRepository.garageLoaded = true
                    view.close()
                }
            })
    }

    fun saveAppointment(
        id: Int?, carId: Int?, companyId: Int, dsbId: Int?,
        date: String, comment: String, phone: String
    ) {
        view.showLoading()

        val appointment = Appointment()
        appointment.userId = App.getAppComponent().preferences().userId
        // carId and dsbId are declared nullable but must be non-null here, because either null
        // throws NullPointerException before the request.
        appointment.carId = carId!!
        appointment.companyId = companyId
        appointment.dsbId = dsbId!!
        appointment.appointmentDate = date
        // Empty inputs are sent as null rather than as empty strings, so comment "" becomes null.
        appointment.comment = comment.ifEmpty { null }
        appointment.phone = phone.ifEmpty { null }

        // A null id creates a new appointment; otherwise the same object updates the appointment
        // with that id.
        if (id == null) {
            App.getAppComponent().repository.createAppointment(appointment).enqueue(object : ArbaCallback<AppointmentsResponse>(view) {
                override fun onResponse(response: Response<AppointmentsResponse>?) {
                    // Success counts only when the body lists at least one appointment. A null
                    // response, a null body or an empty list skips the cache mark, the toast and
                    // the close.
                    response?.body()?.appointments?.firstOrNull()?.let {
                        markChanged(carId)
                        showSaved(it)
                    }
                }
            })
        } else {
            App.getAppComponent().repository.updateAppointment(id, appointment).enqueue(object : ArbaCallback<AppointmentsResponse>(view) {
                override fun onResponse(response: Response<AppointmentsResponse>?) {
                    response?.body()?.appointments?.firstOrNull()?.let {
                        markChanged(carId)
                        showSaved(it)
                    }
                }
            })
        }
    }
}
