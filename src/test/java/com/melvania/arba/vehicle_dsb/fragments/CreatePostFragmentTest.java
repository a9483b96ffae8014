/*
 * Robolectric tests of writing a post from the vehicle's blog tab, with native graphics and a 360
 * by 640 dp screen. editor opens the post editor, attach answers the image picker and the uCrop
 * screen with a red picture, and publish sends the post and downloads the picture the backend
 * stores. Both picture tests check that the stored picture's centre pixel is red. Taking a photo
 * needs a camera activity registered with the package manager before attach runs. A separate test
 * checks that a caption which is only a link prefix is shown as written.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.main.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post written from the vehicle's blog tab is published to the car's blog, with a picture picked or taken. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CreatePostFragmentTest {
    /** The blog tab's "new post", then the editor. */
    private static Fragment editor(MainActivity main) {
        // Index 3 is the fourth tab, and its bottom button appears only once that tab is shown,
        // hence the wait.
        Fragment page = top(main);
        ((TabLayout) page.requireView().findViewById(ViewIds.tabLayout)).getTabAt(3).select();
        ArbaTestSupport.waitUntil(() -> page.requireView().findViewById(ViewIds.bottomButton).isShown());
        page.requireView().findViewById(ViewIds.bottomButton).performClick();
        // The bottom button opens a dialog, and its edit button opens the editor.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.editButton).performClick();
        Fragment editor = top(main);
        assertTrue(editor instanceof CreatePostFragment);
        return editor;
    }

    /** The attach block, the picker's choice, the platform's answer (a red picture), then the crop screen's "OK". */
    private static void attach(MainActivity main, Fragment editor, int choice) throws Exception {
        // Granting these permissions in advance lets the picker start without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        editor.requireView().findViewById(R.id.flPostAddAttachBlock).performClick();
        // The choice list is only used once the AlertDialog exists and is showing.
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        // The platform's picker takes its time: the tap's dismissal runs before the answer comes.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is taken from the shadow activity, and nothing is launched.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A 160 by 90 picture filled with red, so a correct upload has a red centre.
        Bitmap red = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera intent carries EXTRA_OUTPUT, while a gallery one does not; in that case a cache
        // file stands in for the picked image.
        if (output == null) output = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"));
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera's answer is an empty intent, since the photo was already written to
        // EXTRA_OUTPUT; the gallery's answer carries the file's URI as data.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, MediaStore.ACTION_IMAGE_CAPTURE.equals(picker.getAction())
                ? new Intent() : new Intent().setData(output));
        // Handling the picker's result starts uCrop next, and its intent is the next one started.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The real UCropActivity is built from that intent, so the cropping code runs on the red
        // picture.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen's "OK", under its picture.
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // uCrop's own result code and intent are passed back to the activity that started it.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView poster = editor.requireView().findViewById(R.id.iv_car);
        // The attach step is done once the preview is visible and holds a bitmap.
        ArbaTestSupport.waitUntil(() -> poster.isShown() && poster.getDrawable() instanceof BitmapDrawable);
    }

    /** Types the caption, publishes, and answers the published post's picture as the backend serves it. */
    private static Bitmap publish(MainActivity main, Fragment editor, String caption) throws Exception {
        ((EditText) editor.requireView().findViewById(R.id.ac_caption)).setText(caption);
        // The toolbar's next action publishes, and the editor leaving the top shows that it
        // finished.
        editor.requireView().findViewById(R.id.tv_toolbar_next).performClick();
        ArbaTestSupport.waitUntil(() -> !(top(main) instanceof CreatePostFragment));
        // The call runs at once on this thread, and the first of the user's posts must be the one
        // just published.
        List<PostModel> mine = App.getAppComponent().getApi().getPosts(20, 0, "my").execute().body();
        assertEquals(caption, mine.get(0).caption);
        // BitmapFactory.decodeStream returns null if the stored data is not a picture.
        try (InputStream in = new java.net.URL(mine.get(0).image).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aCaptionThatIsABareLinkPrefixIsShownAsWritten() {
        android.widget.MultiAutoCompleteTextView caption = new android.widget.MultiAutoCompleteTextView(RuntimeEnvironment.getApplication());
        // "@%" is an at sign with nothing usable after it, and setTextWithLinks must leave it
        // unchanged.
        new com.melvania.arba.widgets.mention.MentionAutoComplete(RuntimeEnvironment.getApplication(), caption).setTextWithLinks(caption, "@%");
        assertEquals("@%", caption.getText().toString());
    }

    @Test
    public void aPostWithAPictureFromTheGalleryIsPublished() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("post1@example.org");
        Fragment editor = editor(main);
        attach(main, editor, 0);
        ArbaTestSupport.screenshot(main, "create_post");
        Bitmap sent = publish(main, editor, "New tyres today");
        // Only the centre is checked, since cropping may change the size; for 160 by 90 that is
        // pixel (80, 45).
        assertEquals(Color.RED, sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2));
    }

    @Test
    public void aPostWithATakenPhotoIsPublished() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("post2@example.org");
        // A device with a camera app.
        ComponentName camera = new ComponentName(main.getPackageName(), "Camera");
        // Registers an activity under the app's package to act as the camera app.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity starts add CATEGORY_DEFAULT, so without it the filter would not match
        // and there would be no camera to offer.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Fragment editor = editor(main);
        attach(main, editor, 1);
        Bitmap sent = publish(main, editor, "Washed");
        assertEquals(Color.RED, sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2));
    }
}
