/*
 * Robolectric tests of the vehicle page's reports tab with native graphics and a 360 by 640 dp
 * screen. reportsTab switches the page to its second tab and waits until the pager has built the
 * reports fragment and its view. One test opens the expenses chart and checks its title and the
 * end of its loading. The other opens the month picker sheet, checks that it hides the day column,
 * saves a picture of it, and closes it.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.ui.vehicle.stats.VehicleReportsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reports tab of the vehicle page: its month picker, and the expenses chart it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VehicleChartsFragmentTest {

    /**
     * Index 1 is the second tab, and the pager is expected to show the same index.
     */
    private static VehicleReportsFragment reportsTab(MainActivity main) {
        Fragment page = top(main);
        ((TabLayout) page.requireView().findViewById(ViewIds.tabLayout)).getTabAt(1).select();
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        // The tab switch, the child fragment and its view are checked together, because each may
        // come in a later step than the others.
        ArbaTestSupport.waitUntil(() -> pager.getCurrentItem() == 1 && reports(page) != null && reports(page).getView() != null);
        return reports(page);
    }

    /**
     * Scans the page's child fragments for the reports one, and returns null if it has not been
     * added yet.
     */
    private static VehicleReportsFragment reports(Fragment page) {
        for (Fragment child : page.getChildFragmentManager().getFragments())
            if (child instanceof VehicleReportsFragment) return (VehicleReportsFragment) child;
        return null;
    }

    /** The sheet has its own window, which the activity's screenshot leaves out. */
    private static void draw(View window, String name) throws java.io.IOException {
        // The window must already be laid out, since Bitmap.createBitmap throws for a width or
        // height of 0.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // Creates the output folder when it is missing and leaves an existing one as it is.
        new java.io.File("target/screens").mkdirs();
        // The stream is closed by try-with-resources; PNG is lossless, so the quality of 100 makes
        // no difference to it.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theExpensesChartOpensFromTheReportsTab() {
        // Each test signs in with its own address, so the owners and their vehicles stay apart.
        MainActivity main = ownerOnTheVehiclePage("charts1@example.org");
        reportsTab(main).requireView().findViewById(R.id.reports_expenses_item).performClick();

        Fragment charts = top(main);
        assertTrue(charts instanceof VehicleChartsFragment);
        // The title is read from inside the toolbar include, because R.id.title alone might match
        // another view.
        TextView title = charts.requireView().findViewById(ViewIds.toolbarInclude).findViewById(R.id.title);
        assertEquals(main.getString(R.string.service_history_total_expenses), title.getText().toString());
        View progress = charts.requireView().findViewById(R.id.chart_progress_bar);
        // The wait ends once the progress bar is GONE or INVISIBLE, so the screenshot shows the
        // loaded chart.
        ArbaTestSupport.waitUntil(() -> progress.getVisibility() != View.VISIBLE);
        ArbaTestSupport.screenshot(main, "charts_expenses");
    }

    @Test
    public void theMonthPickerShowsMonthAndYearOnly() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("charts2@example.org");
        VehicleReportsFragment reports = reportsTab(main);
        reports.requireView().findViewById(R.id.selectMonthTV).performClick();
        // Until the click's dialog fragment is added, the reports fragment has no children;
        // afterwards the sheet is its first child.
        ArbaTestSupport.waitUntil(() -> !reports.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment sheet = (DialogFragment) reports.getChildFragmentManager().getFragments().get(0);
        DatePicker picker = sheet.requireView().findViewById(ViewIds.monthSelector);
        // The day column's id belongs to the platform and not to R, so it is looked up by name in
        // the system resources.
        int day = android.content.res.Resources.getSystem().getIdentifier("day", "id", "android");
        // A GONE day column leaves only the month and the year to pick.
        assertEquals(View.GONE, picker.findViewById(day).getVisibility());
        draw(sheet.requireDialog().getWindow().getDecorView(), "charts_month_picker");

        sheet.requireView().findViewById(ViewIds.selectButton).performClick();
        // The sheet counts as closed once the reports fragment has no child fragments left.
        ArbaTestSupport.waitUntil(() -> reports.getChildFragmentManager().getFragments().isEmpty());
    }
}
