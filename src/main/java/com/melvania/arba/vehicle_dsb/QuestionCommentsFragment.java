/*
 * Shows the comments on one question, loads them through the presenter, and lets the user write a
 * comment with one picked image or video attached. Picking media runs from onAttachClick through
 * the permission request and the picker dialog to onMediaSelected, which either starts cropping an
 * image or copies a video and draws its preview. imagePath, videoUrl and the comment text feed an
 * Rx stream that turns the send button on and off. emitPendingInputs must run after every change
 * to either path, because the stream sees the paths only through the two subjects. Sending a video
 * first checks its bit rate and may go through the compressor dialog, whose result in
 * onActivityResult posts the comment.
 */
package com.melvania.arba.vehicle_dsb;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.subjects.Subject;

import io.reactivex.subjects.PublishSubject;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.ImageLoader2;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.adapter.QuestionCommentsAdapter;
import com.melvania.arba.vehicle_dsb.presenter.QuestionCommentsPresenter;
import com.melvania.arba.vehicle_dsb.view.QuestionsView;
import com.melvania.arba.video.compress.CompressVideoDialog;
import com.melvania.arba.widgets.ListenableMultiTextView;
import com.melvania.arba.widgets.media.ItemCallbacks;
import com.melvania.arba.widgets.media.MediaPickerDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, the adapter's comment listener, the permission callback and the
 * picker's event listener, so all of these call back into this one fragment.
 */
