package com.melvania.arba.new_pack;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.models.TimelineModel;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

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

    /** Starts the app as the launcher does: Splash syncs the catalogues and the garage, then opens MainActivity. */
    public static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Starts the app and shows the fragment in MainActivity's container, as the app's screens replace it. */
    public static MainActivity show(Fragment fragment) {
        MainActivity main = startApp();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commitNow();
        return main;
    }

    /** Whether a text under the view, spaces and separators dropped, contains the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().replaceAll("[\\s,.\u00a0]", "").contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The vehicle's events as the backend holds them, read through the app's own Repository. */
    public static TimelineModel timeline(int car) {
        try {
            return api().getTimelineEvents((long) car, null).execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the vehicle page on the timeline tab and its add dialog (the timeline FAB), once the car has loaded. */
    public static MainActivity vehicleTimelineDialog(int car) {
        VehicleDetailsFragment page = VehicleDetailsFragment.createInstanceForTab(car, 0);
        MainActivity main = show(page);
        TextView title = page.requireView().findViewById(ViewIds.toolbarInclude).findViewById(ViewIds.title);
        ArbaTestSupport.waitUntil(() -> title.getText().length() > 0);
        page.requireView().findViewById(ViewIds.vehicleFab).performClick();
        return main;
    }
}
