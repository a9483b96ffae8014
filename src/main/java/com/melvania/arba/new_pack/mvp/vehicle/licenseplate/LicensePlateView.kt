package com.melvania.arba.new_pack.mvp.vehicle.licenseplate

import g.c.a.h_2

interface LicensePlateView : h_2 {
    fun onLicenseNumberUpdated()
}
