/*
 * Moxy view contract through which the presenter drives progress and finishing.
 */
package com.melvania.arba.new_pack.car

import moxy.MvpView

interface VehicleAddView : MvpView {
    fun showProgress(show: Boolean)

    fun onFinished()
}
