package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.EditText;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class DsbQuestionAddFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void aQuestionNeedsMoreThanTwelveCharacters() {
        signIn("Customer");
        MainActivity main = main();
        show(main, DsbQuestionAddFragment.Companion.newInstance(-1, 1));
        EditText caption = screen(main).findViewById(R.id.etQuestionAddCaption);
        View post = screen(main).findViewById(R.id.btnQuestionAddPost);
        caption.setText("Thirteen char");
        waitUntil(post::isEnabled);
        caption.setText("Twelve chars");
        waitUntil(() -> !post.isEnabled());
    }
}
