/*
 * Drives BillingManager with no Play Store and checks that nothing reaches its callbacks. The
 * queries deliver no purchase, subscription or product lists, and purchase updates grant no
 * purchase. Every callback adds what it gets to heard, so an empty list at the end means none of
 * them ran.
 */
package com.melvania.arba.billing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/**
 * There is no Play Store here, so the store is unreachable: the billing manager must report no
 * purchases and grant nothing, even when a purchase result arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingManagerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh manager and an empty
     * list.
     */
    private final BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication());
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void unreachableStoreReportsNoPurchasesOrProducts() {
        manager.queryPurchasesSubs(list -> { heard.add(list); return Unit.INSTANCE; });
        manager.queryPurchasesInApp(list -> { heard.add(list); return Unit.INSTANCE; });
        manager.querySkus(true, list -> { heard.add(list); return Unit.INSTANCE; });
        // Idling the main looper lets any posted callbacks run before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
    }

    @Test
    public void purchaseIsNotGrantedUntilTheStoreAcknowledgesIt() throws JSONException {
        manager.setPurchaseCallback(purchase -> { heard.add(purchase); return Unit.INSTANCE; });
        Purchase bought = new Purchase("{\"productId\":\"g.arba.b2b.club\",\"purchaseToken\":\"token\","
                + "\"purchaseState\":0}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingResult unavailable = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE).build();

        // The first update reports the service as unavailable. The second reports OK, but with no
        // store the purchase cannot be acknowledged. The callback must stay silent for both.
        manager.onPurchasesUpdated(unavailable, new ArrayList<>(Collections.singletonList(bought)));
        manager.onPurchasesUpdated(ok, new ArrayList<>(Collections.singletonList(bought)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
    }
}
