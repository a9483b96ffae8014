/*
 * Robolectric tests of the form for asking a question: the post button's enabling follows the
 * caption's length, and a question with a video reaches the backend. Each test signs in or
 * connects a car through ServicesTestSupport, shows the form in MainActivity and types a caption.
 * It then polls the post button's state and, where posting, polls the API until the question is
 * listed. settle() runs after every test.
 */
package com.melvania.arba.vehicle_dsb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.melvania.arba.App;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.connectedCar;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.signIn;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DsbQuestionAddFragmentTest {
    /**
     * Runs after each test and hands cleanup to ServicesTestSupport.settle.
     */
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    @Test
    public void aQuestionNeedsMoreThanTwelveCharacters() {
        signIn("Customer");
        MainActivity main = main();
        // Only the second argument differs from the video test, which passes the connected car's
        // id there.
        show(main, DsbQuestionAddFragment.Companion.newInstance(-1, 1));
        EditText caption = screen(main).findViewById(R.id.etQuestionAddCaption);
        View post = screen(main).findViewById(R.id.btnQuestionAddPost);
        // "Thirteen char" is 8 + 1 + 4 = 13 characters, one past the limit, so the button must
        // turn on.
        caption.setText("Thirteen char");
        // The state is polled rather than asserted at once, so an update that lands after setText
        // still counts.
        waitUntil(post::isEnabled);
        // "Twelve chars" is 6 + 1 + 5 = 12 characters, so the button must turn off again.
        caption.setText("Twelve chars");
        waitUntil(() -> !post.isEnabled());
    }

    @Test
    public void aVideoQuestionIsPostedWhenItsCompressionIsCancelled() throws Exception {
        // Only index 2 is used here, as the id given both to the form and to getDsbQuestions.
        int[] connected = connectedCar("Gearbox Clinic");
        MainActivity main = main();
        DsbQuestionAddFragment form = DsbQuestionAddFragment.Companion.newInstance(-1, connected[2]);
        show(main, form);
        File video = new File(main.getCacheDir(), "clutch.mp4");
        // A one-byte file is enough, because the form only needs a file with the .mp4 extension to
        // exist.
        Files.write(video.toPath(), new byte[]{0});
        // Without this mapping Robolectric's MimeTypeMap has no type for "mp4", and the file would
        // not be seen as a video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Gives the metadata retriever a 4 by 4 frame at time 0 for the file's path, so a
        // thumbnail can be taken from it.
        ShadowMediaMetadataRetriever.addFrame(main, Uri.parse(video.getPath()), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The form receives the selection as a one-item list of the file's URI.
        form.onMediaSelected(Collections.singletonList(Uri.fromFile(video)));
        ((EditText) screen(main).findViewById(R.id.etQuestionAddCaption)).setText("The clutch slips in third gear");
        waitUntil(() -> screen(main).findViewById(R.id.btnQuestionAddPost).isEnabled());
        // The compressor can't re-encode this file and reports a cancel; the original is posted.
        screen(main).findViewById(R.id.btnQuestionAddPost).performClick();
        // The test passes once the backend lists at least one question for the car's id.
        waitUntil(() -> !call(App.getAppComponent().getApi().getDsbQuestions(connected[2], 0, 10)).getQuestions().isEmpty());
    }
}
