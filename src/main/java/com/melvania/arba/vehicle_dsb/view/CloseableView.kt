/*
 * The smallest contract beyond BaseView: a view that can be closed.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView

interface CloseableView : BaseView {
    fun close()
}
