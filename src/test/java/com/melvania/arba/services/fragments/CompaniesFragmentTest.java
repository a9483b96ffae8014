/*
 * Checks the companies directory that the drawer opens. One test creates two workshops and checks
 * that the search shows only the one whose name matches. The other finds a workshop, hands the
 * list's adapter a banner, and checks that the banner header comes first with the card below it.
 */
package com.melvania.arba.services.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;
import com.melvania.arba.services.adapter.ServiceCardAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.directory;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class CompaniesFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void theDrawerOpensTheDirectoryAndItsSearchFindsAWorkshopByName() {
        signIn("Olga");
        company("Quick Fix Garage", new int[]{3}, new int[]{11});
        // A second company whose name does not match, so the search must filter it out.
        company("Shiny Wash", new int[]{3}, new int[]{51});
        MainActivity main = directory("quick fix");
        View list = main.findViewById(R.id.rvServiceCards);
        // Both conditions must hold on the same check: the match is shown and the other workshop
        // is gone.
        waitUntil(() -> shows(list, "Quick Fix Garage") && !shows(list, "Shiny Wash"));
    }

    @Test
    public void bannersShowAboveTheWorkshops() {
        signIn("Olga");
        company("Banner Garage", new int[]{3}, new int[]{11});
        RecyclerView list = directory("banner garage").findViewById(R.id.rvServiceCards);
        waitUntil(() -> shows(list, "Banner Garage"));
        // Lets the search's requests finish first, so no late list answer arrives after the banner
        // is set.
        ServicesTestSupport.settle();
        ((ServiceCardAdapter) list.getAdapter()).setBanners(java.util.Collections.singletonList(
                new Gson().fromJson("{\"id\":1,\"img\":\"\",\"link\":\"\"}", BannerModel.class)));
        // The banner page shows in a header of its own, above the workshop's card.
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.ivCardRoundedImage) != null && list.getChildAt(0).getHeight() > 0);
        // Position 1 is the workshop card that follows the banner header.
        list.scrollToPosition(1);
        waitUntil(() -> shows(list, "Banner Garage"));
    }
}
