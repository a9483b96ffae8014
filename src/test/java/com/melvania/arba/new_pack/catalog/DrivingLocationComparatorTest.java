/*
 * Sorts a small list with DrivingLocationComparator to check that catalogue items holding driving
 * locations are ordered by descending id.
 */
package com.melvania.arba.new_pack.catalog;

import static org.junit.Assert.assertEquals;

import com.melvania.arba.api.models.catalog.CatalogItem;
import com.melvania.arba.api.models.catalog.DrivingLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The personal catalogue of driving locations lists the newest location (highest id) first. */
public class DrivingLocationComparatorTest {

    /**
     * Builds a location whose only set fields are its id and name (coordinates zero), wrapped in a
     * catalogue item with the same name and id.
     */
    private static CatalogItem location(int id, String name) {
        DrivingLocation data = new DrivingLocation(id, null, null, null, name, null, null, 0.0, 0.0,
                null, null, null, null, null, null, null);
        return new CatalogItem(name, data, id);
    }

    @Test
    public void newestLocationsComeFirst() {
        List<CatalogItem> items = new ArrayList<>(Arrays.asList(
                location(3, "Home"), location(10, "Office"), location(7, "Station")));

        // Sorted in place: ids 3, 10 and 7 come out as 10, 7, 3, so Office, Station, Home.
        items.sort(new DrivingLocationComparator());

        assertEquals("Office", items.get(0).getName());
        assertEquals("Station", items.get(1).getName());
        assertEquals("Home", items.get(2).getName());
    }
}
