package com.melvania.arba.services.fragments;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.directory;
import static com.melvania.arba.services.ServicesTestSupport.row;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.shows;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class ServiceItemFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void aDirectoryCardOpensTheCompanyPage() {
        signIn("Petr");
        company("Tyre Masters", new int[]{3}, new int[]{31});
        MainActivity main = directory("tyre masters");
        row(main.findViewById(R.id.rvServiceCards), "Tyre Masters").performClick();
        waitUntil(() -> "Main street 1".equals(text(screen(main), R.id.tvServiceAddress)) && shows(screen(main), "Tyre Masters"));
    }
}
