/*
 * Builds and shows the app's dialogs. Most methods inflate a layout into a cancelable Dialog, wire
 * each clickable view to call a listener method and then dismiss, and pass the result to
 * showDialogWindow, which fills the screen width, wraps the height and places the window by
 * gravity. The simpler confirm variants route into the seven-argument showConfirmDialog with fixed
 * strings or flags, while showMessage builds a standard AlertDialog instead. Listener cancel
 * callbacks run only where a cancel listener is set, since button clicks dismiss rather than
 * cancel.
 */
package com.melvania.arba.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvania.arba.R;
import com.melvania.arba.widgets.clicableText.ClickableColorTextView;

public class DialogUtils {

    /**
     * Collection of various dialog windows
     */

    public static void showDialogWindow(Dialog customDialog, View customView, int gravity) {
        // Copying the window's current attributes keeps its other settings, so only width, height
        // and gravity change.
        customDialog.setContentView(customView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(customDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;
        customDialog.getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout visible, so its own
        // shape and corners show.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing only when not already shown lets this be called again on a visible dialog to
        // reapply its layout.
        if (!customDialog.isShowing())
            customDialog.show();
    }

    public interface AddVehicleListener {
        void onAddVehicle();
    }

    /**
     * The listener runs before the dismiss, so it is notified while the dialog is still on screen.
     */
    public static void showAddVehicleDialog(Activity activity,
                                            AddVehicleListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_vehicle, null);
        view.findViewById(R.id.tv_dialog_add_vehicle)
                .setOnClickListener(v -> {
                    listener.onAddVehicle();
                    dialog.dismiss();
                });
        view.findViewById(R.id.tv_dialog_cancel)
                .setOnClickListener(v -> dialog.dismiss());
        showDialogWindow(dialog, view, Gravity.BOTTOM);
    }

    /**
     * Only onPositive must be implemented; the defaults for onNegative and onCancel call empty
     * methods, so they do nothing.
     */
    public interface ConfirmListener {
        void onPositive();

        default void onNegative() {
            DialogDefaultCallbacks.onConfirmDefault(this);
        }

        default void onCancel() {
            DialogDefaultCallbacks.onCancelDefault(this);
        }
    }

    /**
     * The title must be non-null because it is tested with isEmpty; an empty title hides the title
     * view. The message view is made visible and filled only when hasMsg is true, otherwise it
     * keeps the layout's own visibility, so callers pass a null message with hasMsg false.
     */
    public static void showConfirmDialog(Activity activity,
                                         ConfirmListener listener,
                                         String title,
                                         String message,
                                         boolean hasMsg,
                                         String negativeButton,
                                         String positiveButton) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rounded_w_transparency, null);
        // The message view is cast to ClickableColorTextView but used here only through TextView
        // methods.
        TextView title_tv = view.findViewById(R.id.tvDialogTitle),
                msg_tv = (ClickableColorTextView) view.findViewById(R.id.tvDialogMsg),
                cancel_bn = view.findViewById(R.id.tvDialogCancelBtn),
                pos_btn = view.findViewById(R.id.tvDialogPosBtn);
        if (title.isEmpty()) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
        }
        if (hasMsg) {
            msg_tv.setVisibility(View.VISIBLE);
            msg_tv.setText(message);
        }
        cancel_bn.setText(negativeButton);
        pos_btn.setText(positiveButton);
        cancel_bn.setOnClickListener(v -> {
            listener.onNegative();
            dialog.dismiss();
        });
        pos_btn.setOnClickListener(v -> {
            listener.onPositive();
            dialog.dismiss();
        });
        // Runs on back press or other cancellation, not when a button dismisses the dialog, so a
        // button tap never also triggers onCancel.
        dialog.setOnCancelListener(dialog1 -> listener.onCancel());
        showDialogWindow(dialog, view, Gravity.CENTER);
    }

    public interface MoreMenuListener {
        void onEdit();

        void onNewPost();
    }

    /**
     * A null edit_text or delete_text hides that row; the new-post row is always shown with its
     * text.
     */
    public static void showMoreMenu(Activity activity,
                                    String newPost_text,
                                    String edit_text,
                                    String delete_text,
                                    MoreMenuListener listener) {

        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_garage_more, null);
        TextView newPostBn = view.findViewById(R.id.tv_dialog_more_new_post);
        newPostBn.setVisibility(View.VISIBLE);
        newPostBn.setText(newPost_text);
        newPostBn.setOnClickListener(v -> {
            listener.onNewPost();
            dialog.dismiss();
        });
        TextView editBn = view.findViewById(R.id.tv_dialog_more_edit);
        editBn.setVisibility(edit_text == null ? View.GONE : View.VISIBLE);
        editBn.setText(edit_text);
        editBn.setOnClickListener(v -> {
            listener.onEdit();
            dialog.dismiss();
        });
        TextView deleteBn = view.findViewById(R.id.tv_dialog_more_delete);
        deleteBn.setVisibility(delete_text == null ? View.GONE : View.VISIBLE);
        deleteBn.setText(delete_text);
        deleteBn.setOnClickListener(v -> {
            listener.onEdit();
            dialog.dismiss();
        });
        // The delete option is always hidden
        view.findViewById(R.id.tv_dialog_more_delete).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_more_cancel)
                .setOnClickListener(v -> dialog.dismiss());
        showDialogWindow(dialog, view, Gravity.BOTTOM);
    }

    /**
     * Asks whether to leave the screen: yes finishes the activity, no and cancelling do nothing,
     * and no message line is shown.
     */
    public static void showCancelQuestion(Activity activity) {
        showConfirmDialog(activity,
                new ConfirmListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                        DialogDefaultCallbacks.onCancelDefault(this);
                    }
                },
                activity.getString(R.string.text_cancel_question),
                null,
                false,
                activity.getString(R.string.no),
                activity.getString(R.string.yes));
    }

    /**
     * A title-only confirm, with the message null and hidden.
     */
    public static void showSimpleConfirm(Activity activity,
                                         ConfirmListener listener,
                                         String title,
                                         String negativeText,
                                         String positiveText) {
        showConfirmDialog(activity, listener, title, null, false, negativeText, positiveText);
    }

    /**
     * Same as showSimpleConfirm but with the message line shown.
     */
    public static void showConfirmWithMessage(Activity activity,
                                              ConfirmListener listener,
                                              String title,
                                              String message,
                                              String negativeText,
                                              String positiveText) {
        showConfirmDialog(activity, listener, title, message, true, negativeText, positiveText);
    }

    /**
     * Delete confirmation with the default question and yes/no buttons.
     */
    public static void showConfirmDialog(Activity activity, ConfirmListener listener) {
        showSimpleConfirm(activity, listener, activity.getString(R.string.text_delete_message),
                activity.getString(R.string.no), activity.getString(R.string.yes));
    }

    public interface RemoveListener {
        void onRemove();
    }

    /**
     * Reuses the more-menu layout with the edit row hidden and the delete row relabelled as
     * remove; the new-post row is left as the layout defines it.
     */
    public static void showRemoveMenu(Activity activity, RemoveListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_garage_more, null);
        TextView editBn = view.findViewById(R.id.tv_dialog_more_edit);
        TextView deleteBn = view.findViewById(R.id.tv_dialog_more_delete);
        TextView cancelBn = view.findViewById(R.id.tv_dialog_more_cancel);
        editBn.setVisibility(View.GONE);
        deleteBn.setText(R.string.text_remove);
        deleteBn.setOnClickListener(v -> {
            listener.onRemove();
            dialog.dismiss();
        });
        cancelBn.setOnClickListener(v -> dialog.dismiss());
        showDialogWindow(dialog, view, Gravity.BOTTOM);
    }

    /**
     * The layout's single button, found by the cancel button id, calls onPositive; cancelling the
     * dialog calls onCancel instead.
     */
    public static void showOneButtonDialog(Activity activity, ConfirmListener listener,
                                           String title, String buttonMessage) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rounded_one_button, null);
        TextView titleTV, cancelBTN;
        titleTV = view.findViewById(R.id.tvDialogTitle);
        cancelBTN = view.findViewById(R.id.tvDialogCancelBtn);
        titleTV.setText(title);
        cancelBTN.setText(buttonMessage);
        cancelBTN.setOnClickListener(v -> {
            listener.onPositive();
            dialog.dismiss();
        });
        dialog.setOnCancelListener(dialog1 -> listener.onCancel());
        showDialogWindow(dialog, view, Gravity.CENTER);
    }

    public interface LocationSelectorListener {
        void onGlobalSelected();

        void onCancelWithLocation();

        void onCountryClick();
    }

    /**
     * global is treated as a flag: any non-zero value preselects the location option, while zero
     * leaves the radio buttons as the layout defines them.
     */
    public static void showLocationSelector(Activity activity, int global, String country,
                                            LocationSelectorListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_location_selector, null);
        RadioButton radioGlobal = view.findViewById(R.id.rbGlobal);
        RadioButton radioLocation = view.findViewById(R.id.rbLocation);
        TextView country_tv = view.findViewById(R.id.tvCountryName);
        view.findViewById(R.id.tv_dialog_cancel)
                .setOnClickListener(v -> dialog.dismiss());
        if (global != 0) {
            radioGlobal.setChecked(false);
            radioLocation.setChecked(true);
        }
        // Choosing global both notifies the listener and closes the dialog.
        radioGlobal.setOnClickListener(v -> {
            radioLocation.setChecked(false);
            listener.onGlobalSelected();
            dialog.dismiss();
        });
        // Choosing location only clears the other button and keeps the dialog open; the choice is
        // reported only through the cancel listener below or a country tap.
        radioLocation.setOnClickListener(v -> {
            radioGlobal.setChecked(false);
        });
        // Reports a location choice on cancel only when the dialog opened with global at zero and
        // the location button is now checked; e.g. opening with 1 never calls
        // onCancelWithLocation.
        dialog.setOnCancelListener(dialog1 -> {
            if (global == 0 && radioLocation.isChecked()) {
                listener.onCancelWithLocation();
            }
        });
        country_tv.setText(country);
        country_tv.setOnClickListener(v -> {
            listener.onCountryClick();
            dialog.dismiss();
        });
        showDialogWindow(dialog, view, Gravity.BOTTOM);
    }

    /**
     * Uses a standard AlertDialog with an empty title and one OK button that just dismisses.
     */
    public static void showMessage(Activity activity, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("");
        alert.setMessage(message);
        alert.setPositiveButton(R.string.text_ok,
                (dialog, which) -> dialog.dismiss());
        alert.create().show();
    }


    /**
     * Receives the position given to showUnfollowConfirm once the user confirms.
     */
    public interface UnfollowCallback {
        void onUnfollowConfirmed(int position);
    }

    /**
     * context must be an Activity, since it is cast to one. The name is formatted into the
     * question string and the same position is passed back when the user confirms; the negative
     * button and cancelling do nothing.
     */
    public static void showUnfollowConfirm(Context context, String name, int position, UnfollowCallback callback) {
        showConfirmDialog((Activity) context, new ConfirmListener() {
            @Override
            public void onPositive() {
                callback.onUnfollowConfirmed(position);
            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onCancel() {
                DialogDefaultCallbacks.onCancelDefault(this);
            }
        }, context.getString(R.string.text_unfollow_desc, name), null,
                false,
                context.getString(R.string.all_cancel),
                context.getString(R.string.all_un_follow_but));
    }
}
