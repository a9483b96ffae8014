package com.melvania.arba.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.chat.screens.DirectMsgFragment;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rows a user taps and cards a screen fills, from the app's start at phone size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RowsAndCardsReachTheUserTest {

    @Test
    public void aUserFoundInDirectMessagesOpensTheConversationOnATapOnTheRow() {
        NewAccountVehicleTest.withSampleCar("bob.dm@example.org", null);
        MainActivity main = NewAccountVehicleTest.withSampleCar("ann.dm@example.org", null);
        main.findViewById(R.id.flMenuDirectMessages).performClick();
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.et_dialogs_search) != null);
        ((EditText) main.findViewById(R.id.et_dialogs_search)).setText("bobdm");
        RecyclerView list = main.findViewById(R.id.rv_dialogs_search);
        TextView[] name = new TextView[1];
        ArbaTestSupport.waitUntil(() -> (name[0] = find(list, "bobdm")) != null && name[0].getHeight() > 0);
        ArbaTestSupport.screenshot(main, "dm-search-found");
        tap(name[0]);
        ArbaTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(DirectMsgFragment.TAG) != null);
        ArbaTestSupport.screenshot(main, "dm-conversation");
    }

    @Test
    public void theServiceBookOfACarConnectedToTheWorkshopShowsTheWorkshopCard() {
        NewAccountVehicleTest.withSampleCar("dora.north@example.org", 12);
        int car = call(App.getAppComponent().getApi().getGarage()).carsList.get(0).id;
        // The partner workshop of the start data, the first company.
        call(App.getAppComponent().getApi().connectVehicle(App.getComponent().session().getUserId(), car, 1));
        MainActivity main = NewAccountVehicleTest.restarted();
        VehicleDetailsFragment page = NewAccountVehicleTest.vehiclePage(main);
        String[] tabs = NewAccountVehicleTest.tabs(page);
        TabLayout tabLayout = page.requireView().findViewById(ViewIds.tabLayout);
        tabLayout.getTabAt(tabs.length - 2).select();
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(52.36);
        here.setLongitude(4.88);
        LocationServices.deliverLocation(here);
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.tvServiceBookCardName) != null
                && "Northport Motors".contentEquals(((TextView) main.findViewById(R.id.tvServiceBookCardName)).getText()));
        ArbaTestSupport.screenshot(main, "service-book-workshop");
        assertTrue(main.findViewById(R.id.tvServiceBookCardDistance).getVisibility() == View.VISIBLE);
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        assertTrue(pager.getHeight() > 0);
    }

    private static <T> T call(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger down and up at the middle of the view, dispatched from the window's root. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
