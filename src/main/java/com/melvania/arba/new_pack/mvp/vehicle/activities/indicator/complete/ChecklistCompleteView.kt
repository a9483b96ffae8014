package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete

import g.c.a.h_2

/**
 * Deletion finishes with dismissView, and completion finishes with dismissWithResult.
 */
interface ChecklistCompleteView : h_2 {
    fun dismissView()
    fun dismissWithResult()
}
