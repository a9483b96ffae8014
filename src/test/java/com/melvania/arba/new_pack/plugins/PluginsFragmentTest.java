/*
 * A Robolectric test of a vehicle's extensions tab. It signs in, adds a sample car and opens the
 * vehicle page on tab 2 in MainActivity. It waits until find locates the PluginsFragment nested in
 * the fragment tree and row shows both the Premium and Export packs. Pressing buy on Premium must
 * activate nothing. Pressing buy on Export must switch its button to the activated text and add
 * one plugin to the car on the backend, which activatedOn reads. MediaTestSupport.closeAll runs
 * after each test.
 */
package com.melvania.arba.new_pack.plugins;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModelFull;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.media.MediaTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class PluginsFragmentTest {
    /**
     * Runs MediaTestSupport.closeAll after each test.
     */
    @org.junit.After
    public void close() {
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /**
     * Searches depth first through each fragment's child manager and returns the first
     * PluginsFragment found, or null if there is none.
     */
    private static PluginsFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof PluginsFragment) return (PluginsFragment) fragment;
            PluginsFragment inner = find(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The row of the named pack in the extensions list, once shown. */
    private static View row(PluginsFragment tab, String name) {
        // The list is measured at an exact 1080-pixel width with an unspecified height and then
        // laid out at its measured height, so its rows are children that the loop can search by
        // title.
        RecyclerView list = tab.requireView().findViewById(R.id.extension_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_plugin);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Counts the car's plugins on the backend; a null list counts as 0.
     */
    private static int activatedOn(int car) {
        CarModelFull full = MediaTestSupport.call(MediaTestSupport.api().getCarByIdNew(car));
        return full.getCar().pluginsList == null ? 0 : full.getCar().pluginsList.size();
    }

    /**
     * Job 28: the vehicle's extensions tab lists the packs; the free Export pack is activated at once, while
     * buying a paid pack, with no purchase reported by the store, leaves it unpaid.
     */
    @Test
    public void theFreePackIsActivatedAndAPaidOneStaysUnpaid() {
        MediaTestSupport.signIn("plugins@example.org");
        int car = MediaTestSupport.addSampleCar();
        MainActivity main = MediaTestSupport.start(MainActivity.class, null);
        // The vehicle page on its extensions tab, as a paywall or push opens it.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, VehicleDetailsFragment.Companion.createInstanceForTab(car, 2)).commitNow();
        // A one-element array lets the polling lambda keep the fragment it found.
        PluginsFragment[] tab = new PluginsFragment[1];
        ArbaTestSupport.waitUntil(() -> (tab[0] = find(main.getSupportFragmentManager())) != null
                && row(tab[0], "Premium") != null && row(tab[0], "Export") != null);

        row(tab[0], "Premium").findViewById(R.id.plugin_buy_button).performClick();
        ArbaTestSupport.waitUntil(() -> true);
        // The paid pack's buy leaves no plugin on the car, because the store reports no purchase.
        assertEquals(0, activatedOn(car));

        row(tab[0], "Export").findViewById(R.id.plugin_buy_button).performClick();
        ArbaTestSupport.waitUntil(() -> main.getString(R.string.activated)
                .contentEquals(((TextView) row(tab[0], "Export").findViewById(R.id.plugin_buy_button)).getText()));
        // Activating Export adds exactly one plugin, and Premium's button still does not read as
        // activated.
        assertEquals(1, activatedOn(car));
        assertNotEquals(main.getString(R.string.activated),
                ((TextView) row(tab[0], "Premium").findViewById(R.id.plugin_buy_button)).getText().toString());
    }
}
