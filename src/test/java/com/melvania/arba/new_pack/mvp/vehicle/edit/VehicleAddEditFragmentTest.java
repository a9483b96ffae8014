package com.melvania.arba.new_pack.mvp.vehicle.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    private MainActivity main;

    /** Opens the vehicle's page and its menu. */
    private VehicleDetailsFragment menu(int car) {
        main = GarageTestSupport.mainActivity();
        VehicleDetailsFragment page = GarageTestSupport.show(main, VehiclePageFragment.specsById(car, false));
        ArbaTestSupport.waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(car) != null && GarageRepository.INSTANCE.getCarModelLive(car).getValue() != null);
        page.requireView().findViewById(R.id.rightButton).performClick();
        return page;
    }

    private CarModel stored(int carId) {
        return GarageTestSupport.call(GarageTestSupport.api().getCarByIdNew(carId)).body().getCar();
    }

    @Test
    public void editingRenamesTheVehicle() {
        GarageTestSupport.signIn("mia@example.org", "secret11");
        int car = GarageTestSupport.addCar("Old Name", "2010");
        menu(car);
        ShadowDialog.getLatestDialog().findViewById(R.id.editButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        VehicleAddEditActivity form = Robolectric.buildActivity(VehicleAddEditActivity.class, open).setup().get();
        EditText name = form.findViewById(R.id.vehicleNameET);
        assertEquals("Old Name", name.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        name.setText("New Name");
        form.findViewById(R.id.saveButton).performClick();
        ArbaTestSupport.waitUntil(() -> "New Name".equals(stored(car).name));
    }

    @Test
    public void deletingRemovesTheVehicleFromTheGarage() {
        GarageTestSupport.signIn("noah@example.org", "secret12");
        int car = GarageTestSupport.addCar("Doomed Car", "2005");
        menu(car);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ArbaTestSupport.waitUntil(() -> GarageTestSupport.garage().carsList.isEmpty());
    }
}
