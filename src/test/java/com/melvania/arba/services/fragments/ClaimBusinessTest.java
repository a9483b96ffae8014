/*
 * Claims the seeded, unclaimed "Eastport Tyres" workshop as a new account, under Robolectric on a
 * 360x640dp screen. The test finds the workshop through the directory search, opens its page and
 * taps the claim line. It then enters the code digit by digit into the pin view's boxes, which
 * boxes() gathers. Finally it checks on the server that the company's ownership field became 1.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.row;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ClaimBusinessTest {
    /**
     * Waits for pending requests after each test so none answers into the next one.
     */
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }

    /** The start data's unclaimed workshop, claimed with the code user support sends (README: 4821). */
    @Test
    public void theClaimCodeMakesTheClaimerTheOwner() {
        NewAccountVehicleTest.newAccount("claimer@example.org");
        MainActivity main = ServicesTestSupport.directory("eastport");
        row(main.findViewById(R.id.rvServiceCards), "Eastport Tyres").performClick();
        // isShown requires the claim line and all of its ancestors to be visible, not just present
        // in the view tree.
        waitUntil(() -> screen(main).findViewById(R.id.rlServiceClaimBusinessLine) != null
                && screen(main).findViewById(R.id.rlServiceClaimBusinessLine).isShown());
        screen(main).findViewById(R.id.rlServiceClaimBusinessLine).performClick();
        waitUntil(() -> screen(main).findViewById(R.id.pinCode) != null);

        List<EditText> boxes = new ArrayList<>();
        // Collects the pin view's EditText boxes so that each can be given one digit.
        boxes(screen(main).findViewById(R.id.pinCode), boxes);
        for (int i = 0; i < boxes.size(); i++) {
            // Focus moves to each box before its digit is set, as typing would do.
            boxes.get(i).requestFocus();
            boxes.get(i).setText(String.valueOf("4821".charAt(i)));
        }
        ArbaTestSupport.screenshot(main, "claim_code");
        // Waits for the send button to become enabled before tapping it.
        waitUntil(() -> screen(main).findViewById(R.id.btnSendCode).isEnabled());
        screen(main).findViewById(R.id.btnSendCode).performClick();

        // The pin view leaving the screen marks the claim as finished, and only then is the server
        // queried.
        waitUntil(() -> screen(main).findViewById(R.id.pinCode) == null);
        CompanyModel company = call(App.getAppComponent().getApi().getWorkshopByName("eastport-tyres", 1, null, null)).company;
        assertEquals(1, company.ownership);
    }

    /** The pin view's boxes, in order. */
    private static void boxes(View view, List<EditText> out) {
        // Walks the tree depth first, so boxes are added in child order. Views that are neither
        // EditText nor ViewGroup are skipped.
        if (view instanceof EditText) out.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) boxes(((ViewGroup) view).getChildAt(i), out);
    }
}
