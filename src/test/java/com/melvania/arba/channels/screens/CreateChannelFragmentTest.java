package com.melvania.arba.channels.screens;

import android.widget.EditText;

import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreateChannelFragmentTest {

    @Test
    public void theOwnerRenamesTheChannel() {
        signIn("owner");
        int channelId = createChannel("Dune Riders", false);
        ChannelModel model = call(api().getChannelWithEvents(channelId)).channel;

        MainActivity main = mainActivity();
        CreateChannelFragment edit = show(main, CreateChannelFragment.newInstance(model));
        // The description typed at creation is the channel's about text.
        EditText about = edit.getView().findViewById(R.id.et_channel_about);
        waitUntil(() -> "About Dune Riders".equals(about.getText().toString()));
        ((EditText) edit.getView().findViewById(R.id.et_channel_title)).setText("Dune Riders Club");
        edit.getView().findViewById(R.id.tv_toolbar_next).performClick();

        waitUntil(() -> "Dune Riders Club".equals(call(api().getChannelWithEvents(channelId)).channel.title));
    }

    @Test
    public void aNewChannelIsNotSentWithoutAPhoto() {
        signIn("owner");
        MainActivity main = mainActivity();
        CreateChannelFragment create = show(main, CreateChannelFragment.newInstance(null));
        ((EditText) create.getView().findViewById(R.id.et_channel_title)).setText("Night Drivers");
        ((EditText) create.getView().findViewById(R.id.et_channel_name)).setText("nightdrivers");
        create.getView().findViewById(R.id.tv_toolbar_next).performClick();

        assertEquals(main.getString(R.string.channels_no_data_available_exception), ShadowToast.getTextOfLatestToast());
    }
}
