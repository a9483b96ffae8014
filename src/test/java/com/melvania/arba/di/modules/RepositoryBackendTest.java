/*
 * Runs a whole account flow through the app's Repository against a Backend started for each test:
 * register, a refused login, a real login, adding a car and reading the garage back. The @Before
 * hook starts the backend and puts its URL in the arba.api.url system property before the test
 * builds its client. The @After hook clears the property and stops the server, so tests do not
 * share a backend.
 */
package com.melvania.arba.di.modules;

import android.content.Context;
import com.google.gson.Gson;
import com.melvania.arba.App;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.ErrorLoginResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own Repository, built as NetworkModule builds it, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryBackendTest {
    /**
     * One server per test, set in start and stopped in stop.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        System.setProperty("arba.api.url", backend.url());
    }

    @After
    public void stop() {
        // Clearing the property as well as stopping the server keeps a later test from seeing this
        // test's address.
        System.clearProperty("arba.api.url");
        backend.stop();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void registerLogInAddAVehicleAndReadItBackInTheGarage() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Built from provideCache upward through the module's own provider chain, so the test goes
        // through the app's client and Retrofit setup rather than a hand-made one.
        Repository api = NetworkModule.provideRepository(
                NetworkModule.provideRetrofit(NetworkModule.provideClient(NetworkModule.provideCache(context))));
        // As RegisterPresenter sends it: the password rides in the push_token part.
        assertTrue(api.registerUser(text("DEBUG_APP_KEY"), text("DEBUG_APP_SECRET"), text("ann@example.org"), text("Ann"),
                null, null, text("secret"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null).execute().body().success);

        // A wrong password must fail. Its message is parsed from errorBody as an
        // ErrorLoginResponse, because Retrofit's body() is null on an unsuccessful response.
        Response<RegisterResponse> wrong = api.loginUser("YOUR_API_KEY", "YOUR_API_SECRET", "ann@example.org", "guess", "", "E", "en").execute();
        assertEquals("Wrong e-mail or password.", new Gson().fromJson(wrong.errorBody().charStream(), ErrorLoginResponse.class).text);
        RegisterResponse login = api.loginUser("YOUR_API_KEY", "YOUR_API_SECRET", "ann@example.org", "secret", "", "E", "en").execute().body();
        // The device token from the real login is stored in preferences before the calls that
        // change and read this account's garage.
        App.getAppComponent().preferences().onSecondText(login.getDeviceToken());

        assertTrue(api.addCarSimple(text("Golf"), text("car"), text("4"), text("6"), text("108"), text("2018"), text("4"), text("1"), null)
                .execute().isSuccessful());
        // The account is new, so the first car in its garage is the one just added.
        GarageResponse garage = api.getGarage().execute().body();
        assertEquals("Golf", garage.carsList.get(0).name);
        assertEquals("Volkswagen", garage.carsList.get(0).makerModel.getName());
    }
}
