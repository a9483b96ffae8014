/*
 * Checks, on a fixed 360×640 dp screen, that the vehicle page's Reports page offers a tab strip
 * whose titles are four string resources in order. A new account is made and the app restarted
 * through NewAccountVehicleTest's helpers. The pager is then moved to the Reports page, found by
 * its title. The test waits for the strip to show, idles the looper, takes a screenshot and reads
 * the tab titles.
 */
package com.melvania.arba.main;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The car page's Reports tab offers its periods (Month, This year, Year, All time) as tabs a user can pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ReportPeriodTabsTest {
    @Test
    public void theReportsTabShowsItsPeriodTabs() {
        NewAccountVehicleTest.newAccount("reports.tabs@example.org");
        MainActivity main = NewAccountVehicleTest.restarted();
        VehicleDetailsFragment page = NewAccountVehicleTest.vehiclePage(main);
        // The Reports index is looked up by title rather than fixed, so a change in tab order does
        // not break the test; indexOf gives -1 if no tab carries that title.
        int reports = Arrays.asList(NewAccountVehicleTest.tabs(page)).indexOf(main.getString(R.string.vehicle_details_tab_reports));
        ((ViewPager) page.requireView().findViewById(ViewIds.viewPager)).setCurrentItem(reports, false);
        // isShown also requires every ancestor to be visible, so a strip that exists in a page not
        // yet on screen does not end the wait.
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.reports_tabs) != null && main.findViewById(R.id.reports_tabs).isShown());
        TabLayout periods = main.findViewById(R.id.reports_tabs);
        // Frames run on the clock: let the pager lay out its new page before drawing it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ArbaTestSupport.screenshot(main, "reports-periods");
        String[] titles = new String[periods.getTabCount()];
        // String.valueOf turns a null tab text into "null", so such a tab fails the comparison
        // below instead of throwing here.
        for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(periods.getTabAt(i).getText());
        // List equality checks both count and order, so a fifth tab or a swapped pair fails just
        // as a wrong title does.
        assertEquals(Arrays.asList(main.getString(R.string.vehicle_reports_tab_0), main.getString(R.string.vehicle_reports_tab_1),
                main.getString(R.string.vehicle_reports_tab_2), main.getString(R.string.vehicle_reports_tab_3)), Arrays.asList(titles));
    }
}
