/*
 * Connects ExoPlayerActivity's three annotated fields to views found by id in the given source
 * view. Clicks on the exit image are routed to onViewClicked through a debouncing listener that
 * drops rapid repeat clicks. unbind only detaches that listener and drops its own reference; the
 * activity's view fields stay set.
 */
package com.melvania.arba.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
  private View exitView;

  public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target, View source) {
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
    target.spinnerVideoDetails = Utils.findRequiredViewAsType(source, R.id.spinnerVideoDetails, "field 'spinnerVideoDetails'", ProgressBar.class);
    View view;
    // The exit image is looked up once as a plain View, so the same reference can be cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.imageViewExit, "field 'imageViewExit' and method 'onViewClicked'");
    target.imageViewExit = Utils.castView(view, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
    exitView = view;
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
