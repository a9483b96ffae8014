/*
 * Presenter for a channel chat screen that identifies the current user from a cached or freshly
 * fetched garage profile, then writes text, photo and join messages and deletions to the Firebase
 * Realtime Database under the view's chat path. showGarageFor has to run first, because
 * showUserCard fills the userId, avatar, username and city fields that the sending methods read. A
 * photo is uploaded to Firebase Storage first, and its download URL is fetched and posted as a
 * message only after the upload succeeds. Message paths cast the view to ChatFragment to read
 * chatPath, so the view has to be that fragment or the cast throws.
 */
package com.melvania.arba.chat.presenter;

import android.net.Uri;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.UsersRanks;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.chat.screens.ChatFragment;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.chat.view.RankLevelView;
import com.melvania.arba.utils.DateTimeUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.OnProgressListener;

import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelJoinPresenter extends BasePresenter<RankLevelView> {

    /**
     * All four stay null until showUserCard runs, and city stays null when the garage has no
     * location name, which blocks sendJoinMessage.
     */
    private String userId, avatar, username, city;

    public ChannelJoinPresenter(RankLevelView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * The id argument is the channel id; the message is posted only once the download URL
     * resolves.
     */
    private void onUploadComplete(StorageReference storageRef, int id, UploadTask.TaskSnapshot taskSnapshot) {
        storageRef.getDownloadUrl().addOnSuccessListener(
                uri -> sendPhotoMessage(id, uri)
        );
    }

    /**
     * Copies the user's identity into the fields, then either shows the card at once without rank
     * data or first asks the API for this user's rank in the channel.
     */
    private void showUserCard(int channelId, GarageResponse garageResponse, boolean isMemberInfo) {
        userId = String.valueOf(garageResponse.id);
        avatar = garageResponse.avatar;
        username = garageResponse.username;
        // city is only overwritten when a location name exists, so a previous value survives a
        // garage without one.
        if (garageResponse.location != null && garageResponse.location.name != null)
            city = garageResponse.location.name;
        if (isMemberInfo) {
            view.showLevelStar(userId, username, avatar, null);
        } else {
            view.showLoading();
            // The request carries a one-element array holding the user's own id; userId came from
            // an int, so parseInt round-trips it.
            App.getComponent().getApi().getChannelUsersRanks(channelId, new int[]{Integer.parseInt(userId)})
                    .enqueue(new ArbaCallback<UsersRanks>(view) {
                        @Override
                        public void onResponse(Response<UsersRanks> response) {
                            // The response can arrive after the view has been detached.
                            if (view == null) return;
                            view.hideLoading2();
                            // Ranks are keyed by integer user id; a missing body, null map or
                            // empty map yields null, and the card is still shown without rank
                            // data.
                            UsersRanks.LevelStar levels =
                                    response.body() != null && response.body().ranks != null && !response.body().ranks.isEmpty() ?
                                            response.body().ranks.get(Integer.parseInt(userId)) : null;
                            view.showLevelStar(userId, username, avatar, levels);
                        }
                    });
        }
    }

    private void sendMessage(ChatMsg msg, int channelId) {
        // setSender receives the current UTC time string rather than a name; the name travels in
        // setSenderName.
        msg.setSender(DateTimeUtils.formatCurrentUtcTime(null));
        // push() creates a new unique child key, so concurrent messages in the same channel never
        // overwrite each other.
        FirebaseDatabase.getInstance().getReference()
                .child(((ChatFragment) view).chatPath + "/" + channelId + "/messages/")
                .push()
                .setValue(msg);
    }

    private void sendPhotoMessage(int channelId, Uri imageUri) {
        ChatMsg msg = new ChatMsg();
        msg.setAvatar(avatar);
        msg.setSender(DateTimeUtils.formatCurrentUtcTime(null));
        msg.setSenderId(userId);
        msg.setSenderName(username);
        // The photo URL is the Storage download URL resolved in onUploadComplete.
        msg.setPhotoURL(imageUri.toString());
        FirebaseDatabase.getInstance().getReference()
                .child(((ChatFragment) view).chatPath + "/" + channelId + "/messages/")
                .push()
                .setValue(msg);
    }

    public void uploadPhoto(FirebaseStorage storage, Uri imageUri, int channelId) {
        if (imageUri == null) {
            App.getComponent().getNotifier().showError("Image Uri is null");
            return;
        }

        // One millisecond value names both folder and file, e.g. user 42 at time 1000 uploads to
        // "42/1000/1000.jpg"; if userId is still null, the first segment becomes the text "null".
        long time = System.currentTimeMillis();
        StorageReference storageReference = storage.getReference();
        StorageReference filePath = storageReference.child(userId + "/" + time + "/" + time + ".jpg");

        UploadTask uploadTask = filePath.putFile(imageUri);
        uploadTask.addOnFailureListener(e -> App.getComponent().getNotifier().showError(e.getLocalizedMessage()));
        // filePath is passed along so the download URL is read from the same reference that was
        // uploaded.
        uploadTask.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> onUploadComplete(filePath, channelId, taskSnapshot));
        uploadTask.addOnProgressListener((OnProgressListener<UploadTask.TaskSnapshot>) v -> {
        });
    }

    /**
     * Fills in the identity fields; sendMessage then adds the timestamp and pushes the message.
     */
    public void sendUserMessage(ChatMsg msg, int channelId) {
        msg.setAvatar(avatar);
        msg.setSenderId(userId);
        msg.setSenderName(username);
        sendMessage(msg, channelId);
    }

    public void saveChannelTitle(int channelId, String title) {
        // Read-modify-write of the stored map; put replaces any earlier title for this channel.
        Map<Integer, String> mapMessages = App.getComponent().getPreferences().getChatLastMessages();
        mapMessages.put(channelId, title);
        App.getComponent().getPreferences().setChatLastMessages(mapMessages);
    }

    public void sendChannelPush(int id) {
        // Both callbacks are empty, so the result and any error are ignored.
        App.getComponent().getApi().sendChannelChatPush(id).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    public void sendJoinMessage(int channelId) {
        // A join notice is posted only when both username and city are known.
        if (username != null && city != null) {
            ChatMsg msg = new ChatMsg();
            // The format receives username, city and app name, in that order; a system message
            // carries no sender id, name or avatar.
            msg.setSystemText(String.format(Locale.getDefault(),
                    App.getComponent().getContext().getString(R.string.user_from_city_joined_arba),
                    username, city, App.getComponent().getContext().getString(R.string.app_name)));
            sendMessage(msg, channelId);
        }
    }

    public void deleteMessage(String key, int channelId) {
        if (key == null) return;
        FirebaseDatabase.getInstance().getReference().child(((ChatFragment) view).chatPath + "/" + channelId + "/messages/")
                .child(key)
                .removeValue((databaseError, databaseReference) -> {
                    // On failure a generic error message is shown; success shows nothing.
                    if (databaseError != null)
                        App.getComponent().getNotifier().showMessage(R.string.all_some_error);
                });
    }

    public void showGarageFor(int channelId, boolean isMemberInfo) {
        GarageResponse garageResponse = App.getComponent().getDataManager().getGarageCache().getGarage();
        // A cached garage is reused only when its username is non-empty; otherwise the profile is
        // fetched.
        if (garageResponse != null && garageResponse.username != null && !garageResponse.username.isEmpty()) {
            showUserCard(channelId, garageResponse, isMemberInfo);
        } else {
            view.showLoading();
            App.getComponent().getApi().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
                @Override
                public void onResponse(Response<GarageResponse> response) {
                    GarageResponse garageResponse = response.body();
                    if (garageResponse == null) return;
                    // The fetched profile is cached and shown only when its username is non-null;
                    // a null body does nothing further.
                    if (garageResponse.username != null) {
                        App.getComponent().getDataManager().getGarageCache().setGarage(garageResponse);
                        showUserCard(channelId, garageResponse, isMemberInfo);
                    }
                }
            });
        }
    }
}
