/*
 * A no-argument action whose invocation has no effect.
 */
package com.melvania.arba.vehicle_dsb

object ClearCategoriesAction : () -> Unit {

    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {}

}
