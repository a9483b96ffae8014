/*
 * Looks up the four text views of a confirmation dialog layout inside an already inflated view
 * tree and keeps them as final fields, so callers use them without repeating lookups. The class
 * has no inflate method, so the caller inflates the layout and passes its root to bind.
 */
package com.melvania.arba.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvania.arba.R;

public final class ConfirmDialogBinding {
  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull TextView message, @NonNull TextView title) {
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // id keeps the last resource id tried, so after any break the exception names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.btn_no;
      TextView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when all four views exist.
      return new ConfirmDialogBinding((LinearLayout) rootView, btnNo, btnYes, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
