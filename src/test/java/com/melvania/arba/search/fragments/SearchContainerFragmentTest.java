/*
 * Tests the search screen and its pickers. openSearch reaches SearchContainerFragment through the
 * drawer's blogs screen, and the pickers are SearchActivity instances built from its intent
 * factories. checkBox and names lay the picker list out on a phone-sized screen and read its
 * visible rows. picks builds the result intents that the container's onActivityResult receives, so
 * chip handling is tested without running a picker.
 */
package com.melvania.arba.search.fragments;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchContainerFragmentTest {

    @Test
    public void theBlogsSearchFindsAUserByName() {
        // signIn adds a counter to each name, and the second sign-in leaves the searching account
        // as the app's session.
        CommunityTestSupport.signIn("findme");
        CommunityTestSupport.signIn("seeker");
        SearchContainerFragment search = openSearch(CommunityTestSupport.startMain());
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("findme");
        // The search runs after the box's typing pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Results appear in a SearchUserFragment inside the container's own child manager.
        SearchUserFragment users = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchUserFragment.class);
        RecyclerView list = CommunityTestSupport.rows(users.getView(), R.id.rv_lifetime, 1);
        // rows waits for at least one row; exactly one means only the account whose name starts
        // with findme matched.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The location picker: a checked country stays checked, and no other is shown checked, while the list is narrowed by typing. */
    @Test
    public void thePickersChecksFollowTheirCountriesWhileTyping() {
        CommunityTestSupport.signIn("picker");
        // Opened for the location filter, the picker lists countries with check boxes.
        com.melvania.arba.search.SearchActivity picker = org.robolectric.Robolectric.buildActivity(com.melvania.arba.search.SearchActivity.class,
                com.melvania.arba.search.SearchActivity.createIntentWithFilters(org.robolectric.RuntimeEnvironment.getApplication(), "location", true, null)).setup().get();
        // At least two rows must load before any row is looked up by name.
        RecyclerView list = CommunityTestSupport.rows(picker.findViewById(android.R.id.content), R.id.rv_selector, 2);
        checkBox(list, "Netherlands").performClick();
        EditText search = picker.findViewById(R.id.et_search_location);
        search.setText("germ");
        shadowOf(Looper.getMainLooper()).idle();
        // The typed text narrows the list to a single country.
        assertEquals(1, list.getAdapter().getItemCount());
        // The single remaining row must not carry over the Netherlands row's check.
        org.junit.Assert.assertFalse(checkBox(list, "Germany").isChecked());
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // With the filter cleared, the check is back on its own country and not on the other one.
        org.junit.Assert.assertTrue(checkBox(list, "Netherlands").isChecked());
        org.junit.Assert.assertFalse(checkBox(list, "Germany").isChecked());
    }

    /** The model picker opened on a maker (item_id): into a model's submodels and back shows that maker's models again. */
    @Test
    public void backFromSubmodelsShowsTheMakersModelsAgain() {
        CommunityTestSupport.signIn("modeller");
        // Item id 1 and the select_maker title open the model picker on one maker's models.
        com.melvania.arba.search.SearchActivity picker = org.robolectric.Robolectric.buildActivity(com.melvania.arba.search.SearchActivity.class,
                com.melvania.arba.search.SearchActivity.createIntentWithFiltersAndItemId(org.robolectric.RuntimeEnvironment.getApplication(),
                        "carList", true, null, 1, R.string.select_maker)).setup().get();
        RecyclerView list = CommunityTestSupport.rows(picker.findViewById(android.R.id.content), R.id.rv_selector, 2);
        ((android.view.View) checkBox(list, "X5").getParent()).performClick();
        // The list then shows exactly one submodel name.
        com.melvania.arba.ArbaTestSupport.waitUntil(() -> names(list).equals("G05"));
        picker.findViewById(R.id.tv_toolbar_prev).performClick();
        // Waits for the list to change after the toolbar's back view is tapped, then expects the
        // maker's two models in order.
        com.melvania.arba.ArbaTestSupport.waitUntil(() -> !names(list).equals("G05"));
        assertEquals("3 Series X5", names(list));
    }

    /**
     * Joins the names of the rows currently laid out, separated by single spaces, so two rows read
     * as two names with one space between. Rows outside the 1080 by 1920 layout are not included.
     */
    private static String names(RecyclerView list) {
        CommunityTestSupport.laidOut(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : " ").append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_item_search_name)).getText());
        }
        return names.toString();
    }

    /** Makers and motorcycles picked, then a picker returns again: every motorcycle pick stays a chip. */
    @Test
    public void aLaterPickerResultKeepsTheMotorcyclePicks() {
        CommunityTestSupport.signIn("chooser");
        SearchContainerFragment search = openSearch(CommunityTestSupport.startMain());
        // Each result is fed straight into onActivityResult, skipping the picker activity. The
        // third, a location result, carries an empty list because picks is given no names.
        search.onActivityResult(484, android.app.Activity.RESULT_OK, picks("result_filters", "carList", "Audi"));
        search.onActivityResult(486, android.app.Activity.RESULT_OK, picks("result_filters", "motorcycleList", "Ducati", "Honda"));
        search.onActivityResult(485, android.app.Activity.RESULT_OK, picks("location_filters", "location"));
        // The makers' clear-all chip, Audi, Ducati and Honda.
        assertEquals(4, ((RecyclerView) search.getView().findViewById(R.id.rv_search_filter)).getAdapter().getItemCount());
    }

    /** The drawer's blogs screen, then its search button. */
    private static SearchContainerFragment openSearch(MainActivity main) {
        // Taps the drawer's blogs item first, then the blogs screen's right toolbar button, which
        // opens the search screen.
        main.findViewById(R.id.menu_blogs).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), com.melvania.arba.blogs.screens.BlogsFragment.class)
                .getView().findViewById(R.id.rightButton).performClick();
        return CommunityTestSupport.shown(main.getSupportFragmentManager(), SearchContainerFragment.class);
    }

    /** A picker's result as SearchActivity builds it: the clear-all chip first, then the picks. */
    private static android.content.Intent picks(String key, String type, String... names) {
        // For n names there are n + 1 items: the clear-all entry with id 0, then ids counting from
        // 100. For example, two names give ids 0, 100 and 101, and no names give an empty list.
        java.util.ArrayList<com.melvania.arba.carcreation.model.FilterItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // The clear-all entry is added only once, before the first pick.
            if (i == 0) {
                items.add(new com.melvania.arba.carcreation.model.CarTypeItem(0, "Clear all", type));
            }
            items.add(new com.melvania.arba.carcreation.model.CarTypeItem(100 + i, names[i], type));
        }
        return new android.content.Intent().putParcelableArrayListExtra(key, items);
    }

    /**
     * Lays the list out first, then scans only the visible rows for that name; a row that is off
     * screen counts as missing and throws.
     */
    private static android.widget.CheckBox checkBox(RecyclerView list, String name) {
        CommunityTestSupport.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) row.findViewById(R.id.tv_item_search_name)).getText())) {
                return row.findViewById(R.id.chb_item_search);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
