/*
 * Checks that the creator of a company can edit it from the company page. The test reaches the
 * page through the directory, opens the toolbar menu dialog and picks edit. It then renames the
 * company and saves. Finally it checks on the server that the new name stuck and that the services
 * and makers given at creation are still there.
 */
package com.melvania.arba.services.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.row;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanyOwnerTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }

    @Test
    public void theCreatorEditsTheCompanyFromItsPageAndKeepsItsServicesAndMakers() {
        NewAccountVehicleTest.newAccount("garage.owner@example.org");
        // Two makers and two services, so the check after saving can see whether any were dropped.
        int id = ServicesTestSupport.company("Brake Bay", new int[]{2, 3}, new int[]{12, 21});
        MainActivity main = ServicesTestSupport.directory("brake bay");
        row(main.findViewById(R.id.rvServiceCards), "Brake Bay").performClick();
        // The owner is a member: the page offers its menu.
        waitUntil(() -> "Main street 1".equals(text(screen(main), R.id.tvServiceAddress))
                && screen(main).findViewById(R.id.tv_toolbar_next).getVisibility() == View.VISIBLE);
        // For a member the toolbar's next button opens a menu dialog rather than saving.
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The dialog's edit item must carry the edit label before it is tapped.
        assertEquals(main.getString(R.string.dialog_car_more_edit), text(menu.getWindow().getDecorView(), R.id.tv_dialog_more_edit));
        menu.findViewById(R.id.tv_dialog_more_edit).performClick();
        // The edit form is filled from the server; waiting for the name avoids typing into a form
        // that is not loaded yet.
        waitUntil(() -> "Brake Bay".equals(text(screen(main), R.id.et_company_name)));
        ((EditText) screen(main).findViewById(R.id.et_company_name)).setText("Brake Bay North");
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        // Polls the server until the save has arrived.
        waitUntil(() -> "Brake Bay North".equals(call(App.getAppComponent().getApi().getCompany(id)).company.name));
        com.melvania.arba.api.models.CompanyModel saved = call(App.getAppComponent().getApi().getCompany(id)).company;
        // Both services survive the save.
        assertEquals(2, saved.serviceFilters.size());
        // The second car filter is maker 3, which assumes the server returns makers in the order
        // {2, 3} they were given.
        assertEquals(3, saved.carFilters.get(1).getMarkId());
    }
}
