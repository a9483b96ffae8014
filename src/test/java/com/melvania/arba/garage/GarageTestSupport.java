package com.melvania.arba.garage;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.RegisterResponse;

import retrofit2.Call;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** Accounts and garages for the garage, vehicle and account tests, through the app's own Repository. */
public final class GarageTestSupport {
    private GarageTestSupport() {
    }

    public static Repository api() {
        ArbaTestSupport.backend();
        return App.getAppComponent().getApi();
    }

    public static <T> Response<T> call(Call<T> call) {
        try {
            return call.execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the account and keeps its session in the app's preferences, as the sign-in does. */
    public static int signIn(String email, String password) {
        ArbaTestSupport.register(email, password);
        int id = session(email, password);
        // A place and a user name, as the registration's location search and the profile give them.
        call(api().updateUsernameAndLocation(email.substring(0, email.indexOf('@')), 1, null));
        return id;
    }

    /** Signs in with the app's login call and keeps the session; -1 when the backend refuses. */
    public static int session(String email, String password) {
        RegisterResponse body = call(api().loginUser("DEBUG_APP_KEY", "DEBUG_APP_SECRET", email, password, "push", "E", "en")).body();
        if (body == null) return -1;
        App.getAppComponent().getPreferences().onCode(body.getUserId());
        App.getAppComponent().getPreferences().onSecondText(body.getDeviceToken());
        return body.getUserId();
    }

    /** The signed-in user's stored record, every key the backend keeps (read with the given session). */
    public static com.google.gson.JsonObject settings(String deviceToken) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ArbaTestSupport.backend().url() + "getSettings").openConnection();
            c.setRequestProperty("Authorization", deviceToken);
            try (java.io.InputStream in = c.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as the launcher does: Splash syncs the catalogues and the garage, then opens MainActivity. */
    public static MainActivity startApp() {
        com.melvania.arba.SplashActivity splash = Robolectric.buildActivity(com.melvania.arba.SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, ArbaTestSupport.nextStartedActivity(splash)).setup().get();
    }

    public static MainActivity mainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Puts the fragment into the drawer host's container, as the app's screens are opened. */
    public static <F extends Fragment> F show(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Adds a car to the signed-in user's garage through the app's simple storeCar call; returns its id. */
    public static int addCar(String name, String year) {
        return call(api().addCarSimple(text(name), text("car"), text("3"), text("4"), text("107"), text(year), text("1"), text("1"), null))
                .body().getVehicleId();
    }

    public static okhttp3.RequestBody text(String value) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }

    /** Waits until the texts show under the root, letting frames pass so that lists lay out their rows. */
    public static void waitShown(android.view.View root, String... texts) {
        ArbaTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (String text : texts) if (!shows(root, text)) return false;
            return true;
        });
    }

    /** Whether a shown TextView under the root holds the text. */
    public static boolean shows(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)
                && root.isShown()) return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** The signed-in user's garage as the backend holds it. */
    public static GarageResponse garage() {
        return call(api().getGarage()).body();
    }
}
