/*
 * Binds a toolbar layout rooted in a RelativeLayout, holding three FrameLayouts, two ImageViews
 * and two TextViews. bind is the only way to create one. It is called directly with a toolbar root
 * and also from other bindings, such as the timeline calculator, which pass the root of an
 * included toolbar. Lookups fail on the first missing id with a NullPointerException that names
 * it.
 */
package com.melvania.arba.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvania.arba.R;

public final class ToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout centerLayout;

  @NonNull
  public final FrameLayout leftButton;

  @NonNull
  public final ImageView leftButtonImage;

  @NonNull
  public final FrameLayout rightButton;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, and only bind calls it, after all seven lookups succeed.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout centerLayout,
      @NonNull FrameLayout leftButton, @NonNull ImageView leftButtonImage,
      @NonNull FrameLayout rightButton, @NonNull ImageView rightButtonImage,
      @NonNull TextView title, @NonNull TextView tvToolbarUnreadCount) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.leftButton = leftButton;
    this.leftButtonImage = leftButtonImage;
    this.rightButton = rightButton;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Lookups are scoped to rootView's subtree, so when called with an included toolbar they only
    // see views inside it. For example, R.id.title also names a text view in the confirmation
    // dialog, and the two do not clash.
    int id;
    missingId: {
      id = R.id.centerLayout;
      FrameLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.leftButton;
      FrameLayout leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.leftButtonImage;
      ImageView leftButtonImage = rootView.findViewById(id);
      if (leftButtonImage == null) {
        break missingId;
      }

      id = R.id.rightButton;
      FrameLayout rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightButtonImage;
      ImageView rightButtonImage = rootView.findViewById(id);
      if (rightButtonImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvToolbarUnreadCount;
      TextView tvToolbarUnreadCount = rootView.findViewById(id);
      if (tvToolbarUnreadCount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. When the toolbar is bound through an include, that root
      // is the view the outer binding found by the include's id.
      return new ToolbarBinding((RelativeLayout) rootView, centerLayout, leftButton, leftButtonImage,
          rightButton, rightButtonImage, title, tvToolbarUnreadCount);
    }
    // The message uses the id of the failed lookup. For example, a toolbar without
    // rightButtonImage that has all views before it yields a name ending in id/rightButtonImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
