/*
 * Robolectric tests that drive a vehicle page's menu against the test backend, covering editing
 * and deleting the vehicle. Each test signs in, creates a car through the API and then calls menu.
 * menu opens the page, waits until GarageRepository holds the car, and clicks the header's right
 * button, so the menu becomes the latest dialog. menu also stores the activity in main, and the
 * tests read the edit activity it started from there. Saves finish asynchronously, so the tests
 * poll with waitUntil and check results by reading the car back from the backend with stored.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing and deleting a vehicle from its page's menu. */
@RunWith(RobolectricTestRunner.class)
public class VehicleAddEditFragmentTest {
    /**
     * Starts the shared test backend once, before any test in the class signs in or creates a car.
     */
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /**
     * Set by menu, so menu must run before a test asks main for the intent the edit button
     * started.
     */
    private MainActivity main;

    /** Opens the vehicle's page and its menu. */
    private VehicleDetailsFragment menu(int car) {
        main = GarageTestSupport.mainActivity();
        VehicleDetailsFragment page = GarageTestSupport.show(main, VehiclePageFragment.specsById(car, false));
        // Both checks are needed because the repository's live object for the car can itself be
        // null before the page requests the car; the menu is opened only after the model has a
        // value.
        ArbaTestSupport.waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(car) != null && GarageRepository.INSTANCE.getCarModelLive(car).getValue() != null);
        page.requireView().findViewById(R.id.rightButton).performClick();
        return page;
    }

    /**
     * Reads the car from the backend on each call rather than from the app's repository, so each
     * assertion sees what the save actually stored.
     */
    private CarModel stored(int carId) {
        return GarageTestSupport.call(GarageTestSupport.api().getCarByIdNew(carId)).body().getCar();
    }

    @Test
    public void editingRenamesTheVehicle() {
        GarageTestSupport.signIn("mia@example.org", "secret11");
        int car = GarageTestSupport.addCar("Old Name", "2010");
        // Two tanks, as the form's save sends them.
        GarageTestSupport.call(GarageTestSupport.api().updateCar(car, new java.util.HashMap<>(), java.util.Map.<String, Object>of(
                "tanks_create[0][fuel_type_id]", 1, "tanks_create[0][max_volume]", 50, "tanks_create[0][unit_id]", 1,
                "tanks_create[1][fuel_type_id]", 5, "tanks_create[1][max_volume]", 60, "tanks_create[1][unit_id]", 3)));
        menu(car);
        ShadowDialog.getLatestDialog().findViewById(R.id.editButton).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // form from that intent itself.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        VehicleAddEditActivity form = Robolectric.buildActivity(VehicleAddEditActivity.class, open).setup().get();
        EditText name = form.findViewById(R.id.vehicleNameET);
        assertEquals("Old Name", name.getText().toString());
        // Advances the main looper by 400 ms so that the form's delayed work, such as filling the
        // model name and the tank rows, runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The model field names the sub-model too.
        assertEquals("Toyota Corolla E210", ((TextView) form.findViewById(R.id.vehicleModelTV)).getText().toString());
        // One row a tank; an emptied capacity is marked on its own row.
        LinearLayout tanks = form.findViewById(R.id.tanksLayout);
        assertEquals(2, tanks.getChildCount());
        // With two rows, the last child is the second tank, the one with capacity 60.
        EditText second = tanks.getChildAt(tanks.getChildCount() - 1).findViewById(R.id.tankCapacityET);
        second.setText("");
        form.findViewById(R.id.saveButton).performClick();
        // Drawables are separate instances, so the error background is matched through its
        // constant state.
        assertEquals(form.getDrawable(R.drawable.bg_et_vehicle_big_et_error).getConstantState(), second.getBackground().getConstantState());
        second.setText("60");
        name.setText("New Name");
        form.findViewById(R.id.saveButton).performClick();
        // The second save runs asynchronously, so the test polls the backend until the new name
        // appears.
        ArbaTestSupport.waitUntil(() -> "New Name".equals(stored(car).name));
        // The save keeps the sub-model.
        assertEquals("Toyota Corolla E210", stored(car).getCarModelName());
    }

    @Test
    public void savingAgainKeepsTheTankChangesOnce() {
        GarageTestSupport.signIn("liam@example.org", "secret13");
        int car = GarageTestSupport.addCar("Tank Car", "2012");
        GarageTestSupport.call(GarageTestSupport.api().updateCar(car, new java.util.HashMap<>(), java.util.Map.<String, Object>of(
                "tanks_create[0][fuel_type_id]", 1, "tanks_create[0][max_volume]", 50, "tanks_create[0][unit_id]", 1)));
        // The fuel types the tank row offers, as the catalogue sync stores them.
        com.melvania.arba.App.getAppComponent().db().getFuelTypeStore().setItems(GarageTestSupport.call(GarageTestSupport.api().getCatalogFuelTypes("en")).body());
        // The car now has one stored tank of 50 in the first unit.
        menu(car);
        ShadowDialog.getLatestDialog().findViewById(R.id.editButton).performClick();
        VehicleAddEditActivity form = Robolectric.buildActivity(VehicleAddEditActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The stored tank is swapped for a new one of 40.
        LinearLayout tanks = form.findViewById(R.id.tanksLayout);
        // Deleting the stored row and then adding one leaves the new row at index 0, so every
        // later lookup uses child 0.
        tanks.getChildAt(0).findViewById(R.id.itemDeleteIV).performClick();
        form.findViewById(R.id.tankAddButton).performClick();
        tanks.getChildAt(0).findViewById(R.id.fuelTypeTV).performClick();
        android.app.Dialog fuel = ShadowDialog.getLatestDialog();
        // Picks the first fuel type in the dialog that the row's fuel label opened; the stored
        // list set above supplies the choices.
        shadowOf((android.app.AlertDialog) fuel).clickOnItem(0);
        ((com.jaredrummler.materialspinner.MaterialSpinner) tanks.getChildAt(0).findViewById(R.id.tankCapacityUnitsSpinner)).getListView().performItemClick(null, 0, 0);
        ((EditText) tanks.getChildAt(0).findViewById(R.id.tankCapacityET)).setText("40");
        // The garage reload fails, so the form stays open and is saved again.
        ArbaTestSupport.serverFails(500, "getGarage", 1);
        form.findViewById(R.id.saveButton).performClick();
        // Waits until a dialog other than the fuel picker is shown. That dialog follows the first
        // save with its failed reload, and the form stays open for the second save.
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != fuel);
        form.findViewById(R.id.saveButton).performClick();
        ArbaTestSupport.waitUntil(form::isFinishing);
        // After two saves there is still one tank of 40. The repeated save does not create the new
        // tank twice or bring back the deleted one.
        assertEquals(1, stored(car).tanks.size());
        assertEquals(40f, stored(car).tanks.get(0).getMax_volume(), 0f);
    }

    @Test
    public void deletingRemovesTheVehicleFromTheGarage() {
        GarageTestSupport.signIn("noah@example.org", "secret12");
        int car = GarageTestSupport.addCar("Doomed Car", "2005");
        menu(car);
        // The menu's delete asks for confirmation; the positive button of that alert carries out
        // the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is an empty car list in the garage fetched from the backend.
        ArbaTestSupport.waitUntil(() -> GarageTestSupport.garage().carsList.isEmpty());
    }
}
