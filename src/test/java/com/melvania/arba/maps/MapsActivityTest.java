/*
 * Checks end to end that a company owner can set the company's location from the map picker and
 * that the chosen point is saved on the backend. A fresh account creates a company, and the test
 * opens its edit fragment and taps the location block. It builds MapsActivity from the intent that
 * screen started for a result and moves the map's camera. It then presses the picker's next button
 * and hands the picker's result back to the main activity. Finally it saves the edit and polls the
 * backend until the latitude matches, then checks the longitude.
 */
package com.melvania.arba.maps;

import android.content.Intent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.service_edit.fragments.ServiceEditFragment;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MapsActivityTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }

    @Test
    public void theOwnerPicksTheCompanysPlaceOnTheMap() {
        ArbaTestSupport.backend();
        // nanoTime makes the e-mail differ on each run, so registration gets a new account even if
        // the backend already holds earlier ones.
        String email = "owner." + System.nanoTime() + "@example.org";
        ArbaTestSupport.register(email, "secret1");
        MainActivity main = (MainActivity) ArbaTestSupport.startAndSignIn(email, "secret1");
        int id = company("Harbour Garage", new int[]{3}, new int[]{11});

        // The company's edit screen (its page offers Edit to members only), then the location block.
        show(main, ServiceEditFragment.newInstance(id));
        waitUntil(() -> "Harbour Garage".equals(text(screen(main), R.id.et_company_name)));
        screen(main).findViewById(R.id.container_geo_location).performClick();

        // This is null if the click started nothing for a result, and the test would then fail
        // with a NullPointerException here.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, pick).setup().get();
        // A one-slot array lets the callback lambda store the map, since a lambda may capture only
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waits both for the map and for the next button to become enabled before moving the
        // camera.
        waitUntil(() -> map[0] != null && maps.findViewById(R.id.tv_toolbar_next).isEnabled());
        // The point is given with five decimals so that the saved latitude can be compared as text
        // below.
        map[0].moveCameraByGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(46.48572, 30.74383), 14));
        ArbaTestSupport.screenshot(maps, "maps-pick");
        maps.findViewById(R.id.tv_toolbar_next).performClick();

        // The two activities are built separately, so the picker's result code and data are
        // delivered to the main activity by hand.
        shadowOf(main).receiveResult(pick, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        // The latitude is compared as the string the backend returns, so it must read exactly
        // 46.48572; the call repeats until the save is stored.
        waitUntil(() -> "46.48572".equals(call(App.getAppComponent().getApi().getCompany(id)).company.lat));
        CompanyModel stored = call(App.getAppComponent().getApi().getCompany(id)).company;
        // The longitude is parsed and compared within 1e-9, so a stored text such as 30.743830
        // still passes.
        assertEquals(30.74383, Double.parseDouble(stored.lng), 1e-9);
    }
}
