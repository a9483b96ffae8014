package com.melvania.arba.service_edit.fragments;

import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.company;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class ServiceEditFragmentTest {

    @Test
    public void theOwnerRenamesTheCompany() {
        signIn("Owner");
        int id = company("Oil Corner", new int[]{3}, new int[]{11});
        MainActivity main = main();
        show(main, ServiceEditFragment.newInstance(id));
        waitUntil(() -> "Oil Corner".equals(text(screen(main), R.id.et_company_name)));
        ((EditText) screen(main).findViewById(R.id.et_company_name)).setText("Oil Corner Plus");
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        waitUntil(() -> "Oil Corner Plus".equals(call(App.getAppComponent().getApi().getCompany(id)).company.name));
    }
}
