/*
 * Declares the one callback the presenter makes after a license number update gets a response.
 */
package com.melvania.arba.new_pack.mvp.vehicle.licenseplate

import moxy.MvpView

interface LicensePlateView : MvpView {
    fun onLicenseNumberUpdated()
}
