/*
 * Exercises the company edit screen against the backend, each test working on a fresh company of a
 * newly signed-in owner. The edit helper shows the screen and waits for the server's data to load.
 * The tests then change fields and check the result either on the server or through the toast
 * shown. The toolbar's next button saves and its back button leaves a sub-screen.
 */
package com.melvania.arba.service_edit.fragments;

import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServiceEditFragmentTest {
    /**
     * Runs after every test, waiting for the app's requests still in flight so their answers do
     * not reach the next test.
     */
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    /**
     * Waiting for the name field to hold the stored name ensures the load has filled the form, so
     * edits made afterwards are not overwritten by it.
     */
    private MainActivity edit(int id, String name) {
        MainActivity main = main();
        show(main, ServiceEditFragment.newInstance(id));
        waitUntil(() -> name.equals(text(screen(main), R.id.et_company_name)));
        return main;
    }

    @Test
    public void theOwnerRenamesTheCompany() {
        signIn("Owner");
        // The id returned is used both to open the edit screen and to read the company back from
        // the server.
        int id = company("Oil Corner", new int[]{3}, new int[]{11});
        MainActivity main = edit(id, "Oil Corner");
        ((EditText) screen(main).findViewById(R.id.et_company_name)).setText("Oil Corner Plus");
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        // The save is asynchronous, so the company is fetched again until the new name arrives.
        waitUntil(() -> "Oil Corner Plus".equals(call(App.getAppComponent().getApi().getCompany(id)).company.name));
    }

    @Test
    public void aCompanyWithoutAPhoneIsNotSaved() {
        signIn("Owner");
        int id = company("Axle Yard", new int[]{3}, new int[]{12});
        MainActivity main = edit(id, "Axle Yard");
        ((EditText) screen(main).findViewById(R.id.et_company_name)).setText("Axle Yard Two");
        ((EditText) screen(main).findViewById(R.id.et_company_phone)).setText("");
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        // A blank phone makes the screen show the phone-required toast instead of saving.
        assertEquals(main.getString(R.string.text_comp_phone_set), ShadowToast.getTextOfLatestToast());
        // The stored name is still the original, so the rename typed above was not kept.
        assertEquals("Axle Yard", call(App.getAppComponent().getApi().getCompany(id)).company.name);
    }

    @Test
    public void theOwnerDeletesTheCompanyAfterVisitingTheWorkingHours() {
        signIn("Owner");
        int id = company("Brake Barn", new int[]{3}, new int[]{21});
        MainActivity main = edit(id, "Brake Barn");
        // Opens the working-hours sub-screen; its done button is the sign that it is shown.
        screen(main).findViewById(R.id.container_days_work).performClick();
        waitUntil(() -> screen(main).findViewById(R.id.btnDaysHoursDone) != null);
        screen(main).findViewById(R.id.tv_toolbar_back).performClick();
        // Back returns to the edit screen with its loaded name, before delete is tried from there.
        waitUntil(() -> "Brake Barn".equals(text(screen(main), R.id.et_company_name)));
        screen(main).findViewById(R.id.but_company_delete).performClick();
        waitUntil(() -> main.getString(R.string.text_comp_deleted).equals(ShadowToast.getTextOfLatestToast()));
    }
}
