package com.melvania.arba.services.fragments;

import android.view.View;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.directory;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class CompaniesFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void theDrawerOpensTheDirectoryAndItsSearchFindsAWorkshopByName() {
        signIn("Olga");
        company("Quick Fix Garage", new int[]{3}, new int[]{11});
        company("Shiny Wash", new int[]{3}, new int[]{51});
        MainActivity main = directory("quick fix");
        View list = main.findViewById(R.id.rvServiceCards);
        waitUntil(() -> shows(list, "Quick Fix Garage") && !shows(list, "Shiny Wash"));
    }
}
