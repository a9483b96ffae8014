/*
 * Tests ExoPlayerActivity's player across the activity lifecycle. play builds the activity from
 * createIntent and runs setup, which takes it through create, start and resume. The tests then
 * read the public player and view fields directly.
 */
package com.melvania.arba.player;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {

    private static ActivityController<ExoPlayerActivity> play(String uri) {
        return Robolectric.buildActivity(ExoPlayerActivity.class,
                ExoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), uri)).setup();
    }

    /** Job 60: a post's video opens full screen and starts playing; the exit button closes it. */
    @Test
    public void aVideoIsPlayedFullScreenUntilExit() {
        ExoPlayerActivity screen = play("https://media.example/videos/ride.mp4").get();
        assertEquals("https://media.example/videos/ride.mp4",
                screen.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(screen.player.getPlayWhenReady());
        // A state other than idle shows the player was prepared, not just given the item.
        assertTrue(screen.player.getPlaybackState() != Player.STATE_IDLE);
        // The full-screen view renders this same player.
        assertEquals(screen.player, screen.videoFullScreenPlayer.getPlayer());

        com.melvania.arba.media.MediaTestSupport.click(screen.imageViewExit);
        assertTrue(screen.isFinishing());
    }

    /** Leaving pauses the video; it plays on only when the screen is restarted, and is released when closed. */
    @Test
    public void playbackPausesWhenLeftAndResumesOnRestart() {
        ActivityController<ExoPlayerActivity> controller = play("https://media.example/videos/ride.mp4");
        ExoPlayerActivity screen = controller.get();
        controller.pause();
        assertFalse(screen.player.getPlayWhenReady());
        // Resume on its own does not restart playback after a pause.
        controller.resume();
        assertFalse(screen.player.getPlayWhenReady());
        // Only a full stop and restart turns playback back on.
        controller.pause().stop().restart().start().resume();
        assertTrue(screen.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // Destroying the activity releases the player and clears the field to null.
        assertEquals(null, screen.player);
    }
}
