/*
 * A view that can close itself and report whether its progress indicator is showing.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView

interface CloseableDialogView : BaseView{
    fun close()
    fun isProgressShown(): Boolean
}
