/*
 * Lets the tank calculator presenter hand its fetched stats to a view.
 */
package com.melvania.arba.new_pack.calculator.fuel

import com.melvania.arba.api.models.CalculatorModel
import com.melvania.arba.new_pack.mvp.MvpView

interface TankCalculatorView: MvpView {
    fun showCalculatorResult(calculatorModel: CalculatorModel)
}
