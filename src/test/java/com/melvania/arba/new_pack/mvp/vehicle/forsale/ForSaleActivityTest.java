/*
 * Robolectric tests for selling a vehicle through its page. sell walks the whole path: it opens
 * the page, waits for the car's model and calls openSellActivity. It then builds ForSaleActivity
 * from the recorded intent, picks the currency at index 1, types the price and answers the map
 * pick with a fixed address and coordinates. After saving, if the form ended with RESULT_OK, sell
 * passes that result to the page's onActivityResult, and the page sends the sale to the backend.
 * The page field keeps the fragment so that a test can open the form again. The tests then poll
 * the stored car through stored.
 */
package com.melvania.arba.new_pack.mvp.vehicle.forsale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Currency;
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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Selling a vehicle: the vehicle page's "Sell" opens the form, whose answer the page sends to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ForSaleActivityTest {
    /**
     * Starts the shared backend once for the class.
     */
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /**
     * Set by sell and reused by a test that reopens the form from the same page.
     */
    private VehicleDetailsFragment page;

    /** Fills the sale form the page opens and hands its answer back to the page. */
    private ForSaleActivity sell(int carId, String price) {
        MainActivity main = GarageTestSupport.mainActivity();
        page = GarageTestSupport.show(main, VehiclePageFragment.specsById(carId, false));
        ArbaTestSupport.waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(carId) != null && GarageRepository.INSTANCE.getCarModelLive(carId).getValue() != null);
        page.openSellActivity();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ForSaleActivity form = Robolectric.buildActivity(ForSaleActivity.class, open).setup().get();
        // The currency label fills asynchronously; the test waits until it has text before opening
        // the list.
        ArbaTestSupport.waitUntil(() -> ((android.widget.TextView) form.findViewById(R.id.currencyTV)).getText().length() > 0);
        // The currency label opens the list; the pick shows on the label and is what the form sends.
        form.findViewById(R.id.currencyTV).performClick();
        ((MaterialSpinner) form.findViewById(R.id.currencySpinner)).getListView().performItemClick(null, 1, 1);
        // Records the padding before typing, so the assertion can check that typing keeps it
        // unchanged.
        int priceTop = form.findViewById(R.id.priceET).getPaddingTop();
        ((EditText) form.findViewById(R.id.priceET)).setText(price);
        // The typed price keeps the room its label gave it above the text.
        assertEquals(priceTop, form.findViewById(R.id.priceET).getPaddingTop());
        // The place is picked on the map page, which answers as GetLocationActivity does.
        form.findViewById(R.id.locationET).performClick();
        // Answers the map pick the form started, with the extras the form reads for address,
        // latitude and longitude.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("arg_address", "Damrak 1, Amsterdam").putExtra("arg_latitude", 52.37).putExtra("arg_longitude", 4.89));
        form.findViewById(R.id.saveBtn).performClick();
        ShadowActivity shadow = shadowOf(form);
        // Only an OK result reaches the page. A form that rejects its input, as with the text
        // price, never calls the page, so nothing is sent.
        if (shadow.getResultCode() == Activity.RESULT_OK) page.onActivityResult(2004, shadow.getResultCode(), shadow.getResultIntent());
        // Runs the main-looper work the page queued in response to the result.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Fetches the car fresh from the backend on each call.
     */
    private CarModel stored(int carId) {
        return GarageTestSupport.call(GarageTestSupport.api().getCarByIdNew(carId)).body().getCar();
    }

    @Test
    public void aPriceOffersTheVehicleForSale() {
        GarageTestSupport.signIn("jon@example.org", "secret8");
        int car = GarageTestSupport.addCar("Grey Audi", "2011");
        // The price is typed with a space, "12 500", and the wait shows it is stored as the number
        // 12500.
        ForSaleActivity form = sell(car, "12 500");
        ArbaTestSupport.waitUntil(() -> stored(car).sellPrice == 12500);
        // The spinner's selected index indexes the currencies kept in preferences; the label and
        // the stored currency id must both match that entry.
        Currency picked = App.getAppComponent().preferences().getCurrencies()
                .get(((MaterialSpinner) form.findViewById(R.id.currencySpinner)).getSelectedIndex());
        assertEquals(picked.name, ((TextView) form.findViewById(R.id.currencyTV)).getText().toString());
        assertEquals(picked.id, (int) stored(car).sellCurrencyId);
        assertEquals("Damrak 1, Amsterdam", stored(car).locationDescription);
        // The typed price keeps the light box of the currency beside it.
        assertEquals(((android.graphics.drawable.GradientDrawable) form.findViewById(R.id.currencyTV).getBackground()).getColor().getDefaultColor(),
                ((android.graphics.drawable.GradientDrawable) form.findViewById(R.id.priceET).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void clearingTheFormDropsTheStoredPlace() {
        GarageTestSupport.signIn("lea@example.org", "secret7");
        int car = GarageTestSupport.addCar("White Fiat", "2015");
        sell(car, "9 000");
        ArbaTestSupport.waitUntil(() -> "Damrak 1, Amsterdam".equals(stored(car).locationDescription));
        // Also waits for the repository copy, so that the reopened form is filled from the stored
        // sale.
        ArbaTestSupport.waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(car).getValue().getCar().sellPrice == 9000);
        // Opened again, the form shows the sale; Clear empties it and a new price alone sends no place.
        page.openSellActivity();
        ForSaleActivity form = Robolectric.buildActivity(ForSaleActivity.class,
                shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent).setup().get();
        // The location field gets its text from the stored sale; the wait lets it fill before
        // Clear is pressed.
        ArbaTestSupport.waitUntil(() -> ((TextView) form.findViewById(R.id.locationET)).getText().length() > 0);
        form.findViewById(R.id.clearTV).performClick();
        ((EditText) form.findViewById(R.id.priceET)).setText("8000");
        form.findViewById(R.id.saveBtn).performClick();
        // After Clear and a new price, the result intent carries no address and no latitude, so
        // the page sends no place.
        Intent answer = shadowOf(form).getResultIntent();
        assertEquals(null, answer.getStringExtra("arg_address"));
        assertFalse(answer.hasExtra("arg_latitude"));
    }

    @Test
    public void aPriceThatIsNotANumberIsNotSent() {
        GarageTestSupport.signIn("kim@example.org", "secret9");
        int car = GarageTestSupport.addCar("Black Kia", "2012");
        // "cheap" is not a number, so the form stays open and the stored sell price stays at 0.
        assertFalse(sell(car, "cheap").isFinishing());
        assertEquals(0, stored(car).sellPrice);
    }
}
