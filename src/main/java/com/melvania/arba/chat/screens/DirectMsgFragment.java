/*
 * Direct chat screen with one other user: it sends text messages, attaches photos from the gallery
 * or camera, and routes taps inside messages to other screens. newInstance stores the other user's
 * id, name, avatar and location in the arguments, and initViews reads them back and passes them to
 * DirectChatPresenter. The presenter answers with showConversation, which signs in to Firebase
 * anonymously when needed, calls the presenter's attachListener, and builds the reversed message
 * list. Attaching runs through a permission request, onPermissionGranted, a choice dialog and an
 * activity result, after which the saved image is uploaded with the FirebaseStorage instance set
 * during sign-in.
 */
package com.melvania.arba.chat.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.chat.presenter.DirectChatPresenter;
import com.melvania.arba.chat.view.ConversationView;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.FirebaseStorage;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DirectMsgFragment extends BaseFragment<MainActivity, DirectChatPresenter> implements ConversationView, BaseFragment.PermissionCallback, ChatAvatarClickListener {
    public static final String TAG = DirectMsgFragment.class.getSimpleName();

    @BindView(R.id.ivChatAttach)
    ImageView ivChatAttach;
    @BindView(R.id.etChatNewMessage)
    MultiAutoCompleteTextView etMessage;
    @BindView(R.id.ivDirectMsgSendBtn)
    ImageView ivSendBtn;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;

    @BindView(R.id.rvMessages)
    RecyclerView rvChat;

    private ChatMessagesAdapter messagesAdapter;
    /**
     * Set only by showError and read when showConversation builds the adapter, so a value arriving
     * after that does not reach the existing adapter.
     */
    private String conversationId;
    /**
     * The other user's id from the arguments; it must be numeric for the toolbar title tap, which
     * parses it.
     */
    private String userId;
    private String userAvatar;
    private MentionAutoComplete textHelper;

    private LinearLayoutManager layoutManager;

    /**
     * Assigned in signInAnonymously and used by every upload in onActivityResult; it stays null
     * until showConversation has run.
     */
    FirebaseStorage storageRef;

    private void signInAnonymously() {
        // Sign in anonymous user on Firebase unless a user token is already present
        storageRef = FirebaseStorage.getInstance();
        FirebaseAuth fbaAuth = FirebaseAuth.getInstance();

        // Sign-in is skipped only when both the cached token and fbaAuth.getCurrentUser() are present.
        // Otherwise attachListener waits for the sign-in callback.
        if (Constants.currentUserToken.isEmpty() || fbaAuth.getCurrentUser() == null) {
            // The listener is registered with the activity, so the Task API drops it when that
            // activity stops and a late result is not delivered.
            fbaAuth.signInAnonymously().addOnCompleteListener(getActivity(), task -> onSignInComplete(fbaAuth, task));
        } else {
            presenter.attachListener();
        }
    }

    /**
     * On success the token is cached in Constants for the next check. Both failure paths show the
     * same error and never call attachListener.
     */
    private void onSignInComplete(FirebaseAuth mAuth, Task task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "signInAnonymously:success");
            if (mAuth.getCurrentUser() != null) {
                Constants.currentUserToken = mAuth.getCurrentUser().getUid();
                presenter.attachListener();
            } else {
                App.getAppComponent().getToaster().showError("Sign-In Anonymously: failure");
            }
        } else {
            App.getAppComponent().getToaster().showError("Sign-In Anonymously: failure");
            Log.d(TAG, "signInAnonymously:failure", task.getException());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_direct_messages;
    }

    @Override
    protected void initViews(View view) {
        // Keys match those written by newInstance; a missing key yields the given default.
        userId = getArguments().getString("key_id", "");
        String userName = getArguments().getString("key_name", "");
        userAvatar = getArguments().getString("key_avatar", "");
        String userLocation = getArguments().getString("key_location", "");

        presenter.bindOtherUser(userId, userName, userAvatar, userLocation);

        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);

        toolbarTitle.setText(userName);
        toolbarTitle.setOnClickListener(this::onToolbarTitleClicked);

        tvToolbarNext.setVisibility(View.GONE);

        setupInput();
    }

    private void onPrevClicked(View view) {
        close();
    }

    private void onToolbarTitleClicked(View view) {
        // Throws NumberFormatException if userId is not a number, for example when the argument
        // was missing.
        onUserClicked(Integer.parseInt(userId));
    }

    private void scrollToBottom() {
        // The list uses a reversed layout (see showConversation), so position 0 is the bottom edge
        // where the newest message sits.
        messagesAdapter.notifyNewMessage();
        rvChat.smoothScrollToPosition(0);
    }

    @SuppressLint("CheckResult")
    private void setupInput() {
        // Registers this fragment for the permission result of requestPermissions in
        // onAttachClicked; onDestroy clears it.
        setCallback(this);
        ivChatAttach.setOnClickListener(this::onAttachClicked);

        textHelper = new MentionAutoComplete(App.getAppComponent().getContext(), etMessage);

        // Enable the send button only while the message is not empty
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etMessage)
                .debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(s -> s.length() > 0)
                .subscribe(this::setSendEnabled, e -> { FirebaseCrashlytics.getInstance().recordException(e); });

        ivSendBtn.setOnClickListener(this::onSendClicked);
    }

    private void onAttachClicked(View view) {
        // The granted path comes back through onPermissionGranted, which opens the source choice
        // dialog.
        requestPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    private void setSendEnabled(Boolean isEnabled) {
        ivSendBtn.setEnabled(isEnabled);
    }

    private void onSendClicked(View view) {
        // Text is read through the mention helper rather than straight from the field. The empty
        // check still matters because the send button follows the text only after the 300 ms
        // debounce, for example on a tap within 300 ms of clearing the field.
        String text = textHelper.getTextWithLinks(etMessage);

        if (text.isEmpty()) {
            return;
        }

        ChatMsg msg = new ChatMsg();
        msg.setText(text);
        presenter.sendChatMessage(msg);
        // Clearing the field also disables the send button once the debounce settles.
        etMessage.setText("");
    }

    private void showAttachDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select_action);
        CharSequence items[] = new CharSequence[]{getString(R.string.select_photo_from_gallery), getString(R.string.capture_photo_from_camera)};
        builder.setItems(items, (dialog, which) -> onAttachOptionSelected(dialog, which));
        builder.show();
    }

    private void onAttachOptionSelected(DialogInterface dialog, int which) {
        // Index 0 is the gallery option and 1 the camera, matching the order of items in
        // showAttachDialog; dismissing the dialog without a choice calls neither.
        switch (which) {
            case 0:
                pickImageFromGallery();
                break;
            case 1:
                captureFromCamera();
                break;
        }
    }

    public static DirectMsgFragment newInstance(String userId, String userName, String userAvatar, String userLocation) {

        Bundle args = new Bundle();
        // These four keys are the ones initViews reads back.
        args.putString("key_id", userId);
        args.putString("key_name", userName);
        args.putString("key_avatar", userAvatar);
        args.putString("key_location", userLocation);

        DirectMsgFragment fragment = new DirectMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DirectChatPresenter createPresenter() {
        return new DirectChatPresenter(this);
    }

    @Override
    public void showConversation(Conversation conversation) {
        // Runs on every delivery, so the sign-in check and attachListener run again each time the
        // presenter shows a conversation.
        signInAnonymously();

        // reverseLayout is true, so position 0 is drawn at the bottom, which is why scrollToBottom
        // scrolls to 0.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        rvChat.setLayoutManager(layoutManager);
        rvChat.setItemAnimator(new DefaultItemAnimator());

        // conversationId here is whatever showError stored before this call, or null.
        messagesAdapter = new ChatMessagesAdapter(activity, this, conversation, this, conversationId, userAvatar);
        rvChat.setAdapter(messagesAdapter);
        rvChat.setNestedScrollingEnabled(true);
    }

    @Override
    public void onUserClicked(int userId) {
        addFragmentIfAttached(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void showError(String id) {
        conversationId = id;
    }

    @Override
    public void onItemSelected(String channelId) {
        addFragmentIfAttached(R.id.container_main, ChannelFragments.newChannelFragmentByName(channelId), ChannelFragments.TAG);
    }

    @Override
    public void onItemDeleted(String userId) {
        addFragmentIfAttached(R.id.container_main, GarageFragment.newInstanceForUsername(userId), GarageFragment.TAG);
    }

    @Override
    public void onItemShared(String itemId) {
        addFragmentIfAttached(R.id.container_main, ServiceItemFragment.newInstanceByName(itemId), ServiceItemFragment.TAG);
    }

    @Override
    public void onItemReported(String channelId) {
        addFragmentIfAttached(R.id.container_main, VehiclePageFragment.specsByName(channelId), VehiclePageFragment.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns here with no message; any other result code is
        // handled below.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == Constants.REQUEST_PICK_IMAGE) {
            if (data != null) {
                // PickImageActivity returns the chosen image as a URI string extra rather than in
                // the intent data.
                Uri imageUri = Uri.parse(data.getStringExtra("picked_image_uri"));
                try {
                    if (getActivity() == null) {
                        return;
                    }
                    // The image is decoded and re-saved through ImageUtils, and only the saved
                    // copy's URI is uploaded.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    Uri imageUriSaved = ImageUtils.saveBitmapToUri(bitmap);
                    presenter.uploadPhoto(storageRef, imageUriSaved);
                } catch (IOException e) {
                    // Read and decode failures are logged and an error is shown.
                    e.printStackTrace();
                    App.getAppComponent().getToaster().showError("Failed: image could not be read");
                }
            }
        } else if (requestCode == Constants.REQUEST_CAPTURE_IMAGE) {
            // Without EXTRA_OUTPUT the camera app returns a thumbnail bitmap in the "data" extra,
            // which is all this path uploads.
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                App.getAppComponent().getToaster().showError("Failed: bitmap is null");
                return;
            }
            Uri imageUriSaved = ImageUtils.saveBitmapToUri(bitmap);
            presenter.uploadPhoto(storageRef, imageUriSaved);
            // Shown right after uploadPhoto is called, without waiting on any result in this
            // method.
            App.getAppComponent().getToaster().showMessage(R.string.image_saved);
        }
    }

    @Override
    public void onPermissionGranted() {
        showAttachDialog();
    }

    /**
     * Starts PickImageActivity for REQUEST_PICK_IMAGE; onActivityResult reads the chosen image's
     * URI string from the picked_image_uri extra.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent = new Intent(getActivity(), PickImageActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    public void captureFromCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(captureIntent, Constants.REQUEST_CAPTURE_IMAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the permission callback drops the reference set in setupInput.
        setCallback(null);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();

        super.onDestroyView();
    }

    @Override
    public void showEmptyState() {
        // Returns quietly when no adapter exists yet (before showConversation) or the fragment has
        // no activity; otherwise the scroll runs on the main thread through runOnUiThread, so this
        // may be called from any thread.
        if (messagesAdapter == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::scrollToBottom);
    }

    public void close() {
        dismiss();
    }
}
