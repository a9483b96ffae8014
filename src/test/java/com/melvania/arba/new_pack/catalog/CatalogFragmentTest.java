/*
 * Adds entries to the personal catalogue through CatalogFragment and checks that each is both
 * stored on the server and listed. A fuel mark is typed into the add dialog opened from the
 * toolbar. A driving location comes back from the map screen as an activity result. That catalogue
 * is reached through the car page's add menu and the refuelling form's station field, with the
 * Premium pack active.
 */
package com.melvania.arba.new_pack.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.catalog.CatalogType;
import com.melvania.arba.api.models.catalog.DrivingLocationDtoOut;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class CatalogFragmentTest {
    @Test
    public void aFuelMarkAddedToThePersonalCatalogueIsStoredAndListed() throws Exception {
        VehicleTestSupport.ownerWithSampleCar();
        CatalogFragment catalog = CatalogFragment.Companion.newInstance(CatalogType.FUEL_MARK, null, null, null);
        VehicleTestSupport.show(catalog);
        // The toolbar action opens the add dialog, which is then taken as the latest dialog shown.
        catalog.requireView().findViewById(ViewIds.toolbarAction).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(ViewIds.nameET)).setText("Shell V-Power");
        add.findViewById(ViewIds.saveButton).performClick();

        RecyclerView list = catalog.requireView().findViewById(ViewIds.catalogRV);
        // First waits for the server to hold the mark, then for the list to show it. stored
        // queries the catalogue's English fuel marks on each poll.
        ArbaTestSupport.waitUntil(() -> stored("Shell V-Power"));
        // The list check is given the name with its space removed.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(list, "ShellV-Power"));
    }

    @Test
    public void aDrivingLocationPickedOnTheMapIsStoredAndListed() throws Exception {
        NewAccountVehicleTest.newAccount("dana.road@example.org");
        // The owner has bought the Premium pack (the station picker's paywall): the purchase as PluginsPresenter records it.
        VehicleTestSupport.api().activatePlugin(VehicleTestSupport.api().getGarage().execute().body().carsList.get(0).id, 1, "GPA.0001").execute();
        MainActivity main = NewAccountVehicleTest.restarted();
        // The car's page -> its add button -> refuelling -> the station field opens the driving-location catalogue.
        main.getSupportFragmentManager().findFragmentById(R.id.container_main).requireView().findViewById(ViewIds.vehicleFab).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonsLayout)).getChildAt(0).performClick();
        // Each click commits a fragment transaction. Executing pending ones makes the new fragment
        // the one found in the main container.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().findFragmentById(R.id.container_main).requireView().findViewById(R.id.stationTV).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // After the station field's click, the driving-location catalogue is in the main
        // container.
        CatalogFragment catalog = (CatalogFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        // Here the toolbar action starts the map screen for a result rather than opening a dialog.
        catalog.requireView().findViewById(ViewIds.toolbarAction).performClick();
        // The map page answers as GetLocationActivity's accept does for a new location.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("arg_driving_location", new DrivingLocationDtoOut(null, 52.37, 4.89, "Damrak 1", "Harbour pumps", null, CatalogType.DRIVING_LOCATION.getMapObjectTypeId())));

        RecyclerView list = catalog.requireView().findViewById(ViewIds.catalogRV);
        // The expected text is the location's name followed by its address, both with spaces
        // removed.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(list, "HarbourpumpsDamrak1"));
        // The stored check reads the first 50 catalogue locations in English and matches by
        // address.
        assertTrue(VehicleTestSupport.api().getCatalogLocations("en", 0, 50).execute().body().stream().anyMatch(l -> "Damrak 1".equals(l.getAddress())));
    }

    /**
     * Wraps IOException in an unchecked exception, so the check fits a polled lambda, which cannot
     * throw checked exceptions.
     */
    private static boolean stored(String name) {
        try {
            return VehicleTestSupport.api().getCatalogFuelMarks("en").execute().body().stream().anyMatch(m -> name.equals(m.getName()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
