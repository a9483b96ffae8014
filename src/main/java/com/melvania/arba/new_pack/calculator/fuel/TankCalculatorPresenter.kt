/*
 * Gives a fuel-calculator screen what it needs about one tank: whether it is electric, its mileage
 * unit label and a currency. fetchCalculatorStats asks the API for calculator stats for tankId
 * without blocking. When the response has a body, the view gets it through showCalculatorResult.
 */
package com.melvania.arba.new_pack.calculator.fuel

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CalculatorModel
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.mvp.MvpPresenter
import retrofit2.Response

class TankCalculatorPresenter(private val tankId: Int, val tank: TankDtoIn) : MvpPresenter<TankCalculatorView>() {

    private val view get() = viewState
    /**
     * Only an exact match on the code "electric" counts, so case matters.
     */
    val isElectric = tank.fuel_type.code == "electric"
    val label = GarageRepository.getMileageUnitNameForCar(tankId)
    // Saved currency, or the first known one if the saved id is not in the list
    val currency: Currency = run {
        val currencies = App.getAppComponent().preferences().getCurrencies()
        val currencyId = App.getAppComponent().preferences().getCurrencyId()
        // An empty currency list makes currencies[0] throw.
        currencies.firstOrNull { it.id == currencyId } ?: currencies[0]
    }

    fun fetchCalculatorStats() {
        App.getAppComponent().api().getCalculatorStats(tankId).enqueue(object : ArbaCallback<CalculatorModel>(null, view) {
            override fun onResponse(response: Response<CalculatorModel>) {
                // A response with no body never reaches the view.
                if (response.body() != null) {
                    view.showCalculatorResult(response.body()!!)
                }
            }
        })
    }
}
