/*
 * Drives the whole flow from the workshop's question list. The list's post button opens the
 * question form, a caption is typed and posted, and the backend is polled until it stores the
 * question. The stored caption is then compared with the typed one, and the form must close back
 * to the list.
 */
package com.melvania.arba.vehicle_dsb;

import android.widget.EditText;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.connectedCar;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void theCustomerAsksTheWorkshopAQuestion() {
        int[] connected = connectedCar("Gearbox Clinic");
        MainActivity main = main();
        // Index 1 of the connected car is used to fetch the company from the API, and index 2 is
        // the id the list and the backend query share.
        show(main, QuestionsFragment.newInstance(connected[2], call(App.getAppComponent().getApi().getCompany(connected[1])).company));
        screen(main).findViewById(R.id.btnQuestionsPostQuestion).performClick();
        // The form is looked up only after it appears, since the click's fragment change may not
        // have run yet.
        waitUntil(() -> screen(main).findViewById(R.id.etQuestionAddCaption) != null);
        ((EditText) screen(main).findViewById(R.id.etQuestionAddCaption)).setText("The clutch slips in third gear");
        // Posting is allowed only once the caption is long enough, so the click waits for the
        // button to turn on.
        waitUntil(() -> screen(main).findViewById(R.id.btnQuestionAddPost).isEnabled());
        screen(main).findViewById(R.id.btnQuestionAddPost).performClick();
        waitUntil(() -> !call(App.getAppComponent().getApi().getDsbQuestions(connected[2], 0, 10)).getQuestions().isEmpty());
        // The list is read again after the poll, and its first entry is the only question posted.
        List<DsbQuestion> stored = call(App.getAppComponent().getApi().getDsbQuestions(connected[2], 0, 10)).getQuestions();
        assertEquals("The clutch slips in third gear", stored.get(0).getCaption());
        // The form closes back to the list.
        waitUntil(() -> screen(main).findViewById(R.id.etQuestionAddCaption) == null);
    }
}
