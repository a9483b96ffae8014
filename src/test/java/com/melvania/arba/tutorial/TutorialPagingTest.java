/*
 * Walks the What's New tutorial from its first slide to its last with the Next button, on a fixed
 * 360x640 dp screen drawn with native graphics. A freshly registered user signs in, the drawer
 * item starts the tutorial, and the tutorial is built from that intent. Screenshots are taken of
 * the first and last slides.
 */
package com.melvania.arba.tutorial;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What's new from the drawer: Next pages through every slide to the last, whose button reads done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TutorialPagingTest {
    @Test
    public void nextPagesThroughTheSlidesToTheLast() {
        ArbaTestSupport.backend();
        ArbaTestSupport.register("pages1@example.org", "secret1");
        MainActivity main = (MainActivity) ArbaTestSupport.startAndSignIn("pages1@example.org", "secret1");
        main.findViewById(R.id.tvMenuWhatsNew).performClick();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.vpTutorial);
        ArbaTestSupport.screenshot(tutorial, "whats_new_first");
        // With N slides the last index is N - 1, so N - 1 clicks are needed; with 4 slides, 3
        // clicks go from index 0 to index 3.
        int last = pager.getAdapter().getCount() - 1;
        for (int i = 0; i < last; i++) {
            tutorial.findViewById(R.id.tutorial_next).performClick();
            // Running the main looper one second forward after each click lets the page change
            // settle before the next click.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        assertEquals(last, pager.getCurrentItem());
        // On the last slide the Next button must read the all_done text.
        assertEquals(tutorial.getString(R.string.all_done), ((TextView) tutorial.findViewById(R.id.tutorial_next)).getText().toString());
        ArbaTestSupport.screenshot(tutorial, "whats_new_last");
    }
}
