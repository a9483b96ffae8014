/*
 * Shows GarageFragment in MainActivity against the shared backend and waits for a car's label to
 * appear. It does this once for the signed-in user's own garage, with newInstance(-1), and once
 * for another user's id. The label waited for carries the year given to addCar but not the name
 * passed in, so the year is what tells the cars apart.
 */
package com.melvania.arba.garage.screens;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** A tall screen, so that the profile header, the group and its first car all lay out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GarageFragmentTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void myGarageListsMyCars() {
        GarageTestSupport.signIn("gina@example.org", "secret5");
        GarageTestSupport.addCar("Blue Volvo", "2001");
        MainActivity main = GarageTestSupport.mainActivity();
        GarageFragment garage = GarageTestSupport.show(main, GarageFragment.newInstance(-1));
        GarageTestSupport.waitShown(garage.requireView(), "Toyota Corolla E210, 2001");
    }

    @Test
    public void anotherUsersGarageShowsTheirCarsNotMine() {
        int owner = GarageTestSupport.signIn("hugo@example.org", "secret6");
        GarageTestSupport.addCar("Green Lada", "1987");
        // Signing in the second account switches the session, so the fragment is opened by this
        // viewer looking at the first account's garage.
        GarageTestSupport.signIn("ida@example.org", "secret7");
        GarageTestSupport.addCar("White Fiat", "2022");
        MainActivity main = GarageTestSupport.mainActivity();
        GarageFragment garage = GarageTestSupport.show(main, GarageFragment.newInstance(owner));
        GarageTestSupport.waitShown(garage.requireView(), "Toyota Corolla E210, 1987");
        // The viewer's own 2022 car must not appear in the other user's garage.
        assertFalse(GarageTestSupport.shows(garage.requireView(), "2022"));
    }
}
