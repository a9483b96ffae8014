/*
 * Lets the presenter close the completion screen, either plainly or with a result.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete

import moxy.MvpView

interface ChecklistCompleteView : MvpView {
    fun dismissView()
    fun dismissWithResult()
}
