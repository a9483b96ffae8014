/*
 * Covers GalleryActivity for a freshly signed-in account with one sample car. The first test
 * writes an 8x8 red PNG into the cache directory and answers the activity's picker request with
 * that file's Uri. It waits until both the backend's logbook images and the view pager hold one
 * picture, then ticks the cover checkbox and backs out. It checks that the stored image is marked
 * selected and has become the car's image URL. The second test opens the gallery for a car with no
 * pictures and checks that a back key press finishes it.
 */
package com.melvania.arba.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.media.MediaTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @org.junit.After
    public void close() {
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /**
     * Reads the car's gallery from the backend rather than from the screen, so the checks see what
     * was actually uploaded.
     */
    private static List<GalleryModel> stored(int car) {
        return MediaTestSupport.call(MediaTestSupport.api().getLogbookImages(car)).images;
    }

    /** Job 18: a picture picked for the car is uploaded to its gallery, and, made the cover, becomes the car's picture. */
    @Test
    public void aPickedPictureIsAddedAndMadeTheCover() throws Exception {
        MediaTestSupport.signIn("gallery@example.org");
        int car = MediaTestSupport.addSampleCar();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        // A small solid-colour bitmap is enough to give the upload a valid PNG file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GalleryActivity gallery = MediaTestSupport.start(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("car_id", car));
        // The toolbar's next button starts the picker for a result; the test takes that request
        // and answers it itself.
        gallery.findViewById(R.id.tv_toolbar_next).performClick();
        Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // RESULT_OK with the file's Uri as data is the reply the activity reads as the picked
        // picture.
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Both conditions must hold before the cover checkbox is used: the backend has the upload,
        // and the pager shows it as its one page.
        ArbaTestSupport.waitUntil(() -> stored(car).size() == 1 && gallery.viewPager.getAdapter().getCount() == 1);

        gallery.chbMakeTitle.performClick();
        // The cover choice is checked against the backend only after back has run and the activity
        // is finishing.
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ArbaTestSupport.waitUntil(gallery::isFinishing);
        GalleryModel cover = stored(car).get(0);
        assertTrue(cover.selected);
        // The cover's image string must equal the car's imageUrl exactly.
        assertEquals(cover.image, MediaTestSupport.call(MediaTestSupport.api().getCarByIdNew(car)).getCar().imageUrl);
    }

    /** A car without pictures: the back key leaves its empty gallery. */
    @Test
    public void theBackKeyLeavesAnEmptyGallery() {
        MediaTestSupport.signIn("emptygallery@example.org");
        int car = MediaTestSupport.addSampleCar();
        GalleryActivity gallery = MediaTestSupport.start(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("car_id", car));
        // Idling lets the gallery's load run to the end, so the count of 0 is the loaded result
        // and not the state before loading.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, gallery.viewPager.getAdapter().getCount());
        // Both the down and the up event go through dispatchKeyEvent, as a real key press would.
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(gallery.isFinishing());
    }
}
