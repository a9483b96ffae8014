/*
 * Checks where the splash screen sends the user. Without a session it goes to sign-in. A signed-in
 * user with an empty garage goes to adding a vehicle. When the garage request fails with a server
 * error, the user still reaches the main screen. Each test builds the splash and reads the first
 * activity it starts.
 */
package com.melvania.arba;

import android.content.Intent;

import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void backend() {
        // Runs once before the class's tests, so the backend state is shared and each test
        // registers its own account.
        ArbaTestSupport.backend();
    }

    @Test
    public void withoutASessionTheStartOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithAnEmptyGarageIsSentToAddAVehicle() {
        ArbaTestSupport.register("dan@example.org", "secret4");
        // Taking the start that follows the sign-in lets the sign-in finish, so the splash built
        // below finds a session.
        ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn("dan@example.org", "secret4"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(CarCreatingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A garage answer without a garage (a server error) goes on with the saved garage, as a network failure does, and does not stop at the splash. */
    @Test
    public void aServerErrorForTheGarageStillOpensTheApp() {
        ArbaTestSupport.register("eve@example.org", "secret5");
        ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn("eve@example.org", "secret5"));
        // The backend is told to answer the garage path with status 500, so the splash gets an
        // error instead of a garage.
        ArbaTestSupport.serverFails(500, "/getGarage", Integer.MAX_VALUE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
