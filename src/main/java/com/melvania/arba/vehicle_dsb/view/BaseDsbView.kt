/*
 * Adds no members to BaseView; it only gives these views a shared type.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView

interface BaseDsbView : BaseView {
}
