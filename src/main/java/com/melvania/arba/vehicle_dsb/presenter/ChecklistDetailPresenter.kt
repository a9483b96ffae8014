/*
 * Binds a BaseDsbView to BasePresenter with an empty init and adds no behaviour of its own.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.vehicle_dsb.view.BaseDsbView

class ChecklistDetailPresenter(view: BaseDsbView) : BasePresenter<BaseDsbView>(view) {
    override fun init() { }


}
