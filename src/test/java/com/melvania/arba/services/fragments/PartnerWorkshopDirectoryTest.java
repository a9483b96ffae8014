/*
 * Covers the companies directory as reached from the drawer. The first test grants location
 * permissions and delivers a fixed location. It waits for the seeded partner "Northport Motors" to
 * be listed, then opens its page and waits for the connect button naming it. The second test opens
 * the service filter and starts the picker activity from the intent it sent. It checks that the
 * picker lists five services and that its rows and toolbar each lay out on one line.
 */
package com.melvania.arba.services.fragments;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerWorkshopDirectoryTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }

    @Test
    public void withALocationFixTheDirectoryListsThePartnerWorkshopWhosePageOffersToConnect() {
        // Permissions are granted before the account and screen start, so a location request made
        // at start-up is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = NewAccountVehicleTest.newAccount("finder@example.org");
        Location here = new Location("test");
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        // One fix is delivered before the directory opens, and again on every check further down.
        LocationServices.deliverLocation(here);
        main.findViewById(R.id.menu_companies).performClick();
        waitUntil(() -> main.findViewById(R.id.rvServiceCards) != null);
        RecyclerView cards = main.findViewById(R.id.rvServiceCards);
        // Re-delivering the fix on each check also reaches a location listener registered after
        // the first delivery; the list is laid out before its text is searched.
        waitUntil(() -> {
            LocationServices.deliverLocation(here);
            return shows(CommunityTestSupport.laidOut(cards), "Northport Motors");
        });
        // Opens the partner's page from its row once the row is shown.
        ServicesTestSupport.row(cards, "Northport Motors").performClick();
        // A partner's page offers to connect a car to it.
        waitUntil(() -> screen(main).findViewById(R.id.btnConnectToService) != null
                && screen(main).findViewById(R.id.btnConnectToService).getVisibility() == View.VISIBLE
                && ServicesTestSupport.text(screen(main), R.id.btnConnectToService).endsWith("Northport Motors"));
    }

    @Test
    public void theDirectorysServiceFilterOffersTheServiceCatalogue() {
        MainActivity main = NewAccountVehicleTest.newAccount("picker@example.org");
        main.findViewById(R.id.menu_companies).performClick();
        waitUntil(() -> main.findViewById(R.id.block_filter_service) != null);
        // The filter block starts a picker activity, whose intent is captured next.
        main.findViewById(R.id.block_filter_service).performClick();
        Intent picker = ArbaTestSupport.nextStartedActivity(main);
        // Robolectric records started activities without launching them, so the picker is built
        // from the captured intent.
        SearchServiceActivity services = Robolectric.buildActivity(SearchServiceActivity.class, picker).setup().get();
        RecyclerView list = services.findViewById(R.id.rv_selector);
        // The picker's list loads asynchronously; five is the number of catalogue services
        // expected.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        // One line a row: the name sits beside its check box.
        View row = CommunityTestSupport.laidOut(list).getChildAt(0);
        // The name's top lying above the check box's bottom means they overlap vertically, that
        // is, they share one line.
        assertTrue(row.findViewById(R.id.tv_item_search_name).getTop() < row.findViewById(R.id.chb_item_search).getBottom());
        // The toolbar is one row: the title beside the back arrow.
        waitUntil(() -> services.findViewById(R.id.tv_toolbar_prev).getWidth() > 0);
        assertTrue(services.findViewById(R.id.tv_toolbar_title).getTop() < services.findViewById(R.id.tv_toolbar_prev).getBottom());
    }
}
