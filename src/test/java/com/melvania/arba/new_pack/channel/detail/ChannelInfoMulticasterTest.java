/*
 * Checks ChannelInfoMulticaster, which forwards view commands to an attached ChannelDetailView and
 * keeps them for a view attached later. A recording view logs each call as a string, so the tests
 * can compare what an early, late or detached view received.
 */
package com.melvania.arba.new_pack.channel.detail;

import static org.junit.Assert.assertEquals;

import com.melvania.arba.api.models.ChannelModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channel screen's view state: a view that attaches later gets only the latest channel and loading state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelInfoMulticasterTest {

    /**
     * Records each call as a short string in call order, using the channel id where a channel is
     * passed.
     */
    private static class RecordingView implements ChannelDetailView {
        final List<String> calls = new ArrayList<>();
        @Override public void showChannel(ChannelModel channel) { calls.add("channel " + channel.id); }
        @Override public void showLoading(boolean show) { calls.add("loading " + show); }
        @Override public void showChannelNotFound(String name) { calls.add("notFound " + name); }
        @Override public void showChannelUpdate(ChannelModel channel) { calls.add("update " + channel.id); }
    }

    /**
     * Only the id is set, since the recording view reads nothing else.
     */
    private static ChannelModel channel(int id) {
        ChannelModel model = new ChannelModel();
        model.id = id;
        return model;
    }

    @Test
    public void lateViewGetsOnlyTheLatestOfEachCommand() {
        ChannelInfoMulticaster state = new ChannelInfoMulticaster();
        RecordingView early = new RecordingView();
        state.attachView(early);
        state.showLoading(true);
        state.showChannel(channel(1));
        state.showChannel(channel(2));
        state.showLoading(false);

        RecordingView late = new RecordingView();
        state.attachView(late);

        // The early view got all four commands as they were issued. The late one gets one replay
        // per command kind, the second channel and the last loading state, in that order.
        assertEquals(List.of("loading true", "channel 1", "channel 2", "loading false"), early.calls);
        assertEquals(List.of("channel 2", "loading false"), late.calls);
    }

    @Test
    public void detachedViewIsNotCalledButCommandsAreKept() {
        ChannelInfoMulticaster state = new ChannelInfoMulticaster();
        RecordingView view = new RecordingView();
        state.attachView(view);
        // The view is detached before any command arrives, so the not-found command must be held
        // rather than delivered.
        state.detachView(view);
        state.showChannelNotFound("abc");
        assertEquals(List.of(), view.calls);

        state.attachView(view);
        // Reattaching the same view replays the held command once.
        assertEquals(List.of("notFound abc"), view.calls);
    }
}
