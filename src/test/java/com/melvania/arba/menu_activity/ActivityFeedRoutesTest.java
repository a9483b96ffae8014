/*
 * Tests, against the backend, that events reach the drawer's activity feed and that its rows lead
 * to the right screens. Accounts and data are made through the app's Repository API. The app is
 * then restarted with another account, signed in through the typed form, and driven through its
 * views. One test covers a comment, a like and a follow on a post's owner, with the unread
 * counters and the routes to a car page and a garage. A second test covers a question from a
 * vehicle owner to a workshop, answered from the workshop's feed. A third covers a chosen video
 * that is replaced by a cropped picture before the answer is sent.
 */
package com.melvania.arba.menu_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;
import com.melvania.arba.vehicle_dsb.QuestionCommentsFragment;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedRoutesTest {

    /** Signs in by the typed form, starts the app again and opens the drawer's activity feed. */
    private static MainActivity signedInOnTheFeed(String email, String password) {
        NewAccountVehicleTest.signedIn(email, password);
        MainActivity main = NewAccountVehicleTest.restarted();
        // Clicking the drawer entry opens the feed; callers then wait for its rows through feed.
        main.findViewById(R.id.flMenuUserActivity).performClick();
        return main;
    }

    /** The feed's list once it holds that many rows. */
    private static RecyclerView feed(MainActivity main, int rows) {
        // The row count includes the day headers, so one event on one day is two rows.
        MenuActivityFragment inbox = CommunityTestSupport.shown(main.getSupportFragmentManager(), MenuActivityFragment.class);
        return CommunityTestSupport.laidOut(CommunityTestSupport.rows(inbox.getView(), R.id.rvActivities, rows));
    }

    @Test
    public void aCommentALikeAndANewFollowerAreListedAndOpenTheCarAndTheFollowersGarage() {
        NewAccountVehicleTest.newAccount("poster@example.org");
        // getGarage answers for the signed-in account, so its id is this user's id and carsList
        // holds this account's cars.
        int me = call(api().getGarage()).body().id;
        int car = call(api().getGarage()).body().carsList.get(0).id;
        int post = CommunityTestSupport.post(car, "Road trip");
        // From here the calls act as the second account, so the follow, the comment and the like
        // become three events for the poster.
        CommunityTestSupport.signIn("fan");
        GarageTestSupport.addCar("Fan's Corolla", "1987");
        call(api().followUser(me));
        call(api().makeComment(post, "Nice trip"));
        call(api().postVehicleLike(car, 0));

        NewAccountVehicleTest.signedIn("poster@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.restarted();
        // The drawer and the news feed's drawer button count the three unseen events until the feed is opened.
        TextView badge = main.findViewById(R.id.tvMenuUserActivityUnreadCount);
        // contentEquals compares the badge's CharSequence with "3" without first making a String;
        // the wait ends only when the badge is visible and reads the three events.
        ArbaTestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()));
        main.findViewById(R.id.menu_news_feed).performClick();
        TextView button = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class).requireView()
                .findViewById(R.id.tvToolbarUnreadCount);
        ArbaTestSupport.waitUntil(() -> button.getVisibility() == View.VISIBLE && "3".contentEquals(button.getText()));
        main.findViewById(R.id.flMenuUserActivity).performClick();
        // Opening the feed marks its events seen, so the drawer badge hides.
        ArbaTestSupport.waitUntil(() -> badge.getVisibility() != View.VISIBLE);
        // The day's header, then the three events.
        RecyclerView list = feed(main, 4);
        ServicesTestSupport.row(list, "New comment");
        // The like row's button leads to the liked car's page, which the next line expects to be
        // the fragment shown.
        ServicesTestSupport.row(list, "New like").findViewById(ViewIds.buttonImageView).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), VehicleDetailsFragment.class);
        // The follow row's button leads to the follower's garage.
        ServicesTestSupport.row(list, "New follower").findViewById(ViewIds.buttonImageView).performClick();
        // The follower's garage, found by his @name, lists his car.
        GarageFragment garage = CommunityTestSupport.shown(main.getSupportFragmentManager(), GarageFragment.class);
        GarageTestSupport.waitShown(garage.requireView(), "Toyota Corolla E210, 1987");
    }

    @Test
    public void aQuestionToTheWorkshopReachesItsFeedAndItsAnswerIsListedForTheOwner() {
        NewAccountVehicleTest.newAccount("asker@example.org");
        int me = call(api().getGarage()).body().id;
        int car = call(api().getGarage()).body().carsList.get(0).id;
        // The workshop comes from the backend's start data and is looked up by name.
        int workshop = call(api().getWorkshopByName("northport-motors", 1, null, null)).body().company.id;
        // Connecting the car to the workshop gives the dsb id under which the question is created.
        int book = call(api().connectVehicle(me, car, workshop)).body().get(0).getDsbId();
        int question = call(api().createDsbQuestion(book, "When is the next oil change due?", null, null)).body().getQuestions().get(0).getId();

        // The workshop's account finds the question in its feed, opens it and answers.
        MainActivity main = signedInOnTheFeed("workshop@arba.example", "workshop1");
        // Two rows: the day header and the one question.
        ServicesTestSupport.row(feed(main, 2), "New question").findViewById(ViewIds.buttonImageView).performClick();
        QuestionCommentsFragment answer = CommunityTestSupport.shown(main.getSupportFragmentManager(), QuestionCommentsFragment.class);
        ((EditText) answer.requireView().findViewById(R.id.etNewMessage)).setText("Next week; book a slot.");
        // Waits until the typed text has enabled the send button before clicking it.
        ServicesTestSupport.waitUntil(() -> answer.requireView().findViewById(R.id.ivSendBtn).isEnabled());
        answer.requireView().findViewById(R.id.ivSendBtn).performClick();
        // The click returns before the answer is stored, so the backend is polled until the
        // comment list is no longer empty.
        ServicesTestSupport.waitUntil(() -> !call(api().getDsbQuestionComments(question, 10, 0)).body().getComments().isEmpty());

        // The owner, signed in again, reads the answer under the question.
        NewAccountVehicleTest.signedIn("asker@example.org", "secret1");
        // Read with the owner's session restored; the one answer sent is the first comment.
        List<QuestionsCommentModel> comments = call(api().getDsbQuestionComments(question, 10, 0)).body().getComments();
        assertEquals("Next week; book a slot.", comments.get(0).getText());
    }

    @Test
    public void aPictureChosenInPlaceOfAVideoIsAnsweredWithThePictureAlone() throws Exception {
        NewAccountVehicleTest.newAccount("asker2@example.org");
        int me = call(api().getGarage()).body().id;
        int car = call(api().getGarage()).body().carsList.get(0).id;
        int workshop = call(api().getWorkshopByName("northport-motors", 1, null, null)).body().company.id;
        int book = call(api().connectVehicle(me, car, workshop)).body().get(0).getDsbId();
        DsbQuestion asked = call(api().createDsbQuestion(book, "Is this noise the belt?", null, null)).body().getQuestions().get(0);
        int question = asked.getId();

        // The workshop opens the question's comments.
        NewAccountVehicleTest.signedIn("workshop@arba.example", "workshop1");
        MainActivity main = NewAccountVehicleTest.restarted();
        main.openQuestionComments(asked);
        QuestionCommentsFragment answer = CommunityTestSupport.shown(main.getSupportFragmentManager(), QuestionCommentsFragment.class);
        // The workshop first picks a video ...
        File video = new File(main.getCacheDir(), "belt.mp4");
        // One byte is enough: the file only has to exist under an .mp4 name, and its frame and
        // type come from the shadows below.
        Files.write(video.toPath(), new byte[]{0});
        // These mappings let the picked files be told apart by extension as video/mp4 and
        // image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // Registers a 4×4 frame at time 0 for the video's path, so a frame can be read from the
        // one-byte file.
        ShadowMediaMetadataRetriever.addFrame(main, Uri.parse(video.getPath()), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        answer.onMediaSelected(Collections.singletonList(Uri.fromFile(video)));
        // Runs what selecting the video posted, so the video is in place before the picture
        // replaces it.
        shadowOf(Looper.getMainLooper()).idle();
        // ... then picks a picture in its place and crops it.
        File picture = new File(main.getCacheDir(), "belt.png");
        // A 160×90 red PNG gives the crop screen a real image to decode.
        Bitmap red = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = Files.newOutputStream(picture.toPath())) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer.onMediaSelected(Collections.singletonList(Uri.fromFile(picture)));
        // Choosing a picture starts the crop screen for a result, and its intent is replayed into
        // a UCropActivity built here.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The crop screen's result code and data are handed back to the main activity, which
        // started it.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView preview = answer.requireView().findViewById(R.id.ivAttachmentPreview);
        // Waits until the preview is shown and holds a decoded bitmap from the cropped picture.
        ArbaTestSupport.waitUntil(() -> preview.isShown() && preview.getDrawable() instanceof BitmapDrawable);
        ((EditText) answer.requireView().findViewById(R.id.etNewMessage)).setText("This is where it squeaks.");
        ServicesTestSupport.waitUntil(() -> answer.requireView().findViewById(R.id.ivSendBtn).isEnabled());
        answer.requireView().findViewById(R.id.ivSendBtn).performClick();
        ServicesTestSupport.waitUntil(() -> !call(api().getDsbQuestionComments(question, 10, 0)).body().getComments().isEmpty());

        // The answer carries the picture, and not the video it replaced.
        QuestionsCommentModel sent = call(api().getDsbQuestionComments(question, 10, 0)).body().getComments().get(0);
        // An image URL together with no video URL shows that the later pick replaced the earlier
        // one, rather than both being sent.
        assertNotNull(sent.getImageUrl());
        assertNull(sent.getVideoUrl());
    }
}
