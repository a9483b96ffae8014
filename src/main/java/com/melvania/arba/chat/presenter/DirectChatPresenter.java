package com.melvania.arba.chat.presenter;

import android.net.Uri;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.api.models.direct_msg_models.DialogPair;
import com.melvania.arba.api.models.direct_msg_models.IdPair;
import com.melvania.arba.api.models.direct_msg_models.MuteStatusPair;
import com.melvania.arba.api.models.direct_msg_models.Unread;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.chat.view.ConversationView;
import com.melvania.arba.utils.DateTimeUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.OnProgressListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Presenter for a one-to-one chat. Every message and user record is written twice, under
 * UserMessage/<me>/<other> and UserMessage/<other>/<me>, so each side reads its own copy.
 */
public class DirectChatPresenter extends BasePresenter<ConversationView> {

    private static final String TAG = "r";

    private DatabaseReference dbRef;
    private ChildEventListener messageListener;
    private String myId, myName, myAvatar, myLocation, otherId, otherName, otherAvatar, otherLocation;
    private Conversation conversation;

    public DirectChatPresenter(ConversationView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * myId "0" or any empty name or avatar means the local profile is incomplete. In that case the
     * profile is fetched and stored before the dialog is created.
     */
    private void startDialog() {
        if (myId.equals("0") || otherId.isEmpty() ||
                myName.isEmpty() || otherName.isEmpty() ||
                myAvatar.isEmpty() || otherAvatar.isEmpty()) {
            fetchGarageProfile();
            return;
        }
        createDialog();
    }

    private void fetchGarageProfile() {
        view.showLoading();
        App.getComponent().getApi().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(Response<GarageResponse> response) {
                if (view == null) return;
                view.hideLoading2();
                GarageResponse garageResponse = response.body();
                if (garageResponse == null) return;
                // These writes must come before loadMyInfo, which reads the same preferences, and
                // createDialog then uses the fresh values.
                App.getComponent().getPreferences().setUsername(garageResponse.username);
                App.getComponent().getPreferences().onFirstText(garageResponse.name);
                App.getComponent().getPreferences().setAvatar(garageResponse.avatar);
                App.getComponent().getPreferences().onCode(garageResponse.id);
                App.getComponent().getPreferences().setLocationName(garageResponse.location != null ? garageResponse.location.name : "");
                loadMyInfo();
                createDialog();
            }
        });
    }

    private void sendPhotoMessage(Uri imageUri) {
        ChatMsg msg = new ChatMsg();
        msg.setAvatar(myAvatar);
        msg.setSender(DateTimeUtils.formatCurrentUtcTime(null));
        msg.setSenderId(myId);
        msg.setSenderName(myName);
        msg.setPhotoURL(imageUri.toString());
        sendMessageWithUnread(msg);
    }

    private void onUploadComplete(StorageReference storageRef, UploadTask.TaskSnapshot taskSnapshot) {
        storageRef.getDownloadUrl().addOnSuccessListener(
                uri -> sendPhotoMessage(uri)
        );
    }

    private void createDialog() {
        Map<String, Object> cacheDeleteMap = new HashMap<>();
        // currentDM/<me> records whom this user is chatting with. The push check reads the other
        // user's entry, and detach clears this one.
        cacheDeleteMap.put("currentDM" + "/" + myId, new DialogPair(otherId)); /*currentDM == current direct message (user id)*/
        // Each side's userInfo holds the details of its counterpart.
        cacheDeleteMap.put("UserMessage" + "/" + myId + "/" + otherId + "/" + "userInfo" + "/" +
                "keykey" + "/" + "datakey", new UserInfo(otherAvatar, otherLocation, otherId, otherName));
        cacheDeleteMap.put("UserMessage" + "/" + otherId + "/" + myId + "/" + "userInfo" + "/" +
                "keykey" + "/" + "datakey", new UserInfo(myAvatar, myLocation, myId, myName));
        // A single multi-path update applies all three writes together.
        dbRef.updateChildren(cacheDeleteMap);
        view.setCurrentUserId(myId);
        conversation = new Conversation();
        view.showConversation(conversation);
    }

    /**
     * newUnreadSize is stored as the recipient's counter. The sender's own counter is reset to 0,
     * with the message time.
     */
    private void writeMessage(ChatMsg chatMsg, int newUnreadSize) {
        Map<String, Object> cacheDeleteMap = new HashMap<>();

        cacheDeleteMap.put("UserMessage" + "/" + myId + "/" + otherId + "/" + "userInfo" + "/" + "keykey" + "/" + "unread", new Unread(0, chatMsg.getSender(), myId));
        cacheDeleteMap.put("UserMessage" + "/" + otherId + "/" + myId + "/" + "userInfo" + "/" + "keykey" + "/" + "unread", new Unread(newUnreadSize, chatMsg.getSender(), myId));

        cacheDeleteMap.put("MessageList" + "/" + myId + "/" + otherId, new IdPair(otherId));
        cacheDeleteMap.put("MessageList" + "/" + otherId + "/" + myId, new IdPair(myId));

        // The key is generated locally and reused for both copies, so the message has the same id
        // on both sides.
        String msg_key = dbRef
                .child("UserMessage")
                .child(myId)
                .child(otherId)
                .child("messages")
                .push()
                .getKey();
        if (msg_key == null) {
            App.getComponent().getNotifier().showError("Abort send: msg_key is null");
            return;
        }
        cacheDeleteMap.put("UserMessage" + "/" + myId + "/" + otherId + "/messages" + "/" + msg_key, chatMsg); /*direct msgs to him*/
        cacheDeleteMap.put("UserMessage" + "/" + otherId + "/" + myId + "/messages" + "/" + msg_key, chatMsg);
        dbRef.updateChildren(cacheDeleteMap);
        checkMuteAndNotify();
    }

    // Reads the recipient's unread counter, increments it and then writes the message
    private void sendMessageWithUnread(ChatMsg message) {
        DatabaseReference mRefUnreadCount = dbRef.child("UserMessage" + "/" + otherId + "/" + myId + "/" + "userInfo" + "/" + "keykey" + "/" + "unread");
        mRefUnreadCount.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removing itself on the first data event makes this a one-shot read.
                dbRef.child("UserMessage" + "/" + otherId + "/" + myId + "/" + "userInfo" + "/" + "keykey" + "/" + "unread").removeEventListener(this);
                if (dataSnapshot.exists()) {
                    Unread dbUnread = dataSnapshot.getValue(Unread.class);
                    if (dbUnread == null) {
                        App.getComponent().getNotifier().showError("unread == null");
                        return;
                    }
                    // For example, a stored count of 3 becomes 4, and 4 is written for the
                    // recipient.
                    dbUnread.count++;
                    writeMessage(message, dbUnread.count);
                } else {
                    // With no counter yet, a zero record is created first. The message is written
                    // with count 1 only after that write succeeds.
                    dbRef.child("UserMessage" + "/" + otherId + "/" + myId + "/" + "userInfo" + "/" + "keykey" + "/" + "unread")
                            .setValue(new Unread(0, message.getSender(), otherId), (databaseError, databaseReference) -> onWriteComplete(message, databaseError, databaseReference));
                }
            }

            private void onWriteComplete(ChatMsg message, DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    writeMessage(message, 1); // new unread count after successful write =1
                } else {
                    App.getComponent().getNotifier().showMessage(R.string.all_some_error);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                App.getComponent().getNotifier().showMessage(R.string.all_some_error);
            }
        });
    }

    /**
     * The push result is only logged.
     */
    private void sendPush(String id) {
        App.getComponent().getApi().sendPushMessage(id, "").enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                if (view == null) return;
                if (response != null && response.body() != null)
                    Log.d(TAG, "Send push msg: " + response.body().message);
            }
        });
    }

    private void loadMyInfo() {
        myId = String.valueOf(App.getComponent().getPreferences().getUserId());
        myName = App.getComponent().getPreferences().getName();
        myAvatar = App.getComponent().getPreferences().getAvatar();
        myLocation = App.getComponent().getPreferences().getLocationName();
    }

    /**
     * No push is sent if the recipient has muted this user or currently has this dialog open. A
     * read error on either check still sends the push.
     */
    private void checkMuteAndNotify() {
        dbRef.child("muteUsers" + "/" + otherId + "/" + myId).addValueEventListener(muteUserListener);
    }

    private ValueEventListener muteUserListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            dbRef.child("muteUsers" + "/" + otherId + "/" + myId).removeEventListener(this);
            MuteStatusPair muteStatusPair = dataSnapshot.getValue(MuteStatusPair.class);
            // A missing record counts as not muted.
            if (muteStatusPair != null) {
                if (muteStatusPair.muteStatus) return;
            }
            dbRef.child("currentDM" + "/" + otherId).addValueEventListener(currentDlgListener);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            dbRef.child("muteUsers" + "/" + otherId + "/" + myId).removeEventListener(this);
            sendPush(otherId);
        }
    };

    private ValueEventListener currentDlgListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            dbRef.child("currentDM" + "/" + otherId).removeEventListener(this);
            DialogPair dialogPair = dataSnapshot.getValue(DialogPair.class);
            // A missing entry, or one naming someone else, means the recipient is not viewing this
            // dialog.
            if (dialogPair != null) {
                if (dialogPair.dialog != null)
                    if (dialogPair.dialog.equals(myId)) return;
            }
            sendPush(otherId);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            dbRef.child("currentDM" + "/" + otherId).removeEventListener(this);
            sendPush(otherId);
        }
    };

    public void bindOtherUser(String otherId, String otherName, String otherAvatar, String otherLocation) {
        loadMyInfo();
        this.otherId = otherId;
        this.otherName = otherName;
        this.otherAvatar = otherAvatar;
        this.otherLocation = otherLocation;
        dbRef = FirebaseDatabase.getInstance().getReference();
        startDialog();
    }

    /**
     * On leaving, currentDM is cleared so pushes resume. My unread count is reset only when the
     * newest message, at index 0, came from the other user. Returns early if bindOtherUser never
     * ran.
     */
    public void detach() {
        if (dbRef == null) return;

        Map<String, Object> cacheDeleteMap = new HashMap<>();
        cacheDeleteMap.put("currentDM" + "/" + myId, null);
        if (conversation != null &&
                conversation.getListMsgsData() != null &&
                !conversation.getListMsgsData().isEmpty() &&
                otherId.equals(conversation.getListMsgsData().get(0).getSenderId())
        ) {
            cacheDeleteMap.put("UserMessage" + "/" + myId + "/" + otherId + "/" +
                    "userInfo" + "/" + "keykey" + "/" + "unread" + "/" + "count", 0);
        }
        dbRef.updateChildren(cacheDeleteMap);

        if (messageListener == null) return;
        dbRef.child("UserMessage" + "/" + myId + "/" + otherId + "/" + "messages").removeEventListener(messageListener);
    }

    public void uploadPhoto(FirebaseStorage storage, Uri photoUri) {

        if (photoUri == null) {
            App.getComponent().getNotifier().showError("Image Uri is null");
            return;
        }

        long time = System.currentTimeMillis();
        StorageReference storageReference = storage.getReference();
        // Same path scheme as the channel upload: "<myId>/<time>/<time>.jpg".
        StorageReference filePath = storageReference.child(myId + "/" + time + "/" + time + ".jpg");

        UploadTask uploadTask = filePath.putFile(photoUri);
        uploadTask.addOnFailureListener(e -> App.getComponent().getNotifier().showError(e.getLocalizedMessage()));
        uploadTask.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> onUploadComplete(filePath, taskSnapshot));
        uploadTask.addOnProgressListener((OnProgressListener<UploadTask.TaskSnapshot>) v -> {
        });
    }

    public void sendChatMessage(ChatMsg msg) {
        msg.setAvatar(myAvatar);
        // The sender field holds the current UTC time string.
        msg.setSender(DateTimeUtils.formatCurrentUtcTime(null));
        msg.setSenderId(myId);
        msg.setSenderName(myName);
        sendMessageWithUnread(msg);
    }

    /**
     * Needs conversation from createDialog, since new messages are added to it.
     */
    public void attachListener() {
        messageListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.getValue() != null) {
                    ChatMsg msg = dataSnapshot.getValue(ChatMsg.class);
                    // Inserting at index 0 keeps the list newest-first, which detach depends on.
                    conversation.getListMsgsData().add(0, msg);
                    view.showEmptyState();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }
        };
        dbRef.child("UserMessage" + "/" + myId + "/" + otherId + "/" + "messages").limitToLast(100).addChildEventListener(messageListener);
    }
}
