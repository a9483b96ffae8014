/*
 * Checks the new-review screen end to end against the test backend. An owner signs in and creates
 * a company, then a customer signs in and opens the form for it through the form helper. The first
 * test checks the toolbar layout, sends a comment with four stars and reads the stored review back
 * from the API. The second test checks that a comment of only spaces is refused on the spot. The
 * @After hook runs the shared settle step after each test.
 */
package com.melvania.arba.services.review.create;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ReviewPostModel;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static com.melvania.arba.services.ServicesTestSupport.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewCreateActivityTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    /**
     * Builds the form the way the app opens it: the company is fetched from the API and passed as
     * the "KEY_COMPANY" extra. setup() takes the activity through create, start and resume, so its
     * views are ready to use on return.
     */
    private ReviewCreateActivity form(int company) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewCreateActivity.class)
                .putExtra("KEY_COMPANY", call(App.getAppComponent().getApi().getCompany(company)).company);
        return Robolectric.buildActivity(ReviewCreateActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aCustomerReviewIsStoredWithItsStars() {
        // The owner has to create the company first; only then does the customer sign in, so the
        // review is written by someone other than the owner.
        signIn("Owner");
        int id = company("Brake Point", new int[]{3}, new int[]{21});
        signIn("Customer");
        ReviewCreateActivity form = form(id);
        // The toolbar is one row on top: Done sits level with the title, above the comment field.
        View title = form.findViewById(R.id.tv_toolbar_title), done = form.findViewById(R.id.tv_toolbar_next);
        // Done and the title sit on one row when each starts above the other's bottom edge, which
        // means their vertical spans overlap. Done's bottom must also be at or above the top of
        // the comment field.
        assertTrue(y(done) < y(title) + title.getHeight() && y(title) < y(done) + done.getHeight()
                && y(done) + done.getHeight() <= y(form.findViewById(R.id.et_review_comment)));
        ((EditText) form.findViewById(R.id.et_review_comment)).setText("Fast and fair");
        ((RatingBar) form.findViewById(R.id.ratingBarReview)).setRating(4);
        form.findViewById(R.id.tv_toolbar_next).performClick();
        // Sending goes through the backend, so the test waits for the screen to finish before it
        // reads the result code.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Reads the first page (10 reviews from offset 0, in "en"). The company is new, so exactly
        // one review is expected, holding the typed text and 4 stars.
        List<ReviewPostModel> reviews = call(App.getAppComponent().getApi().getReviews(id, 10, 0, "en")).getReviews();
        assertEquals(1, reviews.size());
        assertEquals("Fast and fair", reviews.get(0).text);
        assertEquals(4f, reviews.get(0).stars, 0);
    }

    @Test
    public void aBlankCommentIsNotSent() {
        signIn("Owner");
        int id = company("Paint Bay", new int[]{3}, new int[]{41});
        signIn("Customer");
        ReviewCreateActivity form = form(id);
        ((EditText) form.findViewById(R.id.et_review_comment)).setText("   ");
        form.findViewById(R.id.tv_toolbar_next).performClick();
        // The refusal is checked right after the click, with no waiting: the toast is shown, the
        // screen stays open and the backend still lists no reviews.
        assertEquals(form.getString(R.string.create_post_not_enough_data), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(call(App.getAppComponent().getApi().getReviews(id, 10, 0, "en")).getReviews().isEmpty());
    }
}
