/*
 * Tests the channel form and the admins screen, each test first signing in a fresh owner. Forms
 * are put into the drawer host's container by show, or opened from the Communities screen. Screens
 * the form starts for a result are answered through Robolectric's shadow:
 * getNextStartedActivityForResult takes the pending request, and receiveResult hands back a code
 * and an intent. pick plays the model search screen this way, and texts flattens the TextViews
 * under a view into one string for contains checks.
 */
package com.melvania.arba.channels.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.channels.RankFragment;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.main.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.posts.CommunityTestSupport.shown;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static com.melvania.arba.channels.CommunityTestSupport.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateChannelFragmentTest {

    @Test
    public void theOwnerRenamesTheChannel() {
        signIn("owner");
        int channelId = createChannel("Dune Riders", false);
        // The channel, as the server returns it, is passed to newInstance, which fills the form
        // with it.
        ChannelModel model = call(api().getChannelWithEvents(channelId)).channel;

        MainActivity main = mainActivity();
        CreateChannelFragment edit = show(main, CreateChannelFragment.newInstance(model));
        // The description typed at creation is the channel's about text.
        EditText about = edit.getView().findViewById(R.id.et_channel_about);
        // Waiting for the prefilled about text ensures the title is typed after the form has
        // loaded and is not overwritten by it.
        waitUntil(() -> "About Dune Riders".equals(about.getText().toString()));
        ((EditText) edit.getView().findViewById(R.id.et_channel_title)).setText("Dune Riders Club");
        edit.getView().findViewById(R.id.tv_toolbar_next).performClick();

        // Polls the server until the rename has been stored.
        waitUntil(() -> "Dune Riders Club".equals(call(api().getChannelWithEvents(channelId)).channel.title));
    }

    @Test
    public void aNewChannelIsNotSentWithoutAPhoto() {
        signIn("owner");
        MainActivity main = mainActivity();
        // A null model gives an empty form for a new channel.
        CreateChannelFragment create = show(main, CreateChannelFragment.newInstance(null));
        ((EditText) create.getView().findViewById(R.id.et_channel_title)).setText("Night Drivers");
        ((EditText) create.getView().findViewById(R.id.et_channel_name)).setText("nightdrivers");
        create.getView().findViewById(R.id.tv_toolbar_next).performClick();

        // A title and name without a photo end in this toast.
        assertEquals(main.getString(R.string.channels_no_data_available_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingThePhotoPickerShowsNoError() {
        signIn("owner");
        MainActivity main = mainActivity();
        CreateChannelFragment create = show(main, CreateChannelFragment.newInstance(null));
        create.getView().findViewById(R.id.tv_channel_select_photo).performClick();
        // Counted after the click, so only a toast from the cancelled result would raise it.
        int toasts = ShadowToast.shownToastCount();
        // The picker's request is answered with RESULT_CANCELED and no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void adminsOnAFilledNewChannelCreatesItAndOpensItsAdmins() throws Exception {
        signIn("owner");
        addCar();
        MainActivity main = mainActivity();
        // The form as the app opens it: from the Communities screen, over it.
        main.findViewById(R.id.menu_communities).performClick();
        shown(main.getSupportFragmentManager(), CommunitiesFragment.class).getView().findViewById(R.id.ivAddNewChannelBtn).performClick();
        CreateChannelFragment create = shown(main.getSupportFragmentManager(), CreateChannelFragment.class);
        ((EditText) create.getView().findViewById(R.id.et_channel_title)).setText("Night Drivers");
        ((EditText) create.getView().findViewById(R.id.et_channel_name)).setText("nightdrivers");
        ((EditText) create.getView().findViewById(R.id.et_channel_about)).setText("After dark");
        // The photo: the picker's answer (a picture), then the crop screen's "OK".
        create.getView().findViewById(R.id.tv_channel_select_photo).performClick();
        // A real 64x64 PNG in the cache dir, so the file Uri handed back points to a readable
        // image.
        File picture = new File(main.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the picture makes the form start the crop screen for a result; that intent is
        // taken here.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop activity is built from the intent the form sent.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The crop screen's result code and intent go back to the activity as if the crop screen
        // had finished.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        create.getView().findViewById(R.id.but_channel_assign_admins).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // Polls until the car sheet tagged CarSelection is added, as the admins button on a filled
        // new form opens it.
        waitUntil(() -> (sheet[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CarSelection")) != null);
        // Picking the first car creates the channel, after which the app moves to its Admins
        // screen.
        clickRow(sheet[0].getView().findViewById(R.id.rv_car_selection), 0, 0);

        // The Admins screen of the new channel, listing its creator.
        TextView admin = waitForView(main, R.id.tv_item_admin_name);
        // The fragment in the host's container is the Admins screen; its channel_id argument
        // identifies the channel just made.
        AdminsFragment admins = (AdminsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        assertEquals("Night Drivers", call(api().getChannelWithEvents(admins.getArguments().getInt("channel_id"))).channel.title);
        assertEquals("owner", admin.getText().toString());

        // Back leads where a plain create leads: the form is gone, the Communities screen shows.
        main.onBackPressed();
        // Idling lets the back navigation finish before the container's fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommunitiesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container_main).getClass());
    }

    @Test
    public void motorcycleModelsStayWhenTheCarModelsArePickedAgain() {
        signIn("owner");
        MainActivity main = mainActivity();
        CreateChannelFragment create = show(main, CreateChannelFragment.newInstance(null));
        // Motorcycle models are picked first, then car models twice; the second car pick replaces
        // the first and must keep Ducati.
        pick(main, create, R.id.but_channel_add_moto, "motorcycleList", new CarTypeItem(7, "Ducati", "motorcycleList"));
        pick(main, create, R.id.but_channel_add_model, "carList", new CarTypeItem(3, "Toyota", "carList"));
        pick(main, create, R.id.but_channel_add_model, "carList", new CarTypeItem(3, "Toyota", "carList"), new CarTypeItem(5, "Honda", "carList"));

        RecyclerView models = create.getView().findViewById(R.id.rv_channels_models_filter);
        String chips = texts(com.melvania.arba.posts.CommunityTestSupport.laidOut(models));
        // The chip texts are joined, so both names are searched in one string.
        assertTrue(chips, chips.contains("Honda") && chips.contains("Ducati"));
    }

    @Test
    public void tappingARowOfTheAdminsOpensThatMembersRank() {
        signIn("owner");
        addCar();
        int channelId = createChannel("Dune Riders", false);
        MainActivity main = mainActivity();
        AdminsFragment admins = show(main, AdminsFragment.newInstance(channelId));
        RecyclerView rows = admins.getView().findViewById(R.id.rv_admins);
        // One admin row: the creator.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Past the rows' opening swipe hint (600 ms), after which they take taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicks the row's container view, not the row itself.
        clickRow(rows, 0, R.id.flAdminMemberItemContainer);

        // The test passes once a RankFragment is shown.
        shown(main.getSupportFragmentManager(), RankFragment.class);
    }

    /** The search screen's answer as it sends it: the clear-all chip, then the picked items. */
    private static void pick(MainActivity main, CreateChannelFragment form, int button, String type, CarTypeItem... items) {
        form.getView().findViewById(button).performClick();
        ArrayList<CarTypeItem> picked = new ArrayList<>();
        // The clear-all entry uses id 0, the search_clear_all label and the same list type as the
        // picked items.
        picked.add(new CarTypeItem(0, main.getString(R.string.search_clear_all), type));
        java.util.Collections.addAll(picked, items);
        // Answered as RESULT_OK, with the list under result_filters.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("result_filters", picked));
        // Idles so the form has handled the result before the next pick starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(android.view.View view) {
        // Each TextView's text is followed by ";", e.g. two chips give "Honda;Ducati;" in child
        // order.
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
