/*
 * A Robolectric test of a channel's partners list. It signs in, creates a channel and a company
 * with unique names, and links the company as the channel's partner through the API. It then
 * grants location permissions and shows PartnersFragment for the channel. It delivers a fixed
 * location until one row shows, deletes that row, and checks that both the list and the backend's
 * partner list are empty.
 */
package com.melvania.arba.new_pack.partners;

import android.Manifest;
import android.location.Location;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnersFragmentTest {

    @Test
    public void theAdminSeesThePartnerWorkshopAndRemovesIt() {
        signIn("owner");
        int channelId = createChannel("Track Days", false);
        // The nanoTime suffixes make the company's name and the second argument unique per run, so
        // the filter below matches only this company.
        String name = "Pit Stop " + System.nanoTime();
        call(api().createCompany(name, "pit" + System.nanoTime(), 1, "Tyres", 41.3, 69.2, 12, "123", "Main st", null, null,
                null, null, null, null, null, null, null));
        int companyId = call(api().getCompanies()).getCompanies().stream().filter(c -> name.equals(c.name)).findFirst().get().id;
        call(api().addPartner(channelId, companyId));
        // Grants fine and coarse location, so the fragment's location request is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        MainActivity main = mainActivity();
        PartnersFragment partners = show(main, PartnersFragment.Companion.newInstance(channelId, true));
        RecyclerView list = partners.getView().findViewById(R.id.partnersRV);
        Location here = new Location("test");
        here.setLatitude(41.3);
        here.setLongitude(69.2);
        // Delivers the same location on every poll, so a location request made at any point during
        // the wait still gets an answer.
        waitUntil(() -> {
            LocationServices.deliverLocation(here);
            return list.getAdapter().getItemCount() == 1;
        });
        clickRow(list, 0, R.id.deletePartnerButton);

        // Waits until the row leaves the list, then confirms that the backend holds no partner for
        // the channel.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, call(api().getPartnersForChannel(channelId)).size());
    }
}
