/*
 * Shows the comment thread of one post and lets the user post comments, reply to a comment, vote,
 * delete, report and open linked channels, services, vehicles or user profiles. The presenter
 * loads and posts data and calls back through CommentsView methods such as showComments,
 * onCommentPosted and onReplyPosted, which update the local list and commentsAdapter. Reply mode
 * is shared state: replyToComment stores the target and shows the reply block, and sendComment
 * checks that block's visibility to choose between postReply and postComment. The "post_id" and
 * "IS_REVIEW_COMMENT" arguments must be set, through newInstance or newInstanceWithReview, before
 * createPresenter and initViews read them.
 */
package com.melvania.arba.comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.comments.adapter.CommentItem;
import com.melvania.arba.comments.adapter.CommentsAdapter;
import com.melvania.arba.comments.presenter.CommentsPresenter;
import com.melvania.arba.comments.presenter.CommentsView;
import com.melvania.arba.comments.presenter.ReviewCommentsPresenter;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommentsFragment extends BaseFragment<MainActivity, CommentsPresenter> implements CommentsView, CommentsAdapter.CommentActionListener {
    public static final String TAG = CommentsFragment.class.getSimpleName();
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_comment_respond)
    TextView blockReplyingComment;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.et_comment)
    MultiAutoCompleteTextView etComment;
    @BindView(R.id.iv_comments_send)
    ImageView ivSend;
    @BindView(R.id.rv_comments)
    RecyclerView commentsRecyclerView;
    /**
     * replyAdapter is set only in replyToComment, where it gets commentsAdapter, and is then
     * passed to presenter.postReply.
     */
    private CommentsAdapter commentsAdapter, replyAdapter;
    private MentionAutoComplete mentionInputHelper;
    /**
     * Adapter position of the comment being replied to. onReplyPosted inserts the reply right
     * after it, so replying to position 3 puts the reply at 4.
     */
    private int replyPosition = 0;
    /**
     * Id of the comment being replied to, sent by sendComment while the reply block is visible.
     */
    private int replyCommentId;
    private boolean isReviewComment;
    /**
     * showComments replaces this list with the one from the presenter. onCommentPosted and
     * onReplyPosted add to it and then notify commentsAdapter.
     */
    private List<CommentItem> comments = new ArrayList<>();

    private void setupRecyclerView() {
        commentsAdapter= new CommentsAdapter(this);
        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    private void onPrevClick(View view) {
        dismiss();
    }

    private void setSendEnabled(Boolean enabled) {
        ivSend.setEnabled(enabled);
    }

    /**
     * The row is removed and notified locally before the presenter call, so the list updates at
     * once. position is the one captured when the dialog was built.
     */
    private void confirmDeleteComment(CommentsAdapter adapter, int position, int commentId, DialogInterface dialog, int which) {
        adapter.getItems().remove(position);
        adapter.notifyItemRemoved(position);
        presenter.deleteComment2(commentId, position);
        dialog.dismiss();
    }

    /**
     * Review mode is stored as false, so createPresenter builds a plain CommentsPresenter.
     */
    public static CommentsFragment newInstance(int postId) {
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", postId);
        bundle.putBoolean("IS_REVIEW_COMMENT", false);
        CommentsFragment commentsFragment = new CommentsFragment();
        commentsFragment.setArguments(bundle);
        return commentsFragment;
    }

    /**
     * Same arguments as newInstance, but the caller picks the presenter type through
     * isReviewComment.
     */
    public static CommentsFragment newInstanceWithReview(int postId,boolean isReviewComment) {
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", postId);
        bundle.putBoolean("IS_REVIEW_COMMENT",isReviewComment);
        CommentsFragment commentsFragment = new CommentsFragment();
        commentsFragment.setArguments(bundle);
        return commentsFragment;
    }

    @Override
    public void onItemSelected(String item) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(item), ChannelFragments.TAG);
    }

    @Override
    public void reportComment(int commentId, int position) {
        // The report is sent with the type string "COMMENT" so the report manager can tell comment
        // reports apart.
        App.getComponent().getReportManager().report(this, commentId, "COMMENT");
    }

    @Override
    protected void initViews(View view) {
        // The post id comes from the arguments set by the factory methods, and the same id is used
        // again in sendComment.
        presenter.loadComments(getArguments().getInt("post_id"));
        toolbarTitle.setText(activity.getString(R.string.comments_toolbar_title));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClick);
        mentionInputHelper = new MentionAutoComplete(App.getComponent().getMentionProvider(), etComment);
        // Enable the send button only while the input is not empty
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etComment).debounce(300L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.length() > 0)
                .subscribe(this::setSendEnabled, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable));
        setupRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments;
    }

    @Override
    public void onItemShared(String item) {
        addFragment(R.id.container_main
                , ServiceItemFragment.newInstanceByName(item)
                , ServiceItemFragment.TAG);
    }

    @Override
    public void onItemReported(String item) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(item), VehiclePageFragment.TAG);
    }

    @Override
    public void likeComment(int id, CommentItem item, CommentsAdapter adapter) {
        presenter.heatUpComment2(id, item, adapter);
    }


    /**
     * Reply mode depends only on whether the reply block is visible, not on replyCommentId. Send
     * stays disabled until the text-change stream turns it back on.
     */
    @OnClick(R.id.iv_comments_send)
    void sendComment(){
      String comment = mentionInputHelper.getTextWithLinks(etComment);
      ivSend.setEnabled(false);
      if (blockReplyingComment.getVisibility() == View.VISIBLE) {
          presenter.postReply(getArguments().getInt("post_id"),
                          replyCommentId, comment, replyAdapter);
      } else {
          presenter.postComment(getArguments().getInt("post_id"),
                          comment, commentsAdapter);
      }
    }

    /**
     * Tapping the reply label leaves reply mode, so the next send posts a top-level comment.
     */
    @OnClick(R.id.tv_comment_respond)
    void onReplyingBlockClick() {
        blockReplyingComment.setVisibility(View.GONE);
    }


    @Override
    public void dislikeComment(int commentId, CommentItem item, CommentsAdapter adapter) {
        presenter.dislikeComment2(commentId, item,adapter);
    }

    /**
     * The new comment goes at the end: with 5 items it is inserted at position 5, and the list
     * scrolls to index 5. Clearing the text also disables send through the debounced text stream.
     */
    @Override
    public void onCommentPosted(CommentModel model, CommentsAdapter itemsAdapter){
        etComment.setText("");
        int position = comments.size();
        comments.add(model);
        commentsAdapter.notifyItemInserted(position);
        commentsRecyclerView.smoothScrollToPosition(comments.size() - 1);
    }

    @Override
    public void onCommentVoted(int commentId, CommentItem object, CommentsAdapter itemsAdapter){
       itemsAdapter.notifyItemChanged(commentId);
    }

    /**
     * Stores the reply target and shows the reply label, filled in with the author's name from a
     * format string resource, then opens the keyboard on the input.
     */
    @Override
    public void replyToComment(int replyPosition, int commentId, String name, CommentsAdapter itemsAdapter) {
        this.replyPosition = replyPosition;
        replyCommentId = commentId;
        replyAdapter = commentsAdapter;
        blockReplyingComment.setVisibility(View.VISIBLE);
        blockReplyingComment.setText(String.format(Locale.getDefault(), activity.getString(R.string.comments_reply_label), name));
        activity.showKeyboard(etComment);
    }

    /**
     * The presenter's list becomes the local list as well as the adapter's items, so later adds in
     * this fragment work on that list.
     */
    @Override
    public void showComments(List<CommentItem> comment) {
        comments = comment;
        commentsAdapter.setItems(comments);
    }

    @Override
    public void onItemDeleted(String fullName) {
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(fullName), GarageFragment.class.getSimpleName());
    }

    @Override
    public void openUserProfile(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    /**
     * A missing flag reads as false, which gives the plain CommentsPresenter. The flag is read
     * from the arguments here, and the presenter type follows from it.
     */
    @Override
    protected CommentsPresenter createPresenter() {
        timber.log.Timber.d("isReviewComment: " + isReviewComment);
        this.isReviewComment = getArguments().getBoolean("IS_REVIEW_COMMENT",false);
       return isReviewComment ? new ReviewCommentsPresenter(this) : new CommentsPresenter(this);
    }

    /**
     * Only the positive button deletes. Cancel just closes the dialog and leaves the list
     * unchanged.
     */
    @Override
    public void deleteComment(int id, int position, CommentsAdapter adapter) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.comments_delete_but);
        dialogBuilder.setMessage(R.string.text_delete_message);
        dialogBuilder.setPositiveButton(R.string.text_ok, (dialog, which) -> confirmDeleteComment(adapter, position, id, dialog, which));
        dialogBuilder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.cancel());
        dialogBuilder.show();
    }

    /**
     * The reply is inserted right under its parent comment at replyPosition + 1. The whole adapter
     * is refreshed because every later row moves down one place, and the reply block is hidden to
     * leave reply mode.
     */
    @Override
    public void onReplyPosted(ReplyModel reply, CommentsAdapter itemsAdapter){
        etComment.setText("");
        blockReplyingComment.setVisibility(View.GONE);
        comments.add(replyPosition+1, reply);
        commentsAdapter.notifyDataSetChanged();
        commentsRecyclerView.smoothScrollToPosition(replyPosition+1);
    }

    /**
     * Called by the presenter with the position of the comment that was deleted.
     */
    @Override
    public void onCommentDeleted(int position) {
        commentsAdapter.removeItem(position);
    }

}
