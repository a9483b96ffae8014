/*
 * Drives the post moderation dialogs. Each public entry builds an AlertDialog, and the chosen item
 * goes through a private button callback into a REST call on App.getComponent().getApi(), whose
 * result comes back through ModerationCallback or a Toast. Reporting is a chain: showReportDialog,
 * then loadComplaintTypes fetches the list, showComplaintTypes shows it, and makeComplaint sends
 * the chosen id. Banning takes two dialogs: showModerationMenu or showBanMenu, then
 * showBanDurationMenu, whose item index picks a period for banUser. The showBanToast flag is
 * shared by every ban request on one instance.
 */
package com.melvania.arba.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ComplainModel;
import com.melvania.arba.api.models.ComplainModelResponse;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.vehicle_dsb.DsbQuestionAddFragment;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;

import moxy.MvpView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ModerationUtils {

    /**
     * Indexed by the row tapped in the R.array.ban_date list, so that resource must keep the same
     * order and no more than five entries; a sixth row would throw ArrayIndexOutOfBoundsException
     * in onBanDurationSelected.
     */
    private String[] banDurations = new String[]{
            "1 day", "3 days", "1 week", "2 weeks", "1 month"
    };

    /**
     * The ordinal is matched against the tapped row of the moderation string arrays: row 0 is BAN
     * and row 1 is DELETE. Any row past these would throw in values()[which].
     */
    enum ModerationAction {
        BAN,
        DELETE
    }

    /**
     * Used to load the string arrays and to show the complaint Toast, while the dialogs themselves
     * take the view's or fragment's context.
     */
    private Context context;
    
    public interface ModerationCallback {
        /**
         * Called with the id of the removed item; deleteDsbQuestion reports a question id here
         * too.
         */
        void onPostRemoved(int postId);

        /**
         * Receives the server's message after a successful ban.
         */
        void onMessage(String message);
    }

    /**
     * Gates only the ban Toast, not onMessage. Both menus set it to true before showing the
     * durations, and banUser sets it back to true after every response or failure. A caller that
     * sets it false therefore mutes just the next ban result.
     */
    public boolean showBanToast = true;

    public ModerationUtils(Context context) {
        this.context = context;
    }

    //region Names the callers use
    public void report(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    /**
     * Each alias here forwards its arguments unchanged to the dialog or request method it names.
     */
    public void openReport(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    public void showReportMenu(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    public void showOptions(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    public void openContent(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    public void performPostAction(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    public void handlePostAction(BaseView view, int postId, String feedType) { showReportDialog(view, postId, feedType); }
    /**
     * Files the report with feed type "COMMENT".
     */
    public void reportComment(BaseView view, int commentId, int position, ModerationCallback callback) { showReportDialog(view, commentId, "COMMENT"); }
    public void showPostOptions(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showPostMenu(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showUserActions(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showUserOptions(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void openPostModeration(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showAuthorMenu(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showModerationDialog(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void moderatePost(BaseView view, int userId, int postId, ModerationCallback callback) { showModerationMenu(view, userId, postId, callback); }
    public void showPostMenu(BaseFragment fragment, PostModel post, ModerationCallback callback) { showPostMoreMenu(fragment, post, callback); }
    public void showPostOptions(BaseFragment fragment, PostModel post, ModerationCallback callback) { showPostMoreMenu(fragment, post, callback); }
    /**
     * Unlike the four-argument showModerationMenu, this one opens the ban-only menu.
     */
    public void showModerationMenu(BaseView view, int userId, ModerationCallback callback) { showBanMenu(view, userId, callback); }
    /**
     * Only opens the duration picker; the four-argument banUser with a period string sends the
     * request.
     */
    public void banUser(BaseView view, int userId, ModerationCallback callback) { showBanDurationMenu(view, userId, callback); }
    public void showPostActions(BaseFragment fragment, PostModel post, ModerationCallback callback) { showPostMoreMenu(fragment, post, callback); }
    public void showOwnPostOptions(BaseFragment fragment, PostModel post, ModerationCallback callback) { showPostMoreMenu(fragment, post, callback); }
    public void showEditMenu(BaseFragment fragment, PostModel post, ModerationCallback callback) { showPostMoreMenu(fragment, post, callback); }
    public void showQuestionMenu(BaseFragment fragment, int questionId, int questionTxt, ModerationCallback callback) { showDsbQuestionMoreMenu(fragment, questionId, questionTxt, callback); }
    public void deletePost(BaseFragment fragment, int postId, ModerationCallback callback) { removePost(fragment, postId, callback); }
    //endregion

    //region Show Dialog Logic
    public void showReportDialog(final BaseView view, final int postId, final String feedType) {
        // Without a view there is no context for the dialog, so nothing is shown.
        if (view == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(R.string.text_complain);
        builder.setPositiveButton(R.string.text_report, (dialog, which) -> {
            // Confirming starts the complaint-type request; the second dialog opens only once that
            // request returns a list.
            onReportConfirmed(view, postId, feedType, dialog, which);
        }).setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.show();

    }

    /**
     * Dismisses first, then starts the delete request, whose guard may still skip it if the
     * fragment's view is no longer active.
     */
    private void confirmDsbDelete(BaseFragment baseFragment, int id, ModerationCallback moderationCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteDsbQuestion(baseFragment, id, moderationCallback);
    }

    public void showComplaintTypes(final BaseView baseView, final List<ComplainModel> complainModels, final int postId, final String feedType) {
        if (baseView == null) return;

        // Labels are filled in list order, so the tapped row index maps straight back to the same
        // ComplainModel in onComplaintTypeSelected.
        String[] complaints = new String[complainModels.size()];
        for (int i = 0; i < complainModels.size(); i++) {
            complaints[i] = complainModels.get(i).description;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(baseView.getContext());
        builder.setTitle(R.string.text_complain);
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.cancel());
        builder.setItems(complaints, (dialog, which) -> {
            onComplaintTypeSelected(baseView, postId, complainModels, feedType, dialog, which);
        });

        builder.show();
    }

    public void showPostMoreMenu(final BaseFragment baseFragment, final PostModel mPost, final ModerationCallback moderationCallback) {
        if (baseFragment == null) return;
        // Skips the dialog when the fragment's view is no longer active.
        if (!baseFragment.isViewActive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getContext());
        builder.setTitle(R.string.dialog_post_more_title);
        builder.setPositiveButton(R.string.dialog_car_more_edit, (dialog, which) -> {
            dialog.dismiss();
            baseFragment.addFragmentIfAttached(R.id.container_main, CreatePostFragment.newEditInstance(mPost), CreatePostFragment.TAG);
        });
        builder.setNegativeButton(R.string.dialog_car_more_delete, (dialog, which) -> {
            // Deleting goes through removePost with the post's id.
            onPostDeleteConfirmed(baseFragment, mPost, moderationCallback, dialog, which);
        });
        builder.create().show();
    }

    private void onPostDeleteConfirmed(BaseFragment baseFragment, PostModel mPost, ModerationCallback moderationCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        removePost(baseFragment, mPost.id, moderationCallback);
    }

    public void showDsbQuestionMoreMenu(final BaseFragment baseFragment, final int questionId, final int questionTxt, final ModerationCallback moderationCallback) {
        if (baseFragment == null) return;
        if (!baseFragment.isViewActive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getContext());
        builder.setTitle(R.string.dialog_post_more_title);
        builder.setPositiveButton(R.string.dialog_car_more_edit, (dialog, which) -> {
            dialog.dismiss();
            // The question id and questionTxt are passed straight into the new fragment instance.
            baseFragment.addFragment(R.id.container_main, DsbQuestionAddFragment.Companion.newInstance(questionId,questionTxt), DsbQuestionAddFragment.Companion.getTAG());
        });
        builder.setNegativeButton(R.string.dialog_car_more_delete, (dialog, which) -> confirmDsbDelete(baseFragment, questionId, moderationCallback, dialog,which));
        builder.create().show();
    }

    public void showBanMenu(final BaseView baseView, final int userId, final ModerationCallback moderationCallback) {
        if (baseView == null) return;

        // The tapped index of these items is turned into a ModerationAction, so the array's order
        // must match BAN then DELETE.
        String[] modItems = context.getResources().getStringArray(R.array.moderation_action_ban);

        AlertDialog.Builder builder = new AlertDialog.Builder(baseView.getContext());
        builder.setTitle(R.string.text_moderation);
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.cancel());
        builder.setItems(modItems, (dialog, which) -> onBanActionSelected(baseView, userId, moderationCallback, dialog, which));

        builder.show();
    }

    public void showModerationMenu(final BaseView baseView, final int userId, final int postId, final ModerationCallback moderationCallback) {
        if (baseView == null) return;

        // Same index mapping as in showBanMenu, with DELETE expected at row 1.
        String[] modItems = context.getResources().getStringArray(R.array.moderation_action);

        AlertDialog.Builder builder = new AlertDialog.Builder(baseView.getContext());
        builder.setTitle(R.string.text_moderation);
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.cancel());
        builder.setItems(modItems, (dialog, which) -> onModerationActionSelected(baseView, userId, moderationCallback, postId, dialog, which));

        builder.show();
    }

    public void showBanDurationMenu(final BaseView baseView, final int userId, final ModerationCallback moderationCallback) {
        if (baseView == null) return;

        // These labels are only displayed; the period actually sent is taken from banDurations at
        // the same index.
        String[] banDates = context.getResources().getStringArray(R.array.ban_date);

        AlertDialog.Builder builder = new AlertDialog.Builder(baseView.getContext());
        builder.setTitle(R.string.text_ban);
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.cancel());
        builder.setItems(banDates, (dialog, which) -> onBanDurationSelected(baseView, userId, moderationCallback, dialog, which));

        builder.show();
    }
    //endregion

    //region Button Callbacks
    private void onReportConfirmed(BaseView baseView, int postId, String feedType, DialogInterface dialog, int which) {
        // The request runs asynchronously, so dismissing right after starting it is fine; the
        // complaint list opens later in a new dialog.
        loadComplaintTypes(baseView, postId, feedType);
        dialog.dismiss();
    }

    private void onComplaintTypeSelected(BaseView baseView, int postId, List<ComplainModel> complainModels, String feedType, DialogInterface dialog, int which) {
        // Sends the model's id, not the description shown in the row.
        makeComplaint(baseView, postId, complainModels.get(which).id, feedType);
    }

    private void onBanActionSelected(BaseView baseView, int userId, ModerationCallback moderationCallback, DialogInterface dialog, int which) {
        // A row that maps to DELETE falls through the switch here, so the dialog is only
        // dismissed.
        ModerationAction action = ModerationAction.values()[which];
        switch (action) {
            case BAN:
                showBanToast = true;
                showBanDurationMenu(baseView, userId, moderationCallback);
                break;
        }
        dialog.dismiss();
    }

    private void onModerationActionSelected(BaseView baseView, int userId, ModerationCallback moderationCallback, int postId, DialogInterface dialog, int which) {
        // For example, row 1 gives DELETE and deletes the post, while row 0 gives BAN and opens
        // the duration picker.
        ModerationAction action = ModerationAction.values()[which];
        switch (action) {
            case BAN:
                showBanToast = true;
                showBanDurationMenu(baseView, userId, moderationCallback);
                break;
            case DELETE:
                // Uses deletePostById, not the removePost request used by the post menu.
                deletePostById(baseView, postId, moderationCallback);
                break;
        }
        dialog.dismiss();
    }

    private void onBanDurationSelected(BaseView baseView, int userId, ModerationCallback moderationCallback, DialogInterface dialog, int which) {
        // For example, tapping row 2 sends "1 week" as the period.
        banUser(baseView, userId, banDurations[which], moderationCallback);
    }
    //endregion

    //region REST Requests
    public void makeComplaint(final BaseView baseView,
                              final int postId,
                              final int complainId,
                              final String feedType) {
        if (baseView == null) return;

        baseView.showError();
        Timber.d("Make complaint type: " + feedType);

        App.getComponent().getApi().makeComplaint(postId, feedType, complainId).enqueue(new ArbaCallback<ComplainModelResponse>(baseView) {
            @Override
            public void onResponse(Response<ComplainModelResponse> response) {
                ComplainModelResponse complaintResponse = response.body();
                // A Toast appears only when the body is present and success is true; any other
                // outcome shows nothing here.
                if (complaintResponse != null && complaintResponse.success) {
                    // Uses the stored context, not the view's, so it is not tied to the view's
                    // lifecycle.
                    Toast.makeText(context, complaintResponse.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void removePost(BaseFragment baseFragment, int postId, ModerationCallback moderationCallback) {
        if(baseFragment == null) return;
        // Like the post menu, this skips the request when the fragment's view is inactive.
        if(!baseFragment.isViewActive()) return;

        baseFragment.showError();
        App.getComponent().getApi().removePost(postId).enqueue(new ArbaCallback<BaseResponse>(baseFragment) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                // Called before any check, so it runs even when the response is null or the
                // removal failed.
                baseFragment.hideLoading2();
                if(response == null) return;

                BaseResponse baseResponse = response.body();
                if(baseResponse != null && baseResponse.success) {
                    // Fires only on the body's success flag; the callback must be non-null by
                    // then.
                    moderationCallback.onPostRemoved(postId);
                }
            }
        });
    }

    /**
     * Unlike removePost, this has no view guard and no loading calls, and the ArbaCallback gets a
     * null view plus the MvpView scope.
     */
    public void removePostFromScope(MvpView apiScope, int postId, ModerationCallback moderationCallback) {

        App.getComponent().getApi().removePost(postId).enqueue(new ArbaCallback<BaseResponse>(null, apiScope) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                if(response == null) return;

                BaseResponse baseResponse = response.body();
                if(baseResponse != null && baseResponse.success) {
                    moderationCallback.onPostRemoved(postId);
                }
            }
        });
    }


    public void deleteDsbQuestion(BaseFragment baseFragment, int id, ModerationCallback moderationCallback) {
        if(baseFragment == null) return;
        if(!baseFragment.isViewActive()) return;

        baseFragment.showError();
        App.getComponent().getApi().deleteDsbQuestion(id).enqueue(new ArbaCallback<BaseResponse>(baseFragment) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                baseFragment.hideLoading2();
                if(response == null) return;

                // Success here comes from isSuccessful() on the response itself, not from a body flag as in
                // removePost. The question id is reported through onPostRemoved.
                if(response.isSuccessful()) {
                    moderationCallback.onPostRemoved(id);
                }
            }
        });
    }

    /**
     * This four-argument overload sends the request; the duration dialog reaches it through
     * onBanDurationSelected.
     */
    public void banUser(final BaseView baseView,
                        final int userId,
                        final String period,
                        final ModerationCallback moderationCallback) {

        if (baseView == null) return;

        baseView.showError();
        App.getComponent().getApi()
                .banUser(userId, period)
                .enqueue(new ArbaCallback<BaseResponse>(baseView) {
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        // Resets the flag after a failed request, so a muted Toast does not carry
                        // over to the next ban.
                        showBanToast = true;
                    }

                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        BaseResponse baseResponse = response.body();
                        // Success is judged by the HTTP status through isSuccessful(), not by the
                        // body's success flag as in the delete requests.
                        if (baseResponse != null && response.isSuccessful()) {
                            // The callback gets the server message whether or not the Toast is
                            // shown.
                            moderationCallback.onMessage(baseResponse.message);
                            if (showBanToast) {
                                Toast.makeText(baseView.getContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reset on every response, successful or not, so the mute set by a caller
                        // lasts for one request only.
                        showBanToast = true;
                    }
                });
    }

    public void deletePostById(final BaseView baseView,
                               final int id,
                               final ModerationCallback moderationCallback) {

        if (baseView == null) return;

        baseView.showError();
        App.getComponent()
                .getApi()
                .deletePostById(id)
                .enqueue(new ArbaCallback<BaseResponse>(baseView) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        BaseResponse baseResponse = response.body();
                        // Success is judged by the body's flag, and then the callback gets the id
                        // that was sent.
                        if (baseResponse != null && baseResponse.success) {
                            moderationCallback.onPostRemoved(id);
                        }
                    }
                });
    }

    public void loadComplaintTypes(final BaseView baseView,
                                   final int postId,
                                   final String feedType) {

        if (baseView == null) return;

        baseView.showError();
        App.getComponent().getApi()
                .getComplaints()
                .enqueue(new ArbaCallback<List<ComplainModel>>(baseView) {
                    @Override
                    public void onResponse(Response<List<ComplainModel>> response) {
                        List<ComplainModel> complainModels = response.body();
                        // A missing body ends the report flow silently, and no dialog opens.
                        if (complainModels == null) return;

                        // Qualified with ModerationUtils.this to call the outer instance from
                        // inside the anonymous callback.
                        ModerationUtils.this.showComplaintTypes(baseView, complainModels, postId, feedType);
                    }
                });
    }
    //endregion
}
