/*
 * Checks the company page under Robolectric on a 360x640dp screen. One test opens a newly created
 * workshop from a directory card and checks its address, its hidden blank links and that its chips
 * wrap. The other shows the seeded partner "Northport Motors" directly by its id and checks that
 * its blog line is visible.
 */
package com.melvania.arba.services.fragments;

import android.view.View;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.directory;
import static com.melvania.arba.services.ServicesTestSupport.row;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceItemFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void aDirectoryCardOpensTheCompanyPage() {
        signIn("Petr");
        // Four makers and four services give the eight chips checked below.
        company("Tyre Masters", new int[]{1, 2, 3, 4}, new int[]{11, 12, 21, 31});
        MainActivity main = directory("tyre masters");
        row(main.findViewById(R.id.rvServiceCards), "Tyre Masters").performClick();
        // The address and the name together show that the page has loaded this company.
        waitUntil(() -> "Main street 1".equals(text(screen(main), R.id.tvServiceAddress)) && shows(screen(main), "Tyre Masters"));
        // The links the form left blank show no line.
        for (int id : new int[]{R.id.rl_instagram, R.id.rl_telegram, R.id.rl_youtube}) assertEquals(View.GONE, screen(main).findViewById(id).getVisibility());
        // At 360dp its eight chips wrap onto more rows rather than squeeze words apart in one.
        android.view.ViewGroup chips = screen(main).findViewById(R.id.flexboxServiceFilters);
        // Waits until all eight chips exist and the last one has been measured.
        waitUntil(() -> chips.getChildCount() == 8 && chips.getChildAt(7).getWidth() > 0);
        // The last chip sits lower than the first, so the chips wrapped onto another row.
        assertTrue(chips.getChildAt(7).getTop() > chips.getChildAt(0).getTop());
    }

    @Test
    public void aPartnerWhoIsNotPremiumKeepsTheBlogLine() {
        signIn("Petr");
        // The seeded partner's id is looked up by its link name, as the page needs an id.
        int id = ServicesTestSupport.call(App.getAppComponent().getApi().getWorkshopByName("northport-motors", 1, null, null)).company.id;
        MainActivity main = ServicesTestSupport.main();
        ServicesTestSupport.show(main, ServiceItemFragment.newInstance(id, 0f));
        // The address confirms the partner's data has loaded before its blog line is checked.
        waitUntil(() -> "Harbour road 1, Northport".equals(text(screen(main), R.id.tvServiceAddress)));
        assertEquals(View.VISIBLE, screen(main).findViewById(R.id.rlServiceBlogLine).getVisibility());
    }
}