public class QuestionCommentsFragment extends
        BaseFragment<MainActivity, QuestionCommentsPresenter> implements
        QuestionsView,
        BaseFragment.PermissionCallback,
        QuestionCommentsAdapter.CommentsListener,
        MediaPickerDialog.Event {
    public static final String TAG = QuestionCommentsFragment.class.getSimpleName();

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.etNewMessage)
    ListenableMultiTextView etComment;
    @BindView(R.id.ivSendBtn)
    ImageView ivSend;
    @BindView(R.id.rv_comments)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.clAttachmentBlock)
    ConstraintLayout attachmentBlock;
    @BindView(R.id.ivAttachmentPreview)
    ImageView ivAttachmentPreview;
    @BindView(R.id.tvAttachmentDuration)
    TextView tvAttachmentDuration;

    private DsbQuestion question;
    private QuestionCommentsAdapter commentsAdapter;
    private MediaPickerDialog mediaPickerDialog;
    /**
     * Each subject carries one path into the send-enable stream. A PublishSubject keeps no value,
     * so the stream stays silent until the first emitPendingInputs.
     */
    private Subject<String> pathSubject = PublishSubject.create();
    private Subject<String> urlSubject = PublishSubject.create();
    private Disposable subscription;

    /**
     * Holds the path of the picked or compressed video. The empty string means no video, which
     * sendComment and the send-enable stream both test.
     */
    private String videoUrl = "";

    /**
     * Shows the attachment block and fills the preview with the sync frame nearest time, which
     * getFrameAtTime takes in microseconds. It then sets the duration text and emits the inputs.
     * On any read failure the preview stays empty and duration stays 0, and the retriever is still
     * released in finally.
     */
    private void loadVideoPreview(String url, long time) {
        Uri uri = Uri.parse(url);
        showAttachmentBlock();
        ivAttachmentPreview.setOnClickListener(view -> openVideoPreview(uri, view));
        MediaMetadataRetriever mediaMetadataRetriever = null;
        long duration = 0;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getContext(), uri);
            try {
                // METADATA_KEY_DURATION is in milliseconds. A missing or non-numeric value keeps
                // duration at 0 before formatting.
                duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Bitmap preview = mediaMetadataRetriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            ivAttachmentPreview.setImageBitmap(preview);
            // The handler posts to the current thread's looper, so saveThumbnail runs after this
            // method returns. The emit at the end therefore still carries the earlier imagePath;
            // once saveThumbnail runs, imagePath points at the thumbnail file.
            new Handler().post(() -> saveThumbnail(preview));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String formatDuration = AppUtils.formatDuration(duration);
        tvAttachmentDuration.setVisibility(View.VISIBLE);
        tvAttachmentDuration.setText(formatDuration);
        emitPendingInputs();
    }

    private void setupCommentsList() {
        commentsAdapter = new QuestionCommentsAdapter(this, activity);

        // The RecyclerView's own size does not depend on its content, so adding or removing
        // comments does not force a relayout of the list view itself.
        commentsRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        commentsRecyclerView.setLayoutManager(layoutManager);
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    /**
     * This is the only place the stream reads the two paths, so call it after every change to
     * imagePath or videoUrl.
     */
    private void emitPendingInputs() {
        pathSubject.onNext(imagePath);
        urlSubject.onNext(videoUrl);
    }

    /**
     * Returns true only when the bit rate could be read and is at most 1638400; otherwise it opens
     * the compressor and returns false. Example: 1200000 returns true, while 2000000, or an
     * unreadable file where bitRate stays 0, opens the compressor.
     */
    private boolean isVideoWithinLimit() {
        Uri uri = Uri.parse(videoUrl);
        MediaMetadataRetriever mediaMetadataRetriever = null;
        long bitRate = 0;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getContext(), uri);
            bitRate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A bit rate that is unknown or above the limit sends the video through the compressor first
        if (bitRate != 0 && 1638400L >= bitRate) {
            return true;
        } else {
            openVideoCompressor(videoUrl);
        }
        return false;
    }

    private void openVideoPreview(Uri uri, View view) {
        openVideoExternal(uri);
    }

    /**
     * Stores the frame and copies it to a file so imagePath names the thumbnail that postComment
     * sends with the video. If storing fails, imagePath is left as it was.
     */
    private void saveThumbnail(Bitmap bitmap) {
        Uri uri = ImageUtils.saveBitmapToUri(bitmap);
        if (uri == null) {
            Log.d(TAG, "handleVideoAdded: saveImage uri is NULL");
            return;
        }
        String path = AppUtils.saveContentToFile(getContext(), uri);
        if (path != null) {
            imagePath = path;
        } else {
            // Fallback
            imagePath = uri.getPath();
        }
    }

    private void onPrevClick(View view) {
        dismiss();
    }

    /**
     * Receives the boxed result of the send-enable stream on the main thread.
     */
    private void setSendEnabled(Boolean enabled) {
        ivSend.setEnabled(enabled);
    }

    /**
     * The question is stored under "post_model", the same key initViews reads it back from.
     */
    public static QuestionCommentsFragment newInstance(DsbQuestion question) {
        Bundle args = new Bundle();
        args.putParcelable("post_model", question);

        QuestionCommentsFragment fragment = new QuestionCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Without a question there is nothing to load, so the screen closes after a toast, and no
        // list or send stream is set up.
        question = null;
        if (getArguments() != null) {
            question = getArguments().getParcelable("post_model");
        }
        if (question == null) {
            App.getComponent().getToaster().show(R.string.all_some_error);
            dismiss();
            return;
        }
        presenter.loadComments(question.getId());
        toolbarTitle.setText(activity.getString(R.string.comments_toolbar_title));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClick);

        // A recreated view runs initViews again, so the old stream is disposed and only one drives
        // the button. combineLatest emits only after the text and both subjects have each produced
        // a value. For example, text "ab" with videoUrl "/v.mp4" gives true, and "a" gives false.
        // debounce passes only a value followed by 150 ms without change, and retry resubscribes
        // after an error.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Send is enabled once the text is long enough and an attachment is present
        subscription = Observable.combineLatest(RxTextView.textChanges(etComment),
                pathSubject, urlSubject,
                (seq, chosen, picked) -> seq.length() > 1 && (!chosen.isEmpty() || !picked.isEmpty())
        )
                .debounce(150L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .retry()
                .subscribe(this::setSendEnabled, e -> FirebaseCrashlytics.getInstance().recordException(e));
        setupCommentsList();
        commentsAdapter.setPost(question);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_comments;
    }

    /**
     * Runs after the permissions from onAttachClick are granted. It opens a single-select picker,
     * with the camera, for images and videos.
     */
    @Override
    public void onPermissionGranted() {
        showMediaPicker(MediaPickerDialog.MediaType.IMAGES_AND_VIDEOS);
    }

    private void showAttachmentBlock() {
        attachmentBlock.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is kept so onMediaSelected can dismiss it; its events come back to this fragment
     * as the listener.
     */
    private void showMediaPicker(MediaPickerDialog.MediaType mediaType) {
        MediaPickerDialog.MediaPickerBuilder builder = new MediaPickerDialog.MediaPickerBuilder();
        builder.setMultiSelect(false);
        builder.setCameraEnabled(true);
        builder.setMediaType(mediaType);

        mediaPickerDialog = builder.build();
        mediaPickerDialog.setEventListener(this);
        showDialogFragment(mediaPickerDialog, MediaPickerDialog.TAG);
    }

    @OnClick
    void onAttachClick() {
        // Storage and camera access are asked for together; the picker opens from
        // onPermissionGranted, not here.
        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    @OnClick
    void onAttachmentCloseClick() {
        clearAttachment();
    }

    /**
     * Empties both paths and emits them, which turns send off through the stream.
     */
    private void clearAttachment() {
        tvAttachmentDuration.setVisibility(View.GONE);
        attachmentBlock.setVisibility(View.GONE);
        imagePath = "";
        videoUrl = "";
        emitPendingInputs();
    }

    /**
     * Also empties the text, so the next value from the stream is false until new input arrives.
     */
    private void clearComposer() {
        clearAttachment();
        etComment.setText("");
    }

    /**
     * Opens the video in another app through a FileProvider content uri. The authority is the
     * package name plus ".fileprovider", and getUriForFile throws if no provider with that
     * authority covers the file.
     */
    private void openVideoExternal(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String filePath = uri.getPath();
        if (filePath == null) {
            App.getComponent().getToaster().show(R.string.all_some_error);
            return;
        }

        File file = new File(filePath);
        // setFlags replaces any earlier flags; the read grant is then added on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri fileUri =
                FileProvider.getUriForFile(
                        activity,
                        activity.getApplicationContext().getPackageName() + ".fileprovider",
                        file);

        intent.setDataAndType(fileUri, "video/*");

        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // Every app that can handle the intent gets read and write access to the uri, beyond the
        // read flag the intent itself carries.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }

    private void openVideoCompressor(String uri) {
        CompressVideoDialog.CompressVideoFactory factory = CompressVideoDialog.factory;
        CompressVideoDialog dialog = factory.newInstance(uri);
        // Request code 3 is the code onActivityResult checks before posting after compression.
        dialog.setTargetFragment( QuestionCommentsFragment.this, 3);
        showDialogFragment(dialog, factory.getTag());
    }

    @OnClick
    void sendComment() {
        // A video over the limit stops here. Its post happens later in onActivityResult, after the
        // compressor finishes or is cancelled.
        if (!videoUrl.isEmpty() && !isVideoWithinLimit()) {
            return;
        }
        postComment();
    }

    /**
     * Turns send off so a second tap does not post again while the presenter works. Nothing here
     * turns it back on; the stream does so on the next text or path change.
     */
    private void postComment() {
        String message = etComment.getText().toString();
        ivSend.setEnabled(false);
        presenter.postComment(question.getId(), message,
                imagePath, videoUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success videoUrl is replaced by the compressed file; either way the comment is posted
        // without another bit-rate check, on cancel with the original file.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // If the uri is missing, nothing is posted and the composer keeps its inputs; any
                // other request code is ignored.
                String uri = data.getStringExtra("extra_result_uri");
                if (uri != null) {
                    videoUrl = uri;
                    postComment();
                } else {
                    Log.d(TAG, "cannot retrieve Video compress result URI");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 3) {
                postComment();
            }
        }
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri) {
        ImageLoader2.INSTANCE.loadUri(uri, imageView, R.drawable.anim_square_loading_1);
    }

    @Override
    public void showComment(QuestionsCommentModel comment) {
        // Clearing the composer emits empty paths and text, so send stays off until the user
        // enters new input.
        clearComposer();
        commentsAdapter.addComment(comment);
        // Scrolls to the comment just appended at the end of the list.
        commentsRecyclerView.smoothScrollToPosition(commentsAdapter.getLastPosition());
        hideKeyboard(getView());
    }

    @Override
    public void onLocationClick() {
        ItemCallbacks.onItemSelected(this);
    }

    @Override
    public void onLocationHint() {
        ItemCallbacks.onItemRemoved(this);
    }

    @Override
    public void onLocationDetected() {
        ItemCallbacks.onItemMoved(this);
    }

    @Override
    public void onItemSelected(String path) {
        addFragment(android.R.id.content,
                ChannelFragments.newChannelFragmentByName(path),
                ChannelFragments.TAG);
    }

    /**
     * Once cropping starts the image is shown as the attachment, and imagePath, already set in
     * onMediaPicked, is emitted. The image replaces a video picked before it.
     */
    @Override
    protected void setCropInProgress(boolean show) {
        // When cropping ends (show false), this method does nothing.
        if (show) {
            videoUrl = "";
            showAttachmentBlock();
            emitPendingInputs();
        }
    }

    /**
     * Deletes by row position and comment id; removeComment is the view method that drops a row
     * from the adapter by position.
     */
    private void onProgressUpdate(int position, int commentId) {
        presenter.deleteComment(position,
                commentId);
    }

    @Override
    protected QuestionCommentsPresenter createPresenter() {
        return new QuestionCommentsPresenter(this);
    }

    @Override
    public void onCommentMenu(int position, int commentId) {
        // The delete runs only after the user confirms in the dialog.
        DialogUtils.showConfirmDialog(activity,
                () -> onProgressUpdate(position, commentId)
        );
    }

    @Override
    public void openUserProfile(int userId) {
        addFragment(android.R.id.content,
                GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName()
        );
    }

    @Override
    public void onCollapseToggled(boolean collapsed) {
        commentsAdapter.setCollapsed(collapsed);
    }

    @Override
    public void showComments(List<QuestionsCommentModel> commentList) {
        commentsAdapter.setComments(commentList);
    }

    @Override
    public void onCommentReport(int commentId, int position) {
        App.getComponent().getModerationUtils().reportComment(this, commentId, position,
                new ModerationUtils.ModerationCallback() {
                    @Override
                    public void onPostRemoved(int position) {
                        App.getComponent().getToaster().show(R.string.successfully_deleted);
                        // A report that removes the item closes the whole comments screen, not
                        // just one row.
                        QuestionCommentsFragment.this.dismiss();
                    }

                    @Override
                    public void onMessage(String message) {
                        // Inside this anonymous class, this is the moderation callback, not the
                        // fragment.
                        ModerationCallbackHelper.handleError(this, message);
                    }
                });
    }

    @Override
    public void removeComment(int position) {
        commentsAdapter.removeComment(position);
    }

    @Override
    public void onItemDeleted(String itemTitle) {
        addFragment(android.R.id.content,
                GarageFragment.newInstanceForUsername(itemTitle),
                GarageFragment.class.getSimpleName()
        );
    }

    @Override
    public void onItemShared(String itemTitle) {
        ServiceItemFragment fragment = ServiceItemFragment.newInstanceByName(itemTitle);
        addFragment(android.R.id.content,
                fragment,
                ServiceItemFragment.TAG
        );
    }

    @Override
    public void onItemReported(String path) {
        androidx.fragment.app.Fragment specsFragment = VehiclePageFragment.specsByName(path);
        addFragment(android.R.id.content, specsFragment, VehiclePageFragment.TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stream holds the bound text field, so it is disposed together with the view.
        subscription.dispose();
    }

    @Override
    public void onMediaSelected(List<Uri> uriList) {
        // The picker is closed before the result is checked, so an empty or failed pick also
        // closes it.
        if (mediaPickerDialog != null) {
            mediaPickerDialog.dismiss();
        }
        if (uriList == null || uriList.isEmpty()) {
            return;
        }
        // Only the first uri is used, matching the single-select picker.
        Uri uri = uriList.get(0);
        String mimeType = AppUtils.getMimeType(getContext(), uri);
        if (mimeType == null) {
            App.getComponent().getToaster().show(R.string.all_some_error);
            return;
        }
        // imageView and the crop-mode flags are inherited fields, set before cropping starts; a
        // type that is neither image nor video changes nothing else.
        imageView = ivAttachmentPreview;
        circleCropMode = false;
        if (mimeType.startsWith("image")) {
            imagePath = uri.getPath();
            freeStyleCropMode = true;
            startCrop(uri);
        } else if (mimeType.startsWith("video")) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // The video is copied into a file so that later reads and FileProvider work on a real
            // path. If the copy fails, the uri's own path is used.
            String filePath = AppUtils.saveContentToFile(context, uri);
            if (filePath != null) {
                videoUrl = filePath;
            } else {
                // Fallback
                videoUrl = uri.getPath();
            }
            // The preview uses the frame at time 0. Through saveThumbnail this also sets
            // imagePath, so a video post carries both paths.
            loadVideoPreview(videoUrl, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered as callback only while started; onStop clears it before
        // calling super.
        setCallback(this);
    }

    @Override
    public void onStop() {
        setCallback(null);
        super.onStop();
    }
}
