package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.EditText;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class CompaniesFragmentTest {

    @Test
    public void theDrawerOpensTheDirectoryAndItsSearchFindsAWorkshopByName() {
        signIn("Olga");
        company("Quick Fix Garage", new int[]{3}, new int[]{11});
        company("Shiny Wash", new int[]{3}, new int[]{51});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_companies).performClick();
        waitUntil(() -> main.findViewById(R.id.rvServiceCards) != null);
        ((EditText) main.findViewById(R.id.et_lifetime_search)).setText("quick fix");
        View list = main.findViewById(R.id.rvServiceCards);
        waitUntil(() -> shows(list, "Quick Fix Garage") && !shows(list, "Shiny Wash"));
    }
}
