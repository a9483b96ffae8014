/*
 * Contract for objects that can be asked to reload their content.
 */
package com.melvania.arba.new_pack.vehicle.callbacks

interface Refreshable {
    fun refresh()
}
