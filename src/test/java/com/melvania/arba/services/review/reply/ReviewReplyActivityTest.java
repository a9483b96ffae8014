/*
 * Checks that a company owner can answer a customer's review from the reply screen. The owner
 * creates the company and its device token is kept; a customer then posts a five-star review
 * through the API. The session is then handed back the owner's id and token, so the reply screen
 * is used as the owner. The screen gets the company and the stored review as extras, sends the
 * typed comment, and must finish with RESULT_OK. The backend must then list exactly one comment on
 * that review.
 */
package com.melvania.arba.services.review.reply;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewReplyActivityTest {

    @After
    public void settle() {
        ServicesTestSupport.settle();
    }

    @Test
    public void theOwnerRepliesToAReview() {
        int owner = signIn("Owner");
        int id = company("Glass Doctor", new int[]{3}, new int[]{41});
        // The token is read now, while the owner is signed in, because signing in as the customer
        // replaces it.
        String ownerToken = App.getComponent().session().getDeviceToken();
        signIn("Customer");
        call(App.getAppComponent().getApi().createReview(id, new int[0], "Chip fixed in an hour", 5));
        // Both values are put back into the session directly instead of signing in again, which
        // keeps the owner's existing token.
        App.getComponent().session().onCode(owner);
        App.getComponent().session().onSecondText(ownerToken);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewReplyActivity.class)
                .putExtra("KEY_COMPANY", call(App.getAppComponent().getApi().getCompany(id)).company)
                .putExtra("KEY_REVIEW", call(App.getAppComponent().getApi().getReviews(id, 10, 0, "en")).getReviews().get(0));
        ReviewReplyActivity reply = Robolectric.buildActivity(ReviewReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("Thanks for coming by");
        reply.findViewById(R.id.iv_comments_send).performClick();
        waitUntil(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // The review is fetched again after sending to get its id, which the comment lookup needs.
        int review = call(App.getAppComponent().getApi().getReviews(id, 10, 0, "en")).getReviews().get(0).id;
        List<CommentModel> comments = call(App.getAppComponent().getApi().getReviewComments(review));
        assertEquals(1, comments.size());
    }
}
