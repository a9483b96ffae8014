/*
 * Opens the subscription screen for a company and taps buy with no billing store reachable. The
 * test checks the company title and that the tap neither closes the screen, starts another one nor
 * sets a result.
 */
package com.melvania.arba.billing.subs;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    /**
     * Job 29: a company's "upgrade" opens the company subscription; with no store to sell it (Play Billing
     * unreachable), tapping buy leaves it unpaid: the screen stays open and reports nothing bought.
     */
    @Test
    public void withoutTheStoreACompanyStaysUnsubscribed() {
        CompanyModel company = new CompanyModel();
        company.id = 12;
        // Passing a CompanyModel under KEY_COMPANY is what selects the company title checked
        // below.
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("KEY_COMPANY", company);
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, upgrade).setup().get();
        assertEquals(screen.getString(R.string.subscription_company_title), ((TextView) screen.findViewById(R.id.headerTV)).getText().toString());

        screen.findViewById(R.id.buySubsButton).performClick();
        // Idling lets any callbacks posted by the tap run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // RESULT_CANCELED is an activity's result code until it sets one, so this shows no result
        // was set after the tap.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
