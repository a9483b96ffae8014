/*
 * Presenter for the direct-message list screen that keeps the stored dialogs sorted newest first
 * and runs user searches typed into the screen. A CountChangedEvent from EventBus reloads the
 * dialogs from preferences, and observeSearchText sends debounced text into searchUsers, which
 * queries the repository and hands the found users to the view. After each reload or search,
 * attachMessageData links each found user to a dialog from that user. Deleting a conversation and
 * changing its mute flag write straight to Firebase Realtime Database under the current user's id.
 * Call init before deleteConversation or setMuted, because both use the reference and user id it
 * sets, and call unregister to undo the EventBus registration init makes.
 */
package com.melvania.arba.chat.presenter

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.UserModel
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData
import com.melvania.arba.api.models.direct_msg_models.MuteStatusPair
import com.melvania.arba.data.CountChangedEvent
import com.melvania.arba.chat.view.ConversationListView
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.utils.DateTimeUtils
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.concurrent.TimeUnit

class MessageListPresenter(view: ConversationListView) : BasePresenter<ConversationListView>(view) {

    /**
     * init points this at the list read from preferences, and onEvent then clears and refills it
     * in place, so the same list object stays in use.
     */
    private var dialogs: MutableList<DirectMsgData> = ArrayList()
    /**
     * Orders dialogs by unread date with the newest first.
     */
    private val DIALOG_COMPARATOR: Comparator<DirectMsgData> = DialogDateComparator

    /**
     * Users from the latest successful search; null until the first response arrives.
     */
    private var users: List<UserModel>? = null
    private var currentUserId: String? = null
    private var databaseReference: DatabaseReference? = null
    private var searchDisposable: Disposable? = null
    /**
     * Last text passed to searchUsers, and empty means no search is active; onEvent reads it to
     * decide whether to redraw the dialog list.
     */
    private var currentSearchText: String = ""

    override fun init() {
        // Kept as a string because it becomes a path segment in the Firebase writes.
        currentUserId = App.getAppComponent().preferences().userId.toString()
        // The presenter stays registered until unregister is called.
        EventBus.getDefault().register(this)
        val firDatabase = FirebaseDatabase.getInstance()
        databaseReference = firDatabase.reference

        dialogs = App.getAppComponent().preferences().userDialogsIds
        // Sorted before attachMessageData runs, so its first match per user is the newest dialog.
        Collections.sort(dialogs, DIALOG_COMPARATOR)

        attachMessageData()
    }

    /**
     * Does nothing until a search has returned users. The break stops at the first match, so a
     * user matching several dialogs keeps the newest one.
     */
    private fun attachMessageData() {
        val users: List<UserModel>? = this.users
        view.showProgress()
        if (users != null) {
            if (dialogs.isNotEmpty()) {
                for (user in users) {
                    for (dialog in dialogs) {
                        // The !! throws if any dialog has no datakey; ids are compared as strings.
                        if (user.id.toString() == dialog.datakey!!.senderId) {
                            user.msgData = dialog
                            break
                        }
                    }
                }
            }
        }
        view.hideProgress()
    }

    @Subscribe
    fun onEvent(event: CountChangedEvent) {
        // Skips events that arrive while no view is attached.
        if (view == null) return
        dialogs.clear()
        dialogs.addAll(App.getAppComponent().preferences().userDialogsIds)
        Collections.sort(dialogs, DIALOG_COMPARATOR)
        // While search results are shown, the list on screen is left alone, but the reloaded
        // dialogs are still linked to the found users.
        if (currentSearchText.isEmpty()) {
            view.showMessages(dialogs)
        }
        attachMessageData()
    }

