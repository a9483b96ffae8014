/*
 * Base presenter that keeps the view it was built with and gives subclasses shared calls:
 * fire-and-forget reports to the repository taken from App's component, a guest prompt whose
 * confirm button closes the screen, and empty lifecycle hooks. Subclasses supply init, which
 * BaseFragment runs after each layout inflation. They may also override the hooks that
 * BaseFragment forwards: onStart, onStop and onDestroy.
 */
package com.melvania.arba.mvp2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.UserAction;
import com.melvania.arba.api.responses.BaseResponse;

import retrofit2.Response;

public abstract class BasePresenter<T extends BaseView> {

    protected T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    /**
     * The timestamp is in Unix seconds, e.g. 1234567 ms becomes 1234, and the user id comes from
     * the cache. The empty onResponse ignores the reply, so the call is only a report.
     */
    public void sendUserAction(int action_type, int item_id) {
        UserAction.Item item = new UserAction
                .Item(action_type, App.getComponent().provideCache().getUserId(), item_id, System.currentTimeMillis() / 1000L);
        UserAction userAction = new UserAction(item);

        App.getComponent().provideRepository()
                .sendUserAction(userAction).enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                    }
                });
    }

    /**
     * Диалоговое окно для гостя
     */
    public void showGuestDialog() {
        //show dialog for guest
        Context context = view.getContext();
        // Any exception while building or showing the dialog is printed and swallowed, so callers
        // never see a failure.
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("");
            dialog.setMessage(context.getString(R.string.guest_cannot_complete_this_action));
            dialog.setPositiveButton(R.string.guest_register, (dialogInterface, which) -> onGuestDialogConfirmed(dialogInterface, which));
            dialog.setNegativeButton(R.string.all_cancel, (dialogInterface, which) -> {
                dialogInterface.dismiss();
            });
            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The register button ends the current screen through the view's closeScreen. For a
     * BaseFragment view, that clears the cache and finishes the host activity.
     */
    private void onGuestDialogConfirmed(DialogInterface dialogInterface, int which) {
        view.closeScreen();
        dialogInterface.dismiss();
    }

    public void sendShownActivity(int actionId) {
        App.getComponent().provideRepository()
                .shownActivity(actionId)
                .enqueue(new ArbaCallback<Object>(view) {
                    @Override
                    public void onResponse(Response<Object> response) {
                    }
                });
    }

    public void sendShownAllActivities() {
        App.getComponent().provideRepository()
                .shownAllActivities()
                .enqueue(new ArbaCallback<Object>(view) {
                    @Override
                    public void onResponse(Response<Object> response) {
                    }
                });
    }

    public abstract void init();

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
