/*
 * Mutable holder for a tank's fuel type, capacity, unit and TankDtoIn, each starting null.
 */
package com.melvania.arba.api.models.catalog

import com.melvania.arba.api.models.TankDtoIn

class Tank {
    var fuelType: FuelType? = null
    var capacity: Int? = null
    var unit: CatalogUnit? = null
    var tankDtoIn: TankDtoIn? = null
}
