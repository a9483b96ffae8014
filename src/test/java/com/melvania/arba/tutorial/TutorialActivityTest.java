/*
 * Checks the tutorial's skip and paging paths under Robolectric against the test backend. The
 * backend is set up once for the whole class. One test opens the tutorial from the drawer's What's
 * New item; another starts it directly, with no intent, for a user whose garage is empty. A third
 * checks that Next, used after jumping back from the last slide, still moves forward one page.
 */
package com.melvania.arba.tutorial;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What's new: the drawer opens the tutorial; skipping records the version seen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void fromTheDrawerSkippingSavesTheVersionAndReturns() {
        GarageTestSupport.signIn("quin@example.org", "secret15");
        MainActivity main = GarageTestSupport.mainActivity();
        main.findViewById(R.id.tvMenuWhatsNew).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, open).setup().get();
        tutorial.findViewById(R.id.text_skip).performClick();
        // After the skip, the preferences must hold the expected shown version, 735, and the
        // screen must finish. No other screen may be started: opened from the drawer, it only
        // returns.
        assertEquals(735, App.getAppComponent().getPreferences().getTutShownVersion());
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    @Test
    public void outsideTheMenuSkippingLeadsAnEmptyGarageToTheFirstVehicle() {
        GarageTestSupport.signIn("rosa@example.org", "secret16");
        // Started without the drawer's intent and with no car in the garage, skipping must go on
        // to the first-car screen instead of just closing.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.text_skip).performClick();
        assertEquals(CarCreatingActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheLastSlideNextStillPages() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.vpTutorial);
        // Jumps to the last slide without animation, so the pager is there at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ((TabLayout) tutorial.findViewById(R.id.tabs)).getTabAt(0).select();
        tutorial.findViewById(R.id.tutorial_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }
}
