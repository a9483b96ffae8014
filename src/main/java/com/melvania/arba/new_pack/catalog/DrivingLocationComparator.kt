/*
 * Sorts catalog items by their DrivingLocation id, highest first; the cast fails for items holding
 * any other data.
 */
package com.melvania.arba.new_pack.catalog

import com.melvania.arba.api.models.catalog.CatalogItem
import com.melvania.arba.api.models.catalog.DrivingLocation

class DrivingLocationComparator : java.util.Comparator<CatalogItem> {
    override fun compare(
        o1: CatalogItem,
        o2: CatalogItem
    ): Int {
        return compareValues((o2.data as DrivingLocation).id, (o1.data as DrivingLocation).id)
    }
}
