/*
 * Holds the animation image and the label of a loading dialog layout whose root is a CardView.
 * inflate creates the tree from dialog_loading and passes the root to bind. bind finds both views
 * by id, and getRoot returns the card to whoever shows it.
 */
package com.melvania.arba.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.melvania.arba.R;

public final class LoadingDialogBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView loadingAnimation;

  @NonNull
  public final TextView tvLoading;

  private LoadingDialogBinding(@NonNull CardView rootView, @NonNull ImageView loadingAnimation,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so the root is the card itself; the
   * parent only supplies layout params. addView attaches the card only when attachToParent is
   * true, and bind always receives the card rather than the parent.
   */
  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null. id then still holds that view's id,
    // so the message names the first missing view. For example, it names tv_loading only if
    // loading_animation was found.
    int id;
    missingId: {
      id = R.id.loading_animation;
      ImageView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      return new LoadingDialogBinding((CardView) rootView, loadingAnimation, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