    fun searchUsers(refresh: Boolean, limit: Int, offset: Int, searchText: String) {
        currentSearchText = searchText
        // currentSearchText is already set, so a single character sends no request but still
        // counts as an active search; "a" does nothing and "ab" queries.
        if (searchText.length == 1) {
            return
        }
        // Clearing the text brings back the dialog list instead of querying.
        if (searchText.isEmpty()) {
            view.showMessages(dialogs)
            return
        }
        view.showProgress()
        App.getAppComponent().provideRepository().getUsersByQuery(null, null, limit, offset, searchText, null)
                .enqueue(object : ArbaCallback<List<UserModel>>(view) {
                    override fun onResponse(response: Response<List<UserModel>>) {
                        view.hideProgress()
                        // A null body leaves the previous users in place and stops here, after
                        // progress is hidden.
                        val users = response.body() ?: return
                        this@MessageListPresenter.users = users
                        attachMessageData()
                        // The adapter's showLoading holds paging off after a short page and
                        // hideLoading lets the next page load. A refresh replaces the shown users
                        // (showBlockedUsers), a further page is appended (showUsers).
                        if (this@MessageListPresenter.users!!.isEmpty() || this@MessageListPresenter.users!!.size < limit) {
                            view.showLoading()
                        } else if (refresh && searchText.isEmpty()) {
                            view.showEmptyState()
                        } else {
                            view.hideLoading()
                        }
                        if (refresh) {
                            view.showBlockedUsers(this@MessageListPresenter.users!!)
                        } else {
                            view.showUsers(this@MessageListPresenter.users!!)
                        }
                    }
                })
    }

    fun deleteConversation(friendId: String) {
        val map = HashMap<String, Any?>()
        // Both paths go in one updateChildren map, so the two nodes are removed in a single
        // update; for user 5 and friend 9 they are UserMessage/5/9 and MessageList/5/9.
        map["UserMessage/$currentUserId/$friendId"] = null
        map["MessageList/$currentUserId/$friendId"] = null
        databaseReference!!.updateChildren(map, DeleteCompletionListener)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun setMuted(friendId: String, mute: Boolean) {
        view.showProgress()
        // Writes to muteUsers/<currentUserId>/<friendId>, and the !! throws if init has not run;
        // progress is hidden on both success and failure, but only a failure shows a message.
        databaseReference!!.child("muteUsers").child(currentUserId!!).child(friendId)
                .setValue(MuteStatusPair(mute), object : DatabaseReference.CompletionListener {
                    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
                        view.hideProgress()
                        if (databaseError != null) {
                            App.getAppComponent().provideRepositoryHelper().showError(
                                    databaseError.message)
                        }
                    }
                })
    }

    fun onSearchResult(clickedOnUser: Boolean) {

    }

    fun observeSearchText(refresh: Boolean, limit: Int, offset: Int,
                          textObs: Observable<CharSequence>, skipFirst: Boolean) {
        // Drops any earlier subscription so that only one text stream drives searches.
        if (searchDisposable != null && !searchDisposable!!.isDisposed)
            searchDisposable?.dispose()
        // skipFirst drops the first two emissions, and debounce passes text only after a 300 ms
        // pause, so typing "abc" quickly gives one search for "abc".
        searchDisposable = textObs.skip(if (skipFirst) 2 else 0)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<String> { charSequence ->
                            searchUsers(refresh, limit, offset, charSequence)
                        }, ErrorLogger)
    }

    /**
     * An error ends the RxJava subscription, so no more searches run until observeSearchText is
     * called again.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.d(throwable, "addSearchConfirmationsTextChanges error:")
        }
    }

    private object DialogDateComparator : Comparator<DirectMsgData> {
        override fun compare(o1: DirectMsgData?, o2: DirectMsgData?): Int {
            // The !! calls throw if a dialog or its unread part is null; equal dates compare as 0.
            if (o1!!.unread!!.date == o2!!.unread!!.date) {
                return 0
            }
            // Returns -1 when o1 is later, which puts newer dialogs first.
            return if (DateTimeUtils.isAfterDate(o1.unread!!.date, o2.unread!!.date, null)) {
                -1
            } else {
                1
            }
        }
    }

    private object DeleteCompletionListener : DatabaseReference.CompletionListener {
        override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
            // Only success is reported; on failure nothing is shown.
            if (databaseError == null) {
                App.getAppComponent().provideRepositoryHelper().showMessage(R.string.successfully_deleted)
            }
        }
    }
}
