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

import androidx.appcompat.app.f_2;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.mvp2.BaseView;
import com.google.android.exoplayer2.ui.PlayerView;

import g.i.a.b.e_2;
import g.i.a.b.f0;
import g.i.a.b.g0;
import g.i.a.b.g_2;
import g.i.a.b.h_2;
import g.i.a.b.n0.n_2;
import g.i.a.b.q0.j_2;
import g.i.a.b.q0.k_2;
import g.i.a.b.q0.m_2;
import g.i.a.b.r0.x;
import g.i.a.b.w;
import g.i.a.b.y;

/**
 * Full-screen video player. The video URI comes from the "video_uri" extra set by createIntent.
 */
public class ExoPlayerActivity extends BaseMvpActivity<MainPresenter> implements y.b, BaseView {

	f0 player;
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
		// A window feature must be requested before any content view is set, so this precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		f_2.A(true);

		// Without the extra, videoUri stays null. The player is still created, but no media is
		// prepared.
		if (getIntent().hasExtra("video_uri")) {
			videoUri = getIntent().getStringExtra("video_uri");
		}
		startPlayback();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting player to null after release makes the pause and resume helpers no-ops
		// afterwards.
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
		// Playback resumes in onRestart, not onResume, so a pause that is not followed by a stop
		// leaves the video paused.
		resumePlayer();
	}
	//endregion

	public static Intent createIntent(Context from, String videoUri) {
		Intent intent = new Intent(from, ExoPlayerActivity.class);
		intent.putExtra("video_uri", videoUri);
		return intent;
	}

	//region UI stuff
	private void hideSystemUi() {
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
	public void z(boolean b) {

	}

	@Override
	public void h(boolean b) {

	}

	/**
	 * No id is given here. The exit view's click is wired to this method in
	 * ExoPlayerActivity_ViewBinding.
	 */
	@OnClick()
	public void onViewClicked() {
		finish();
	}

	@Override
	public void D(g0 timeline, Object manifest, int reason) {

	}

	@Override
	public void a0(n_2 trackGroups, g.i.a.b.p0.g_2 trackSelections) {

	}

	@Override
	public void g(w error) {

	}

	@Override
	public void m(h_2 parameters) {

	}

	@Override
	public void n() {

	}

	@Override
	public void j(int reason) {

	}

	@Override
	public void e(int mode) {

	}

	@Override
	public void B(boolean b, int playbackState) {
		// Other states leave the spinner as it was.
		switch (playbackState) {
			case 2:
				// buffering
				spinnerVideoDetails.setVisibility(View.VISIBLE);
				break;
			case 3:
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
		// The player is built only once. Later calls only attach the controller visibility
		// listener again.
		if (player == null) {
			// ExoPlayer Implementation

			// 2. Create a default LoadControl
			e_2 loadControl = new e_2(
					new j_2(true, 16),
					3000, 5000, 1500, 5000
					, -1, true);

			// 3. Create the player instance.
			k_2 bandwidthMeter = new k_2();
			g.i.a.b.p0.a.a_2 videoTrackSelectionFactory = new g.i.a.b.p0.a.a_2(bandwidthMeter);
			g.i.a.b.p0.c trackSelector = new g.i.a.b.p0.c(videoTrackSelectionFactory);

			player = g.i.a.b.j_2.a(new g_2(this), trackSelector, loadControl);

			// 4. Inject player into PlayerView
			videoFullScreenPlayer.setPlayer(player);
		}
		// The exit button takes the controller's visibility, so it shows and hides with the
		// playback controls.
		videoFullScreenPlayer.setControllerVisibilityListener(visibility -> {
			onControllerVisibilityChanged(visibility);
		});
	}

	private void onControllerVisibilityChanged(int visibility) {
		imageViewExit.setVisibility(visibility);
	}

	/**
	 * Prepare ExoPlayer with a media source for the given uri and register the status listener
	 */
	private void preparePlayer(Uri videoUri) {
		// A new bandwidth meter and data source factory are built on every call.
		k_2 bandwidthMeter = new k_2();
		m_2 dataSourceFactory = new m_2(this,
				x.v(this, getString(R.string.app_name)), bandwidthMeter);

		g.i.a.b.n0.d videoSource = new g.i.a.b.n0.d.b(dataSourceFactory).a(videoUri);
		player.s(videoSource);

		hideSystemUi();

		player.m(true);
		player.h(this);
	}

	/**
	 * Pause ExoPlayer
	 */
	private void pausePlayer() {
		if (player != null) {
			player.m(false);
			player.r();
		}
	}

	/**
	 * Resume ExoPlayer
	 */
	private void resumePlayer() {
		if (player != null) {
			player.m(true);
			player.r();
		}
	}

	/**
	 * Release ExoPlayer
	 */
	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
	//endregion internal methods
}
