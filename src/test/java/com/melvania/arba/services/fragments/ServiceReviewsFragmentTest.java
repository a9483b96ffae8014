package com.melvania.arba.services.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.review.create.ReviewCreateActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.row;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static com.melvania.arba.services.ServicesTestSupport.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceReviewsFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    private MainActivity reviewsOf(int company) {
        MainActivity main = main();
        show(main, ServiceReviewsFragment.newInstance(call(App.getAppComponent().getApi().getCompany(company)).company));
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        return main;
    }

    /** A customer opens the reviews of the owner's new company, is sent to the new-review screen and comes back to the header's own form. */
    private MainActivity customerOnTheForm(String name) {
        signIn("Owner");
        int id = company(name, new int[]{3}, new int[]{21, 22});
        signIn("Customer");
        MainActivity main = reviewsOf(id);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewCreateActivity.class.getName(), form.getComponent().getClassName());
        shadowOf(main).receiveResult(form, Activity.RESULT_CANCELED, null);
        return main;
    }

    /** In the service picker the form opened: "Repair", then the named services ticked, then done. */
    private static void pickServices(MainActivity main, String... names) {
        Intent picker = ArbaTestSupport.nextStartedActivity(main);
        SearchServiceActivity services = Robolectric.buildActivity(SearchServiceActivity.class, picker).setup().get();
        RecyclerView list = services.findViewById(R.id.rv_selector);
        row(list, "Repair").performClick();
        for (String name : names) {
            row(list, name).findViewById(R.id.chb_item_search).performClick();
        }
        services.findViewById(R.id.tv_toolbar_next).performClick();
        shadowOf(main).receiveResult(picker, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
    }

    @Test
    public void aCustomerWhoHasNotReviewedGetsTheForm() {
        MainActivity main = customerOnTheForm("Clutch Corner");
        // The form's "Select services" row shows and opens the service picker; the service picked there comes back as a chip.
        View select = screen(main).findViewById(R.id.container_select_service);
        assertTrue(select.getHeight() > 0 && select.isShown() && shows(select, "Select services"));
        select.performClick();
        pickServices(main, "Diagnostics", "Engine repair");
        waitUntil(() -> screen(main).findViewById(R.id.rv_search_filter).isShown() && shows(screen(main).findViewById(R.id.rv_search_filter), "Engine repair"));
        // "Clear all" comes first and takes room; the two services' words stand apart, and a tap on one removes only it.
        ViewGroup chips = screen(main).findViewById(R.id.rv_search_filter);
        View clear = chips.getChildAt(0), diagnostics = chips.getChildAt(1), engine = chips.getChildAt(2);
        assertTrue(shows(clear, "Clear all") && clear.getWidth() > 0 && clear.getHeight() > 0);
        assertTrue(diagnostics.getLeft() + diagnostics.findViewById(R.id.filter_item_title).getRight() < engine.getLeft() + engine.findViewById(R.id.filter_item_title).getLeft());
        engine.performClick();
        waitUntil(() -> !shows(screen(main).findViewById(R.id.rv_search_filter), "Engine repair"));
        assertTrue(shows(screen(main).findViewById(R.id.rv_search_filter), "Diagnostics"));
        ArbaTestSupport.screenshot(main, "review_chips");
        ((ViewGroup) screen(main).findViewById(R.id.rv_search_filter)).getChildAt(0).performClick();
        assertFalse(screen(main).findViewById(R.id.rv_search_filter).isShown());
        // The header's toggle reads "Add review" and folds its review form (stars, text, send) away.
        assertEquals("Add review", text(screen(main), R.id.tv_add_review));
        screen(main).findViewById(R.id.tv_add_review).performClick();
        assertFalse(screen(main).findViewById(R.id.rating_bar_review).isShown());
    }

    @Test
    public void theChosenStarsStayWhenServicesArePicked() {
        MainActivity main = customerOnTheForm("Spark Stop");
        RecyclerView reviews = screen(main).findViewById(R.id.rv_service_review);
        ((RatingBar) reviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rating_bar_review)).setRating(4);
        screen(main).findViewById(R.id.container_select_service).performClick();
        pickServices(main, "Diagnostics");
        // The header is bound again to show the chip; the stars picked before stay.
        waitUntil(() -> !reviews.isAnimating() && shows(reviews.findViewHolderForAdapterPosition(0).itemView, "Diagnostics"));
        assertEquals(4f, ((RatingBar) reviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rating_bar_review)).getRating(), 0f);
    }

    @Test
    public void aSecondReviewIsRefusedWithANotice() {
        signIn("Owner");
        int id = company("Wheel Hub", new int[]{3}, new int[]{31});
        NewAccountVehicleTest.withSampleCar("customer." + System.nanoTime() + "@example.org", 12);
        call(App.getAppComponent().getApi().createReview(id, new int[0], "Good", 5));
        MainActivity main = reviewsOf(id);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The toolbar row (title: the company's name) is on top, above the list; a review row reads author, text, like row.
        View title = screen(main).findViewById(R.id.tv_toolbar_title);
        RecyclerView list = screen(main).findViewById(R.id.rv_service_review);
        assertTrue(title.getHeight() > 0 && y(title) + title.getHeight() <= y(list));
        list.scrollBy(0, 5000);
        View review = row(list, "Good");
        // The author's car line: maker and model, and the car's city.
        assertTrue(text(review, R.id.tv_item_journal_post_model).startsWith("Toyota Corolla, Northport"));
        assertTrue(y(review.findViewById(R.id.tv_item_journal_post_name)) < y(review.findViewById(R.id.tv_item_journal_post_caption))
                && y(review.findViewById(R.id.tv_item_journal_post_caption)) < y(review.findViewById(R.id.chb_item_journal_post_heat)));
        // The reply icon is not a second ⋮: it reads "Reply" and draws its own art.
        ImageView reply = review.findViewById(R.id.test);
        assertTrue(main.getString(R.string.comments_reply_but).equals(String.valueOf(reply.getContentDescription()))
                && shadowOf(reply.getDrawable()).getCreatedFromResId() == R.drawable.ic_reply);
    }
}
