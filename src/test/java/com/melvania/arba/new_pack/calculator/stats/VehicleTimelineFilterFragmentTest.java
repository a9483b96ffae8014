/*
 * Walks the vehicle timeline filter screen from a signed-in owner's car page in MainActivity. The
 * tests reach the filter through the filter button on the first timeline row and use top(main) to
 * find whichever fragment is in front. They wait on the timeline list for row text, since the page
 * fills from asynchronous syncs with the server. They cover listing event kinds and reminders and
 * applying a change, a reminder added after the filter was closed, and a filter rebuilt by
 * activity recreation closing itself.
 */
package com.melvania.arba.new_pack.calculator.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.new_pack.vehicle.timeline.VehicleActivitiesFragment;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics and a fixed 360x640 dp screen give views real sizes and let the screenshot in
 * the first test draw real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VehicleTimelineFilterFragmentTest {
    @Test
    public void theFilterListsTheEventKindsAndTheRemindersAndDoneKeepsTheRemindersShown() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("filter1@example.org");
        // The car id comes from the first car of the owner's garage as the server returns it.
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // The reminder is created on the server only, so the page shows it only after its next
        // sync.
        App.getComponent().getApi().createVehicleChecklist(car, "Tyres", 10000, "2026-01-01", 20000, null, null, 10000, 0,
                "", null, null, null).execute();
        // The drawer's car opens its page anew, which syncs the timeline.
        Fragment before = top(main);
        CommunityTestSupport.tapRow(main.findViewById(R.id.rvMenuMyGarage), 0);
        ArbaTestSupport.waitUntil(() -> top(main) != before && top(main).getView() != null
                && shows(top(main).requireView().findViewById(ViewIds.checklistRV), "Tyres"));
        RecyclerView timeline = top(main).requireView().findViewById(ViewIds.checklistRV);
        // The filter button sits on the timeline's first row, which is attached only once the list
        // has laid it out.
        timeline.getChildAt(0).findViewById(ViewIds.filterButton).performClick();

        Fragment filter = top(main);
        ViewGroup filters = filter.requireView().findViewById(ViewIds.filtersContainer);
        ArbaTestSupport.screenshot(main, "timeline_filter");
        assertTrue(filter instanceof VehicleTimelineFilterFragment);
        // The container holds the event kinds plus a last entry for reminders, so it has at least
        // two children.
        assertTrue(filters.getChildCount() > 1);
        // The Reminders entry lists each reminder.
        filters.getChildAt(filters.getChildCount() - 1).performClick();
        // The reminders list now stands in front, with one checkbox per reminder.
        ViewGroup reminders = top(main).requireView().findViewById(ViewIds.filtersContainer);
        assertEquals(1, reminders.getChildCount());
        assertEquals("Tyres", ((CheckBox) reminders.getChildAt(0).findViewById(ViewIds.cb)).getText().toString());
        top(main).requireView().findViewById(ViewIds.primaryButton).performClick();

        // Back on the filter (its view made anew), an event kind is switched off and applied.
        assertTrue(top(main) == filter);
        CheckBox first = ((ViewGroup) filter.requireView().findViewById(ViewIds.filtersContainer)).getChildAt(0).findViewById(ViewIds.cb);
        first.performClick();
        assertFalse(first.isChecked());
        // Applying returns to the car page, which must still list the reminder although an event
        // kind was switched off.
        filter.requireView().findViewById(ViewIds.primaryButton).performClick();

        // The car's page, drawn again, still shows the reminder.
        assertTrue(top(main) instanceof VehicleDetailsFragment);
        ArbaTestSupport.waitUntil(() -> shows(top(main).requireView().findViewById(ViewIds.checklistRV), "Tyres"));
    }

    @Test
    public void aReminderAddedAfterTheFilterWasLeftShows() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("filter2@example.org");
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // Kept so that after Done the test can check the same page instance is back in front.
        Fragment page = top(main);
        // Waits until the timeline has at least one row, since that row carries the filter button.
        ArbaTestSupport.waitUntil(() -> ((RecyclerView) page.requireView().findViewById(ViewIds.checklistRV)).getChildCount() > 0);
        // The filter is opened and left with Done while the car has no reminder yet.
        ((RecyclerView) page.requireView().findViewById(ViewIds.checklistRV)).getChildAt(0).findViewById(ViewIds.filterButton).performClick();
        top(main).requireView().findViewById(ViewIds.primaryButton).performClick();
        assertTrue(top(main) == page);
        // A reminder added then shows once the timeline is pulled down (its refresh syncs the car).
        App.getComponent().getApi().createVehicleChecklist(car, "Tyres", 10000, "2026-01-01", 20000, null, null, 10000, 0,
                "", null, null, null).execute();
        // Finds the timeline child fragment by type; get() fails the test if the page holds none.
        VehicleActivitiesFragment timeline = (VehicleActivitiesFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VehicleActivitiesFragment).findFirst().get();
        timeline.getPresenter().refresh();
        ArbaTestSupport.waitUntil(() -> shows(top(main).requireView().findViewById(ViewIds.checklistRV), "Tyres"));
    }

    @Test
    public void theFilterMadeAnewByARotationClosesToTheCarsPage() throws Exception {
        // A second MainActivity is built from the signed-in activity's intent. setup runs it
        // through create, start and resume so it can later be recreated.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class, ownerOnTheVehiclePage("filter3@example.org").getIntent()).setup();
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // commitNow puts the car's page in the main container at once, so top sees it without
        // waiting for pending transactions.
        rotated.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, VehicleDetailsFragment.createInstanceForTab(car, 0), VehicleDetailsFragment.TAG).commitNow();
        Fragment page = top(rotated.get());
        // Waits until the page has a view and its timeline shows a row to tap.
        ArbaTestSupport.waitUntil(() -> page.getView() != null && page.requireView().findViewById(ViewIds.checklistRV) != null
                && ((RecyclerView) page.requireView().findViewById(ViewIds.checklistRV)).getChildCount() > 0);
        ((RecyclerView) page.requireView().findViewById(ViewIds.checklistRV)).getChildAt(0).findViewById(ViewIds.filterButton).performClick();
        assertTrue(top(rotated.get()) instanceof VehicleTimelineFilterFragment);
        // Made anew with no filters to show, the screen closes rather than show an empty list.
        rotated.recreate();
        assertTrue(top(rotated.get()) instanceof VehicleDetailsFragment);
    }

    /**
     * Searches only the list's attached children, so a row scrolled out of view is not found. A
     * list not yet in the layout counts as not showing the text.
     */
    private static boolean shows(RecyclerView list, String text) {
        if (list == null) return false;
        for (int i = 0; i < list.getChildCount(); i++) if (VehicleTestSupport.shows(list.getChildAt(i), text)) return true;
        return false;
    }
}
