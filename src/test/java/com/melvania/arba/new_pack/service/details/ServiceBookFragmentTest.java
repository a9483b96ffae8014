/*
 * A Robolectric test of ending a service contract from a connected car's service book.
 * connectedCar sets up the car, and element 0 of its result is the car id. The vehicle page is
 * shown first so that GarageRepository holds the car. Then ServiceBookFragment is shown, the test
 * waits for its unread count label and presses disconnect. It confirms the dialog and polls the
 * backend until the car lists no active contract. With inactive contracts included, the first one
 * must report not active. ServicesTestSupport.settle runs after the test.
 */
package com.melvania.arba.new_pack.service.details;

import android.app.Dialog;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.connectedCar;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ServiceBookFragmentTest {
    @After
    public void settle() {
        // Runs ServicesTestSupport.settle after the test.
        ServicesTestSupport.settle();
    }


    @Test
    public void theServiceBookOfAConnectedCarEndsTheContractOnConfirm() {
        int[] connected = connectedCar("Motor Works");
        MainActivity main = main();
        // The vehicle page loads the car that its service book tab shows.
        VehicleDetailsFragment page = VehicleDetailsFragment.createInstanceForTab(connected[0], 0);
        show(main, page);
        // The service book shows the car that the page loads, so the test waits for the
        // repository's value before opening the book.
        waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(connected[0]).getValue() != null);
        show(main, ServiceBookFragment.Companion.newInstance(connected[0]));
        // The unread label reading "( 0 )" shows that the book has finished loading before
        // disconnect is pressed.
        waitUntil(() -> "( 0 )".equals(text(screen(main), R.id.tvServiceBookQuestionUnread)));
        screen(main).findViewById(R.id.btnDisconnectVehicle).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDialogPosBtn).performClick();
        int user = App.getComponent().session().getUserId();
        // With the flag false, the test expects an empty contract list once the contract has
        // ended.
        waitUntil(() -> call(App.getAppComponent().getApi().getVehicleContracts(user, connected[0], false)).getServiceContracts().isEmpty());
        // With the flag true, the ended contract is still listed, and the test checks that it is
        // inactive.
        List<VehicleContractModel> all = call(App.getAppComponent().getApi().getVehicleContracts(user, connected[0], true)).getServiceContracts();
        assertFalse(all.get(0).isActive());
    }
}
