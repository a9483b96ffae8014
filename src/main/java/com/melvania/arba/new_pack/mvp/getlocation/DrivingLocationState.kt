/*
 * Holds a driving location, a pickup flag and mutable coordinates, point of interest and address,
 * inside a presenter with no methods.
 */
package com.melvania.arba.new_pack.mvp.getlocation

import com.melvania.arba.api.models.catalog.DrivingLocationDtoOut
import com.google.android.gms.maps.model.PointOfInterest
import moxy.MvpPresenter
import moxy.MvpView

class DrivingLocationState(
    val drivingLocation: DrivingLocationDtoOut?,
    val pickup: Boolean
) : MvpPresenter<MvpView>() {
    /**
     * Both coordinates stay 0.0 until a caller sets them.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var pointOfInterest: PointOfInterest? = null
    var address: String = ""
}
