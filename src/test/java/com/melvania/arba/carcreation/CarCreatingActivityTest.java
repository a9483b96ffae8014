/*
 * Tests CarCreatingActivity for a newly signed-in account. Skipping with the later button must
 * open MainActivity and leave the sample car in the garage, while a form with only a name must
 * start nothing and save nothing. Each test signs in its own account, so garage checks see only
 * that test's cars.
 */
package com.melvania.arba.carcreation;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-vehicle screen a new account reaches: the sample car, or a form that needs model and year. */
@RunWith(RobolectricTestRunner.class)
public class CarCreatingActivityTest {
    /**
     * Starts the test backend once, before every test of the class.
     */
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void theSampleCarFillsTheGarageAndOpensTheApp() {
        GarageTestSupport.signIn("olga@example.org", "secret13");
        CarCreatingActivity screen = Robolectric.buildActivity(CarCreatingActivity.class).setup().get();
        screen.findViewById(R.id.laterButton).performClick();
        Intent next = ArbaTestSupport.nextStartedActivity(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sample car", GarageTestSupport.garage().carsList.get(0).name);
    }

    @Test
    public void aNameWithoutModelAndYearIsNotSaved() {
        GarageTestSupport.signIn("paul@example.org", "secret14");
        CarCreatingActivity screen = Robolectric.buildActivity(CarCreatingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.vehicleNameET)).setText("My car");
        screen.findViewById(R.id.submitButton).performClick();
        // Idling lets work posted by the submit click run before the checks, so an empty garage
        // does not just mean a request still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(GarageTestSupport.garage().carsList.isEmpty());
    }
}
