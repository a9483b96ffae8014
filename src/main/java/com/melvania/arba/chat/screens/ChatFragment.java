/*
 * Runs the chat screen for one channel. initViews reads the arguments, picks chatPath, creates the
 * Conversation and calls presenter.showGarageFor; the RankLevelView callback showLevelStar then
 * stores the user details and runs setupAdapter, which builds the adapter and starts Firebase
 * sign-in. Once a user id is known, initChatView loads the newest page, starts the removal
 * listener and pages older messages as the list scrolls. The Conversation message list is shared
 * with ChatAdapter, so a list index and an adapter position must stay equal after every insert or
 * removal. Sending, deleting, joining and photo uploads go through the presenter.
 */
package com.melvania.arba.chat.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.api.models.UsersRanks;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.chat.presenter.ChannelJoinPresenter;
import com.melvania.arba.chat.view.RankLevelView;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.widgets.ListenableMultiTextView;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Chat screen for one channel. Messages are read from the Firebase Realtime Database under
 * chatPath/channelId/messages, and sending goes through the presenter. chatPath and channelId belong
 * to each instance; currentUserId is static, so the most recent instance to run showLevelStar sets it
 * for every instance.
 */
public class ChatFragment extends BaseFragment<MainActivity, ChannelJoinPresenter> implements RankLevelView, BaseFragment.PermissionCallback, ChatUserClickListener {

    public static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * "superChannels" in min mode, otherwise "channels"; set in initViews, so every database path
     * built later depends on initViews having run first.
     */
    public String chatPath;
    static String currentUserId;
    /**
     * Read from the CHAT_ID argument, so it is 0 when the argument is absent; sendMessage only
     * sends a channel push when it is positive.
     */
    int channelId;
    @BindView(R.id.llChatRoot)
    LinearLayout llChatRoot;
    @BindView(R.id.clChatSubRoot)
    ConstraintLayout clChatRoot;
    @BindView(R.id.ivChatAttach)
    ImageView ivChatAttach;
    @BindView(R.id.etChatNewMessage)
    ListenableMultiTextView etMessage;
    @BindView(R.id.ivChatSendBtn)
    ImageView ivSendBtn;
    @BindView(R.id.chatToolbar)
    Toolbar toolbar;
    @BindView(R.id.tvChatWelcomeText)
    TextView tvChatWelcomeText;
    @BindView(R.id.tvChatName)
    TextView tvChatName;
    @BindView(R.id.ivBackArrow)
    ImageView ivBackArrow;
    @BindView(R.id.chatQuoteFooter)
    ConstraintLayout chatQuoteFooter;
    @BindView(R.id.tvChatFooterQuotedAuthor)
    TextView tvChatFooterQuotedAuthor;
    @BindView(R.id.tvChatFooterQuotedMessage)
    TextView tvChatFooterQuotedMessage;
    @BindView(R.id.ivChatDeleteQuoteBtn)
    ImageView ivChatDeleteQuoteBtn;
    @BindView(R.id.rvMessages)
    RecyclerView rvChat;
    /**
     * Set by showLevelStar and used for the welcome text in initChatView.
     */
    private String displayName;
    private UsersRanks.LevelStar userLevel;
    /**
     * Created in setupAdapter and null until then; sendMessage, the scroll listener and
     * onMessagesLoaded all use it.
     */
    private ChatAdapter chatAdapter;
    private static final String CHAT_ID = "channel_id";
    private static final String CHAT_ID_SUBS = "channel_id_subs";
    private static final String ARG_CHAT_PATH_NAME = "channel_name";
    private static final String ARG_PREV_REQUESTED = "arg_prev_requested";
    private static final String ARG_CHAT_MIN_MODE = "arg_min_mode";
    @BindView(R.id.llChatBottomFooter)
    LinearLayout llChatBottomContainer;
    /**
     * True from the moment a paging query is issued until its value listener reports data or
     * cancellation, so only one older page is requested at a time.
     */
    private boolean loadingMore = false;
    /**
     * True when ARG_PREV_REQUESTED is 1 or absent; the welcome text and join message appear only
     * when it is false.
     */
    private boolean firstLoad = true;
    private boolean minMode;
    /**
     * Assigned in signInAndLoad and passed to presenter.uploadPhoto; null until setupAdapter has
     * run.
     */
    FirebaseStorage storageRef;
    /**
     * Built with reverseLayout true, so adapter position 0 (the newest message) is drawn at the
     * bottom.
     */
    private LinearLayoutManager layoutManager;
    private boolean welcomeShown;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Created once on the first loadMessages call and reused for every page query after that.
     */
    private ValueEventListener messagesListener;
    private DatabaseReference removalsRef;
    private ChildEventListener removalsListener;
    /**
     * Its message list holds the newest message at index 0 and older ones at higher indices,
     * matching the adapter positions.
     */
    private Conversation conversation;
    private String userAvatar;
    /**
     * Created in setupListeners; sendMessage and the reply callback both need it.
     */
    private MentionAutoComplete mentionHelper;

