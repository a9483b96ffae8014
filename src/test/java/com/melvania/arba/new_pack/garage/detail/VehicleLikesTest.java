/*
 * Signs an owner in on their vehicle page and taps the like control. It then waits until the count
 * reads 1 and the likes row is shown, and checks that the first liker's avatar has a drawable. It
 * ends with a screenshot, taken under native graphics at a fixed 360×640dp screen.
 */
package com.melvania.arba.new_pack.garage.detail;

import android.view.View;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.hdodenhof.circleimageview.CircleImageView;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertNotNull;

/** A like on the vehicle page: the count and the likers' avatars show under the car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VehicleLikesTest {
    @Test
    public void aLikedCarShowsItsCountAndLikers() {
        MainActivity main = ownerOnTheVehiclePage("likes1@example.org");
        View page = top(main).requireView();
        // A single tap from a fresh account makes the count go from none to 1.
        page.findViewById(ViewIds.chbVehicleItemHeat).performClick();

        TextView count = page.findViewById(ViewIds.tvVehicleItemHeatCount);
        // The count and the likes row can update at different times, so both are awaited together.
        ArbaTestSupport.waitUntil(() -> "1".contentEquals(count.getText()) && page.findViewById(ViewIds.likesLayout).isShown());
        // A drawable on the first avatar shows the liker's picture was bound, not just the row
        // made visible.
        assertNotNull(((CircleImageView) page.findViewById(ViewIds.likeAvatar1)).getDrawable());
        ArbaTestSupport.screenshot(main, "vehicle_liked");
    }
}
