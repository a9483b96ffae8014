/*
 * Plays one video full screen from the URL string passed under the "video_uri" extra. initViews
 * reads the extra and calls startPlayback, which builds the player once, attaches it to the
 * PlayerView, prepares a progressive source and starts playing at once. The activity is its own
 * Player.Listener: buffering shows the spinner and ready hides it, while controller visibility is
 * mirrored onto the exit button. The player is paused in onPause, resumed in onRestart and
 * released in onDestroy, and the exit button finishes the activity.
 */
package com.melvania.arba.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.mvp2.BaseView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public class ExoPlayerActivity extends BaseMvpActivity<MainPresenter> implements Player.Listener, BaseView {

	ExoPlayer player;
	Runnable hideControlsRunnable;
	Handler handler;

	@BindView(R.id.videoFullScreenPlayer)
	PlayerView videoFullScreenPlayer;
	@BindView(R.id.spinnerVideoDetails)
	ProgressBar spinnerVideoDetails;
	@BindView(R.id.imageViewExit)
	ImageView imageViewExit;

	String videoUri;

	//region Activity Lifecycle
	@Override
	protected int getLayoutId() {
		return R.layout.activity_exo_player;
	}

	@Override
	protected MainPresenter createPresenter() {
		return new MainPresenter(this);
	}

	@Override
	protected void injectComponent(AppComponent appComponent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set on the window, so this
		// precedes super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// Without the extra, videoUri stays null, and startPlayback creates the player but
		// prepares nothing.
		if (getIntent().hasExtra("video_uri")) {
			videoUri = getIntent().getStringExtra("video_uri");
		}
		startPlayback();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlayer();
		if (hideControlsRunnable != null)
			handler.removeCallbacks(hideControlsRunnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart only follows onStop, so this resumes playback when the activity comes back
		// after being stopped.
		resumePlayer();
	}
	//endregion

	public static Intent createIntent(Context from, String videoUri) {
		// The extra key written here must match the one initViews reads, or the activity opens
		// with no video.
		Intent intent = new Intent(from, ExoPlayerActivity.class);
		intent.putExtra("video_uri", videoUri);
		return intent;
	}

	//region UI stuff
	private void hideSystemUi() {
		// Sticky immersive mode lets a swipe reveal the bars briefly and then hides them again
		// without clearing these flags.
		videoFullScreenPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				// Lay the content out under the navigation bar with stable insets.
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

				// Hide the status bar and the navigation bar.
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}

	/**
	 * The exit image's click reaches this method through the listener set in
	 * ExoPlayerActivity_ViewBinding.
	 */
	@OnClick()
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onTimelineChanged(Timeline timeline, int reason) {

	}

	@Override
	public void onTracksChanged(Tracks tracks) {

	}

	@Override
	public void onPlayerError(PlaybackException error) {

	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters parameters) {

	}

	@Override
	public void onPositionDiscontinuity(int reason) {

	}

	@Override
	public void onRepeatModeChanged(int mode) {

	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// Only buffering and ready change the spinner; idle and ended leave it as it was, so after
		// an error or the end of the video it keeps its last visibility.
		switch (playbackState) {
			case Player.STATE_BUFFERING:
				// buffering
				spinnerVideoDetails.setVisibility(View.VISIBLE);
				break;
			case Player.STATE_READY:
				// ready
				spinnerVideoDetails.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	//endregion

	//region internal methods

	/**
	 * Init Player instance if needed and deliver video to it
	 */
	private void startPlayback() {
		initializePlayer();
		if (videoUri == null) return;
		Uri uri = Uri.parse(videoUri);
		preparePlayer(uri);
	}

	/**
	 * Init ExoPlayer instance if needed and attach it to the PlayerView
	 */
	private void initializePlayer() {
		// The player is built once per activity instance and reused; releasePlayer sets it back to
		// null, so a later call would build a new one. Its load control keeps 3000 to 5000 ms
		// buffered, starts playback once 1500 ms is buffered and needs 3000 ms after a rebuffer,
		// with time thresholds taking priority over the byte target. The controller listener below
		// is set on every call, replacing the previous one.
		if (player == null) {
			// ExoPlayer Implementation

			// 2. Create a default LoadControl
			DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(
					new DefaultAllocator(true, 16)).setBufferDurationsMs(
					// ExoPlayer 2.19 refuses a wait after rebuffering above the minimum buffer (2.7 took 5000).
					3000, 5000, 1500, 3000
					).setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES).setPrioritizeTimeOverSizeThresholds(true).build();

			// 3. Create the player instance.
			com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
			// Adaptive selection lets the selector switch between video tracks of different
			// bitrates when the source offers several.
			com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, videoTrackSelectionFactory);

			player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

			// 4. Inject player into PlayerView
			videoFullScreenPlayer.setPlayer(player);
		}
		videoFullScreenPlayer.setControllerVisibilityListener(visibility -> {
			onControllerVisibilityChanged(visibility);
		});
	}

	/**
	 * The controller's visibility value is passed straight through, so the exit button shows and
	 * hides together with the playback controls.
	 */
	private void onControllerVisibilityChanged(int visibility) {
		imageViewExit.setVisibility(visibility);
	}

	/**
	 * Prepare ExoPlayer with a media source for the given uri and register the status listener
	 */
	private void preparePlayer(Uri videoUri) {
		// The bandwidth meter is the shared singleton, so its bitrate estimate is not tied to this
		// player instance.
		DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
				Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);

		com.google.android.exoplayer2.source.MediaSource videoSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
		// A progressive source reads a single media file rather than an adaptive stream manifest.
		player.prepare(videoSource);

		hideSystemUi();

		// With playWhenReady true, playback starts as soon as enough is buffered, without waiting
		// for a tap.
		player.setPlayWhenReady(true);
		player.addListener(this);
	}

	/**
	 * Pause ExoPlayer
	 */
	private void pausePlayer() {
		if (player != null) {
			// Setting playWhenReady to false pauses but keeps the loaded media and position, so
			// resumePlayer continues where it stopped.
			player.setPlayWhenReady(false);
			player.getPlaybackState();
		}
	}

	/**
	 * Resume ExoPlayer
	 */
	private void resumePlayer() {
		if (player != null) {
			player.setPlayWhenReady(true);
			player.getPlaybackState();
		}
	}

	/**
	 * Release ExoPlayer
	 */
	private void releasePlayer() {
		if (player != null) {
			// Release frees the player's decoders and loaders; clearing the field makes repeated
			// calls do nothing.
			player.release();
			player = null;
		}
	}
	//endregion internal methods
}