    public ChatFragment() {
        Comparator<ChatMsg> chatMsgsComparator = (ChatMsg lhs, ChatMsg rhs) -> {
            if(lhs.getSender().equals(rhs.getSender())) {
                return 0;
            }

            return  (DateTimeUtils.isAfterDate(lhs.getSender(), rhs.getSender(), null)) ? -1 : 1;
        };
    }

    /**
     * Restricted sessions get the guest dialog and nothing is sent; text with no content returns
     * before any message object is built.
     */
    private void sendMessage(View view) {
        if (App.getComponent().getSession().isRestricted()) {
            presenter.showGuestDialog();
            return;
        }

        String message = mentionHelper.getTextWithLinks(etMessage);
        if (message.isEmpty()) return;

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setText(message);
        // A quote is attached only when both footer fields have text; clearing them here means the
        // next message carries no quote.
        if (!tvChatFooterQuotedAuthor.getText().toString().isEmpty() && !tvChatFooterQuotedMessage.getText().toString().isEmpty()) {
            chatMsg.setQuotedAuthor(tvChatFooterQuotedAuthor.getText().toString());
            chatMsg.setQuotedText(tvChatFooterQuotedMessage.getText().toString());
            tvChatFooterQuotedAuthor.setText("");
            tvChatFooterQuotedMessage.setText("");
            chatQuoteFooter.setVisibility(View.GONE);
        }

        // sendChannelPush is called before every send whenever channelId is positive, whether or not
        // the adapter already has a last message.
        if (chatAdapter.getLastMessage() == null) {
            if (channelId > 0) {
                presenter.sendChannelPush(channelId);
            }
        } else {
            if (channelId > 0) {
                presenter.sendChannelPush(channelId);
            }
        }
        // Clearing the input afterwards also feeds the debounced text stream, which disables the
        // send button about 300 ms later.
        presenter.sendUserMessage(chatMsg, channelId);
        etMessage.setText("");
    }

