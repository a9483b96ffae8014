package com.melvania.arba.new_pack.calculator.stats;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VehicleTimelineFilterFragmentTest {
    @Test
    public void theFilterListsTheEventKindsAndDoneReturnsToTheTimeline() {
        MainActivity main = ownerOnTheVehiclePage("filter1@example.org");
        RecyclerView timeline = top(main).requireView().findViewById(ViewIds.checklistRV);
        ArbaTestSupport.waitUntil(() -> timeline.getChildCount() > 0);
        timeline.getChildAt(0).findViewById(ViewIds.filterButton).performClick();

        Fragment filter = top(main);
        ViewGroup filters = filter.requireView().findViewById(ViewIds.filtersContainer);
        ArbaTestSupport.screenshot(main, "timeline_filter");
        assertTrue(filter instanceof VehicleTimelineFilterFragment);
        assertTrue(filters.getChildCount() > 1);
        CheckBox first = filters.getChildAt(0).findViewById(ViewIds.cb);
        first.performClick();
        assertFalse(first.isChecked());
        filter.requireView().findViewById(ViewIds.primaryButton).performClick();

        assertTrue(top(main) instanceof VehicleDetailsFragment);
    }
}
