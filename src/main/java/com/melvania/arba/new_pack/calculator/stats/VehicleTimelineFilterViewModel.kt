/*
 * Empty presenter for the filter screen, adding nothing to MvpPresenter.
 */
package com.melvania.arba.new_pack.calculator.stats

import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.new_pack.mvp.MvpView

class VehicleTimelineFilterViewModel : MvpPresenter<MvpView>()