    /**
     * The index follows the item order in showImageSourceDialog: 0 is the gallery, 1 is the
     * camera; any other value does nothing.
     */
    private void onImageSourceSelected(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                launchImagePicker();
                break;
            case 1:
                launchCamera();
                break;
        }
    }

    /**
     * With prevRequested 1, firstLoad is true and no welcome is shown; any other value, e.g. 0,
     * makes initViews show the welcome once.
     */
    public static ChatFragment newInstance(int chatId, int prevRequested, boolean minMode) {
        Bundle args = new Bundle();
        args.putInt(CHAT_ID, chatId);
        args.putInt(ARG_PREV_REQUESTED, prevRequested);
        args.putBoolean(ARG_CHAT_MIN_MODE, minMode);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No ARG_PREV_REQUESTED or ARG_CHAT_MIN_MODE is stored, so initViews falls back to firstLoad
     * true and chatPath "channels".
     */
    public static ChatFragment newInstance(int chatId, String chatPathName) {
        Bundle args = new Bundle();
        args.putInt(CHAT_ID, chatId);
        args.putString(ARG_CHAT_PATH_NAME, chatPathName);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, plus the CHAT_ID_SUBS argument.
     */
    public static ChatFragment newInstance(int chatId, String chatPathName, int channelIdSubs) {
        Bundle args = new Bundle();
        args.putInt(CHAT_ID, chatId);
        args.putInt(CHAT_ID_SUBS, channelIdSubs);
        args.putString(ARG_CHAT_PATH_NAME, chatPathName);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scrolls to position 0, which the reversed layout draws at the bottom, only when a first
     * attached child view exists and is VISIBLE; with no children nothing happens.
     */
    private void scrollToBottom() {
        View back = rvChat.getChildAt(0);
        if (back != null) {
            boolean visible = back.getVisibility() == View.VISIBLE;
            if (visible) {
                rvChat.smoothScrollToPosition(0);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void setupListeners() {
        ivBackArrow.setOnClickListener(this::onBackClicked);
        ivChatAttach.setOnClickListener(this::onAttachClicked);
        mentionHelper = new MentionAutoComplete(App.getComponent().getAppContext(), etMessage);
        // RxTextView emits the current text on subscribe, so the send button state is set about
        // 300 ms after setup and then after each pause in typing; errors go to Crashlytics.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etMessage).debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(s -> {
            return s.length() > 0;
        }).subscribe(this::setSendEnabled, e -> FirebaseCrashlytics.getInstance().recordException(e));
        ivSendBtn.setOnClickListener(this::sendMessage);
    }

    private void initChatView() {
        // welcomeShown keeps the welcome text and join message to one time per instance even if
        // initChatView runs again.
        if (!firstLoad && !welcomeShown) {
            welcomeShown = true;
            tvChatWelcomeText.setVisibility(View.VISIBLE);
            tvChatWelcomeText.setText(String.format(Locale.getDefault(), getString(R.string.welcome_to_our_country_text), displayName));
            presenter.sendJoinMessage(channelId);
        }

        // A null key asks for the newest page; later pages come from the scroll listener below.
        loadMessages(null);
        listenForMessageRemovals();
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Paging starts when no load is in flight and lastVisiblePosition is within 8 of
                // the item count. loadingMore stays true until the value listener resets
                // it.
                boolean shouldLoadMore = !loadingMore && layoutManager.getItemCount() <= lastVisiblePosition + 8;
                // Example: with 16 items and lastVisiblePosition 8, 16 <= 16, so the page ending
                // at the adapter's last message key is requested; with lastVisiblePosition 7, 16
                // <= 15 fails and nothing loads.
                if (shouldLoadMore) {
                    loadMessages(chatAdapter.getLastMessageKey());
                    loadingMore = true;
                }
            }
        });
    }

    /**
     * Detaching the previous listener first keeps repeated calls from stacking listeners on the
     * same path. Only removals act here; added, changed and moved children are ignored.
     */
    private void listenForMessageRemovals() {
        if (removalsListener != null) {
            removalsRef.removeEventListener(removalsListener);
        }
        removalsRef = FirebaseDatabase.getInstance().getReference().child(chatPath + "/" + channelId + "/" + "messages" + "/");
        removalsListener = removalsRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String chatKey = dataSnapshot.getKey();

                // A null key ends the handler before the list is searched.
                if (chatKey == null) return;

                List<ChatMsg> chatMsgs = conversation.getListMsgsData();
                // Only the first message with that key is removed, and notifyItemRemoved uses the
                // same index because list index equals adapter position; an unknown key changes
                // nothing.
                for (int i = 0; i < chatMsgs.size(); i++) {
                    if (chatKey.equals(chatMsgs.get(i).getMsgKey())) {
                        chatMsgs.remove(i);
                        chatAdapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }
        });
    }

    /**
     * Min mode hides the whole toolbar; otherwise the title is the fixed R.string.chat text.
     */
    private void setupToolbar() {
        if (minMode) {
            toolbar.setVisibility(View.GONE);
            return;
        }

        getArguments().getString(ARG_CHAT_PATH_NAME);
        tvChatName.setText(getString(R.string.chat));
    }

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        // The item order must stay in step with the indices handled in onImageSourceSelected.
        builder.setItems(pictureDialogItems, this::onImageSourceSelected);
        builder.show();
    }

    /**
     * Stores the uid in the global Constants.currentUserToken and then starts the chat view; both
     * sign-in paths end here.
     */
    private void setCurrentUserId(String userId) {
        Constants.currentUserToken = userId;
        initChatView();
    }

    /**
     * A null key fetches the 8 highest keys; otherwise the 8 keys ending at and including
     * messageKey. Example: keys k01 to k20 with messageKey k13 gives k06 to k13, so k13 comes back
     * again. Each query fires once and does not follow live changes.
     */
    private void loadMessages(String messageKey) {
        Query query;
        if(messageKey == null) {
            query = FirebaseDatabase.getInstance().getReference().child(chatPath + "/" + channelId + "/" + "messages" + "/").orderByKey().limitToLast(8);
        } else {
            query = FirebaseDatabase.getInstance().getReference().child(chatPath + "/" + channelId + "/" + "messages" + "/").orderByKey().endAt(messageKey).limitToLast(8);
        }

        if (messagesListener == null) {
            messagesListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    loadingMore = false;
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    onMessagesLoaded(dataSnapshot);
                    loadingMore = false;
                }
            };
        }
        query.addListenerForSingleValueEvent(messagesListener);
    }

    private void onMessagesLoaded(DataSnapshot dataSnapshot) {
        // A path with no children gives a null value, so nothing is inserted; the caller still
        // resets loadingMore.
        if (dataSnapshot.getValue() == null) return;

        int start = 0;
        boolean isLoading = false;

        List<ChatMsg> chatMsgs = conversation.getListMsgsData();
        List<ChatMsg> msgsBlock = new ArrayList<>();

        // Children arrive in ascending key order; each gets its key, and messages already in the
        // list by ChatMsg.equals are left out of the block.
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            ChatMsg chatMsg = snapshot.getValue(ChatMsg.class);
            chatMsg.setMsgKey(snapshot.getKey());
            if (!chatMsgs.contains(chatMsg)) {
                msgsBlock.add(chatMsg);
            }
        }

        // Walks the block from its newest entry down, comparing each with chatMsgs.get(0) through
        // isSameSender. A true result sets isLoading; the first false result after that trims the
        // block to subList(i, size - 1) and stops. Example: block size 5, i = 4 true, i = 3 false
        // keeps only element 3.
        if (!chatMsgs.isEmpty()) {
            int iterateFromIdx = msgsBlock.size() - 1;
            for (int i = iterateFromIdx; i >= 0; i--) {
                ChatMsg current = msgsBlock.get(i);
                ChatMsg postNeighboring = chatMsgs.get(start);
                // 1. we need to check for 'the last and the first' Chat message equality and/or 'let say overlap'
                boolean same = isSameSender(current, postNeighboring);
                if (same) {
                    isLoading = true;
                } else if (isLoading) {
                    // 1.1 if there is an overlap, we need to abort iterating over already loaded messages
                    msgsBlock = msgsBlock.subList(i, msgsBlock.size() - 1);
                    break;
                }
            }
        }
        // oldest on top
        Collections.reverse(msgsBlock);
        // Normally the block is appended after the current end, i.e. above the older messages on
        // screen; when isLoading is set it goes in at 0, the bottom. Example: 8 stored and 3 new
        // gives positions 8 to 10, or 0 to 2 with isLoading.
        int pos = chatMsgs.size();
        if (isLoading) {
            // newest moves to the bottom
            pos = start;
        }
        chatMsgs.addAll(pos,msgsBlock);
        // The range must match the insert index and count exactly, or adapter positions drift from
        // the list.
        chatAdapter.notifyItemRangeInserted(pos, msgsBlock.size());

        if (isLoading) {
            scrollToBottom();
        }

    }

    /**
     * With no current user, showError runs and anonymous sign-in starts; its completion listener
     * is tied to the activity, so it is dropped if the activity stops. With a user, the chat
     * starts at once.
     */
    private void signInAndLoad() {
        storageRef = FirebaseStorage.getInstance();
        // Init auth
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            showError();
            mAuth.signInAnonymously()
                    .addOnCompleteListener(activity, task -> onSignInComplete(mAuth, task));
        } else {
            setCurrentUserId(mAuth.getCurrentUser().getUid());
        }
    }

    /**
     * Returns false if either message is null; otherwise the result of DateTimeUtils.isAfterDate
     * on the two getSender values.
     */
    private boolean isSameSender(ChatMsg currentMsg, ChatMsg selected) {
        if (currentMsg == null || selected == null) return false;

        return DateTimeUtils.isAfterDate(currentMsg.getSender(), selected.getSender(), null);
    }

    /**
     * hideLoading2 runs first on every path. Success with a user starts the chat; success with no
     * user or a failed task only shows a toast, and no messages are loaded.
     */
    private void onSignInComplete(FirebaseAuth mAuth, Task task) {
        hideLoading2();
        if (task.isSuccessful()) {
            Log.d(TAG, "signInAnonymously:success");
            if (mAuth.getCurrentUser() == null) {
                App.getComponent().getToaster().show("Sign-In Anonymously: failure");
                return;
            }
            setCurrentUserId(mAuth.getCurrentUser().getUid());
        } else {
            App.getComponent().getToaster().show("Sign-In Anonymously: failure");
            Log.d(TAG, "signInAnonymously:failure", task.getException());
        }
    }

    private void onBackClicked(View view) {
        closeChat();
    }

    /**
     * Restricted sessions get the guest dialog; otherwise the three permissions are requested and
     * onPermissionGranted, registered through setCallback in initViews, opens the source dialog.
     */
    private void onAttachClicked(View view) {
        if (App.getComponent().getSession().isRestricted()) {
            presenter.showGuestDialog();
            return;
        }
        String storage = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        String storage2 = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String camera = android.Manifest.permission.CAMERA;
        requestPermissions(storage, storage2, camera);
    }

    private void setSendEnabled(Boolean enabled) {
        ivSendBtn.setEnabled(enabled);
    }

    /**
     * Opens a channel screen found by displayName in R.id.container_main.
     */
    @Override
    public void onItemSelected(String displayName) {
        addFragmentIfAttached(R.id.container_main, ChannelFragments.newChannelFragmentByName(displayName),
                ChannelFragments.TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews(View root) {
        // Nested inside ChannelMainFragment, the toolbar is hidden here as well as by setupToolbar
        // in min mode.
        if (getParentFragment() instanceof ChannelMainFragment) {
            root.findViewById(R.id.chatToolbar).setVisibility(View.GONE);
        }
        channelId = getArguments().getInt(CHAT_ID);
        int channelIdSubs = getArguments().getInt(CHAT_ID_SUBS);
        // Example: no argument or 1 gives firstLoad true; 0 gives false, so initChatView shows the
        // welcome once.
        firstLoad = getArguments().getInt(ARG_PREV_REQUESTED, 1) == 1;
        minMode = getArguments().getBoolean(ARG_CHAT_MIN_MODE, false);
        chatPath = minMode ? "superChannels" : "channels";

        // Created before showGarageFor and before setupAdapter, because the adapter and the
        // listeners share this list.
        conversation = new Conversation();
        presenter.showGarageFor(channelId, minMode);
        setCallback(this);
        setupToolbar();
        setupListeners();
    }

    public void closeChat() {
        dismiss();
    }

    /**
     * Needs userAvatar and userLevel from showLevelStar first, since the adapter takes them at
     * construction. Each call builds a new adapter and signs in again.
     */
    public void setupAdapter() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        rvChat.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this, activity, conversation, this, channelId, userAvatar, userLevel, minMode);
        rvChat.setAdapter(chatAdapter);
        signInAndLoad();

        chatAdapter.setChatCallback(new ChatAdapter.MessageActionListener() {
            @Override
            public void onReply(int position) {
                // The adapter position is used directly as the list index; the footer fields
                // filled here are what sendMessage reads.
                ChatMsg msg = conversation.getListMsgsData().get(position);
                chatQuoteFooter.setVisibility(View.VISIBLE);
                tvChatFooterQuotedAuthor.setText(msg.getSenderName());
                mentionHelper.parseAndSetLinks(tvChatFooterQuotedMessage, msg.getText());
                ivChatDeleteQuoteBtn.setOnClickListener(this::clearQuote);
            }

            private void clearQuote(View view) {
                // TextView.setText(null) shows empty text, so sendMessage's empty checks then skip
                // the quote.
                tvChatFooterQuotedAuthor.setText(null);
                tvChatFooterQuotedMessage.setText(null);
                chatQuoteFooter.setVisibility(View.GONE);
                ivChatDeleteQuoteBtn.setOnClickListener(null);
            }

            @Override
            public void onDelete(int position) {
                // Only asks the presenter to delete by key; the local list loses the entry through
                // onChildRemoved in listenForMessageRemovals, not here.
                ChatMsg msg = conversation.getListMsgsData().get(position);
                presenter.deleteMessage(msg.getMsgKey(), channelId);
            }
        });
    }

    @Override
    public void onPermissionGranted() {
        showImageSourceDialog();
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns a small bitmap in the "data" extra, which
     * onActivityResult reads.
     */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, Constants.REQUEST_CAPTURE_IMAGE);
    }

    @Override
    public void onUserClicked(int userId) {
        // Opens the garage of the clicked user by numeric id.
        addFragmentIfAttached(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName());
    }

    public void launchImagePicker() {
        Intent intent = new Intent(getActivity(), PickImageActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    @Override
    protected ChannelJoinPresenter createPresenter() {
        return new ChannelJoinPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == Constants.REQUEST_PICK_IMAGE) {
            if (data == null) return;
            // The picker returns the image URI as a string in "picked_image_uri". The bitmap is
            // saved through ImageUtils and the resulting Uri is uploaded. An IOException is
            // printed and reported with a toast.
            Uri imageUri = Uri.parse((data.getStringExtra("picked_image_uri")));

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                Uri bitmapUri = ImageUtils.saveBitmapToUri(bitmap);
                presenter.uploadPhoto(storageRef, bitmapUri, channelId);
            } catch (IOException e) {
                e.printStackTrace();
                App.getComponent().getToaster().show("Failed to load image");
            }

        } else if (requestCode == Constants.REQUEST_CAPTURE_IMAGE) {
            if (data == null || data.getExtras() == null) return;
            // A missing intent or extras ends quietly; a missing bitmap shows a toast. Otherwise
            // the bitmap is saved and uploaded, and "Image Saved" is shown right after the upload
            // call.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                App.getComponent().getToaster().show("Failed: bitmap is null");
                return;
            }
            Uri uri = ImageUtils.saveBitmapToUri(bitmap);
            presenter.uploadPhoto(storageRef, uri, channelId);
            App.getComponent().getToaster().show("Image Saved");
        }
    }

    /**
     * Clears the permission callback and detaches the removal listener so the database stops
     * calling into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setCallback(null);
        if (removalsListener != null) {
            removalsRef.removeEventListener(removalsListener);
            removalsListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Index 0 is the newest message; its getSender value is what goes to saveChannelTitle.
        if (conversation != null && conversation.getListMsgsData() != null && !conversation.getListMsgsData().isEmpty()) {
            String msg = conversation.getListMsgsData().get(0).getSender();
            presenter.saveChannelTitle(channelId, msg);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Sharing state is false while the chat is visible and set back to true in onStop.
        activity.onSharingStateChanged(false);
    }
    @Override
    public void onStop() {
        super.onStop();
        activity.onSharingStateChanged(true);
    }

    /**
     * Opens a garage page found by displayName.
     */
    @Override
    public void onItemDeleted(String displayName) {
        addFragmentIfAttached(R.id.container_main, GarageFragment.newInstanceForUsername(displayName), GarageFragment.TAG);
    }

    /**
     * Opens a service item page found by displayName.
     */
    @Override
    public void onItemShared(String displayName) {
        addFragmentIfAttached(R.id.container_main, ServiceItemFragment.newInstanceByName(displayName), ServiceItemFragment.TAG);
    }

    /**
     * Opens a vehicle specs page found by the given name.
     */
    @Override
    public void onItemReported(String display) {
        addFragmentIfAttached(R.id.container_main, VehiclePageFragment.specsByName(display), VehiclePageFragment.TAG);
    }

    @Override
    public void showLevelStar(String currentUserId, String displayName, String avatar, UsersRanks.LevelStar userLevel) {
        ChatFragment.currentUserId = currentUserId;
        this.displayName = displayName;
        this.userAvatar = avatar;
        this.userLevel = userLevel;
        setupAdapter();
    }
}
