package com.melvania.arba.new_pack;

import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

/** A signed-in owner with the sample car, and the app's screens opened in MainActivity. */
public final class VehicleTestSupport {
    private static int accounts;

    private VehicleTestSupport() {
    }

    public static Repository api() {
        return App.getAppComponent().getApi();
    }

    /** Registers and signs in a new owner as LoginPresenter does, then adds the sample car; returns its id. */
    public static int ownerWithSampleCar() {
        ArbaTestSupport.backend();
        String email = "owner" + (++accounts) + "@example.org";
        ArbaTestSupport.register(email, "secret1");
        try {
            RegisterResponse login = api().loginUser("YOUR_API_KEY", "YOUR_API_SECRET", email, "secret1", "", "E", "en")
                    .execute().body();
            App.getComponent().provideCache().onCode(login.getUserId());
            App.getComponent().provideCache().onSecondText(login.getDeviceToken());
            api().addSampleCar().execute();
            return api().getGarage().execute().body().carsList.get(0).id;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity and shows the fragment in its container, as the app's screens replace it. */
    public static MainActivity show(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commitNow();
        return main;
    }
}
