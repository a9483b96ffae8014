package com.melvania.arba.new_pack.garage.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.ViewIds;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;

/** A new account signed in on the app's screens, then back at the start with the sample car on its vehicle page. */
public final class OwnerPageSupport {
    private OwnerPageSupport() {
    }

    /** Signs in by the typed form, starts the app again (an empty garage asks for a first vehicle), takes the sample
     *  car, opens its page as the drawer's car list does and returns MainActivity once the car's page shows its name. */
    public static MainActivity ownerOnTheVehiclePage(String email) {
        ArbaTestSupport.backend();
        ArbaTestSupport.register(email, "secret1");
        ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn(email, "secret1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity first = Robolectric.buildActivity(CarCreatingActivity.class, ArbaTestSupport.nextStartedActivity(splash)).setup().get();
        ArbaTestSupport.waitUntil(() -> first.findViewById(R.id.laterButton) != null);
        first.findViewById(R.id.laterButton).performClick();
        Intent next = ArbaTestSupport.nextStartedActivity(first);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The car's page, as the drawer's car list opens it (MainActivity.openVehiclePage).
        int car;
        try {
            car = App.getAppComponent().getApi().getGarage().execute().body().carsList.get(0).id;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, VehicleDetailsFragment.createInstanceForTab(car, 0), VehicleDetailsFragment.TAG).commitNow();
        ArbaTestSupport.waitUntil(() -> {
            Fragment page = top(main);
            return page instanceof VehicleDetailsFragment && page.getView() != null
                    && ((TextView) page.requireView().findViewById(ViewIds.toolbarInclude).findViewById(ViewIds.title)).length() > 0;
        });
        return main;
    }

    /** The screen on top of MainActivity's container, after pending transactions have run. */
    public static Fragment top(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }
}
