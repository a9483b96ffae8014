/*
 * Presenter for the direct-message dialog list, which shows dialogs cached in preferences, sorted
 * with the newest unread date first, and reloads them from preferences whenever a
 * CountChangedEvent is posted on the EventBus. init has to run before the other methods, because
 * it sets userId and dbRef and registers for events; unregisterBus undoes the registration.
 * Deleting a conversation and muting a user write to Realtime Database paths keyed by the current
 * user id.
 */
package com.melvania.arba.chat.presenter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.MuteStatusPair;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.data.CountChangedEvent;
import com.melvania.arba.chat.view.MessageListView;
import com.melvania.arba.utils.DateTimeUtils;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectDialogsPresenter extends BasePresenter<MessageListView> {

    private List<DirectMsgData> dialogs = new ArrayList<>();
    private String userId;
    private DatabaseReference dbRef;

    /**
     * Orders dialogs by unread date, newest first: when dialog1's date is after dialog2's it
     * returns -1, so dialog1 sorts earlier; equal date strings give 0. Every dialog needs a
     * non-null unread and date.
     */
    private Comparator<DirectMsgData> unreadComparator = (dialog1, dialog2) ->
            dialog1.unread.date.equals(dialog2.unread.date) ? 0 :
                    DateTimeUtils.isAfterDate(dialog1.unread.date, dialog2.unread.date, null) ? -1 : 1;

    public DirectDialogsPresenter(MessageListView view) {
        super(view);
    }

    /**
     * Completion callback for muteUser: it hides the loading shown there and reports any database
     * error.
     */
    private void handleMuteResult(DatabaseError error, DatabaseReference ref) {
        if (view == null) return;
        view.hideLoading2();
        if (error != null) {
            App.getComponent().getNotifier().showError(error.getMessage());
        }
    }

    private void refreshDialogs() {
        // Sorts in place, so the list handed to the view is the presenter's own list.
        Collections.sort(dialogs, unreadComparator);
        view.showConversationMessages(dialogs, userId);
    }

    @Override
    public void init() {
        userId = String.valueOf(App.getComponent().getPreferences().getUserId());
        EventBus.getDefault().register(this);
        dbRef = FirebaseDatabase.getInstance().getReference();
        // onEvent later clears and refills this same list object.
        dialogs = App.getComponent().getPreferences().getUserDialogs(); /*load cache*/
        refreshDialogs();
    }

    @Subscribe
    public void onEvent(CountChangedEvent event) {
        if (view == null) return;
        dialogs.clear();
        dialogs.addAll(App.getComponent().getPreferences().getUserDialogs());
        refreshDialogs();
    }

    public void deleteConversation(String id) {
        Map<String, Object> cacheDeleteMap = new HashMap<>();
        // Null values in updateChildren delete both nodes in one multi-path update, so the two are
        // removed together.
        cacheDeleteMap.put("UserMessage" + "/" + userId + "/" + id, null);
        cacheDeleteMap.put("MessageList" + "/" + userId + "/" + id, null);

        dbRef.updateChildren(cacheDeleteMap, (databaseError, databaseReference) -> {
            if (databaseError == null)
                App.getComponent().getNotifier().showMessage(R.string.successfully_deleted);
        });
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public void muteUser(String id, boolean muteStatus) {
        view.showLoading();
        // Stores the mute flag under muteUsers/userId/id; handleMuteResult then hides the loading
        // indicator.
        dbRef.child("muteUsers")
                .child(userId)
                .child(id)
                .setValue(new MuteStatusPair(muteStatus), (databaseError, databaseReference) ->
                        handleMuteResult(databaseError, databaseReference));
    }
}
