package com.melvania.arba.new_pack.service.details

import com.melvania.arba.api.models.Appointment
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.models.DsbModel
import com.melvania.arba.api.models.Todo
import moxy.MvpView

interface VehicleDetailsView : MvpView {
    fun showCar(car: CarModel)
    /**
     * showProgress receives the presenter's full flag from applyDsb.
     */
    fun showDsb(dsb: DsbModel, showProgress: Boolean)
    fun showAppointment(appointment: Appointment?)
    fun showCompanies(companies: List<CompanyModel>)
    fun setContractActive(active: Boolean)
    fun setLoading(showProgress: Boolean)
    fun showDsbCompany(company: CompanyModel)
    fun showTodos(todos: List<Todo>)
    fun showVin(vin: String)
}
