/*
 * Shows a company's reviews in a paged list with a toolbar, and lets the user create, edit, reply
 * to, delete or ban from them through child screens and a bottom dialog. initViews reads the
 * company from the arguments, asks the presenter for the rank, then builds the toolbar and the
 * adapter. The adapter calls back for paging and item actions, and the presenter answers through
 * the ReviewView callbacks. Child activities are started with request codes 100 (create), 110
 * (edit), 200 (reply) and 486 (service filter). onActivityResult uses those codes to decide
 * whether to rebuild the adapter or apply filters. The company, reviews and reviewsOffset fields
 * are shared by all of these paths.
 */
package com.melvania.arba.services.fragments;

import timber.log.Timber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.ReviewPostModel;
import com.melvania.arba.api.models.ServiceRankResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.comments.CommentsFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.adapter.ServiceReviewAdapter;
import com.melvania.arba.services.presenter.ReviewPresenter;
import com.melvania.arba.services.presenter.ReviewView;
import com.melvania.arba.services.review.create.ReviewCreateActivity;
import com.melvania.arba.services.review.reply.ReviewReplyActivity;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceReviewsFragment extends BaseFragment<MainActivity, ReviewPresenter> implements ReviewView, ServiceReviewAdapter.ReviewActions {

    public static final String TAG = ServiceReviewsFragment.class.getSimpleName();
    @BindView(R.id.rv_service_review)
    RecyclerView rvServiceReview;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    private ServiceReviewAdapter reviewAdapter;
    /**
     * Set in initViews and replaced by showCompany; nearly every action reads it, so nothing here
     * works before initViews has run.
     */
    private CompanyModel company;
    /**
     * Holds the loaded pages; a load-more batch is appended, any other batch replaces it.
     */
    private List<ReviewPostModel> reviews = new ArrayList<>();
    /**
     * Grows by the size of every batch passed to showReviews, including replacing batches.
     */
    private int reviewsOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_service;
    }

    /**
     * Turns off the toast on the shared ModerationUtils before banning, and the flag stays false
     * afterwards. Results arrive through the callback: messages go to a dialog with the "%u%"
     * placeholder stripped, and removed posts go to ModerationCallbackHelper.
     */
    private void banUser(int userId) {
        final ModerationUtils moderationUtils = App.getInstance().getModerationUtils();
        moderationUtils.showBanToast = false;
        moderationUtils.banUser(this, userId, new ModerationUtils.ModerationCallback() {
            @Override
            public void onMessage(String mess) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name);
                builder.setMessage(mess.replace("%u%", ""));
                builder.setPositiveButton(R.string.text_ok, (dialog, which) -> {
                    dialog.dismiss();
                });

                builder.create().show();
            }

            @Override
            public void onPostRemoved(int postId) {
                ModerationCallbackHelper.onPostResult(this, postId);
            }
        });
    }

    @OnClick
    public void onPhoneClick() {
        IntentUtils.dialPhone(getActivity(), company.phone);
    }

    @OnClick
    public void onRouteClick() {
        // Both coordinates are parsed from the company's fields; text that is not a number throws
        // NumberFormatException, and null throws NullPointerException.
        IntentUtils.openGoogleMaps(getContext(), Double.valueOf(company.lat), Double.valueOf(company.lng));
    }

    /**
     * When writing is not allowed, only an OK dialog is shown. Request code 100 makes a successful
     * result bump reviews_count and reload the company.
     */
    private void openCreateReview() {
        if (company.can_write_review) {
            Intent intent = new Intent(getContext(), ReviewCreateActivity.class);
            intent.putExtra("KEY_COMPANY", company);
            startActivityForResult(intent, 100);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.company_review_once_day);
            builder.setPositiveButton(R.string.text_ok, (dialog, id) -> dialog.dismiss());
            builder.create().show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pan mode is needed only while this screen is visible; onStop restores resize, because
        // the window belongs to the host activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Starts from an empty list and a fresh adapter whose paging callback goes to loadMoreReviews.
     * The adapter must be set on the RecyclerView before attachToRecyclerView.
     */
    private void setupReviewList() {
        rvServiceReview.removeAllViews();
        reviews = new ArrayList<>();
        reviewAdapter = new ServiceReviewAdapter(getActivity(), company, this, offset -> loadMoreReviews(offset));
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        rvServiceReview.setLayoutManager(llm);

        rvServiceReview.setItemViewCacheSize(20);
        rvServiceReview.setDrawingCacheEnabled(true);
        rvServiceReview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvServiceReview.setAdapter(reviewAdapter);
        reviewAdapter.attachToRecyclerView(rvServiceReview, this);
    }

    private void setupToolbar() {
        Timber.d("CompanyModel: id:" + company.id + "name:" + company.name);
        toolbarTitle.setText(company.getName());

        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);

        prevBut.setOnClickListener(this::onBackClick);
        nextBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_plus_black, 0);
        nextBut.setOnClickListener(this::onAddReviewClick);
    }

    private void loadMoreReviews(int offset) {
        Timber.d("Offset: " + offset);
        // An offset of 0 is ignored, so the adapter can trigger only later pages here, in batches
        // of 10.
        if (offset > 0) {
            presenter.loadReviews(company.id, 10, offset, true);
        }
    }

    private void onBackClick(View view) {
        dismiss();
    }

    private void onAddReviewClick(View view) {
        openCreateReview();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts empty so that results other than 486 never reach setServiceFilter.
        ArrayList<FilterItem> filters = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            if (requestCode == 486) {
                filters = data.getParcelableArrayListExtra("result_filters");
            }


            // Only create, edit and reply results that carry the reload flag rebuild the list. For
            // example, a create result (100) with the flag set increases reviews_count by one,
            // reloads the company, swaps in a new adapter and requests the rank.
            if ((requestCode == 100
                    || requestCode == 110
                    || requestCode == 200)
                    && data.getBooleanExtra("KEY_NEED_RELOAD_REVIEWS", false)
            ) {

                if (requestCode == 100) {
                    company.reviews_count++;
                    presenter.loadCompany(company.id);
                }

                // The replacement adapter is attached before loadServiceRank, so showServiceRank
                // updates the new adapter and not the old one.
                reviewAdapter = new ServiceReviewAdapter(getActivity(), company, this, offset -> loadMoreReviewsAfterResult(offset));
                rvServiceReview.setAdapter(reviewAdapter);
                reviewAdapter.attachToRecyclerView(rvServiceReview, this);
                presenter.loadServiceRank(company.id);
            }

        }
        // A filter result (486) does not rebuild anything; the chosen filters go to the current
        // adapter.
        if (filters != null && !filters.isEmpty()) {
            reviewAdapter.setServiceFilter(filters);
        }
    }

    private void loadMoreReviewsAfterResult(int offset) {
        Timber.d("Offset: " + offset);
        if (offset > 0) {
            presenter.loadReviews(company.id, 10, offset, true);
        }
    }

    //-------------callbacks----------------

    @Override
    public void showServiceRank(ServiceRankResponse rank, boolean showRank) {
        // The rank is always stored in the adapter, but only position 0 is redrawn, and only when
        // showRank is true.
        reviewAdapter.updateCompanyRank(rank);
        if (showRank) {
            reviewAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void openServiceSelector(ArrayList<FilterItem> currentFilters) {
        startActivityForResult(
                SearchServiceActivity.createIntent(activity, true, company.id, currentFilters),
                486
        );
    }

    @Override
    public void showReviews(List<ReviewPostModel> models, boolean fromLoadMore) {
        Timber.d("updateReviews models size: " + models.size());
        reviewAdapter.hideLoading();
        if (fromLoadMore) {
            reviews.addAll(models);
        } else {
            // After a replace, reviews is the caller's own list object, so later load-more batches
            // are appended into that object.
            reviews = models;
        }
        reviewAdapter.setReviews(reviews);
        reviewsOffset += models.size();
    }

    @Override
    public void showEmpty() {
        // Stops the adapter from asking for further pages.
        reviewAdapter.disableLoadMore();
    }

    @Override
    public void showPostActions(ReviewPostModel model) {
        Intent intent = new Intent(getContext(), ReviewReplyActivity.class);

        intent.putExtra("KEY_COMPANY", company);
        intent.putExtra("KEY_REVIEW", model);

        // Request code 200 lets a reply result with the reload flag rebuild the list.
        startActivityForResult(intent, 200);
    }

    @Override
    public void openPostDetail(ReviewPostModel model) {}

    @Override
    public void onHeatUpDone(int position, ReviewPostModel review) {
        reviewAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFollowed(int position, String nick) {
        reviewAdapter.updateFollowStatus(position, nick);
    }

    @Override
    public void onLikeClick(int position, ReviewPostModel model) {
        presenter.heatUpReview(position, model);
    }

    @Override
    public void openUserProfile(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void openMoreMenu(ReviewPostModel model, final int position, boolean isReview) {
        if (isReview) {
            // For the user's own review, edit is shown and ban is hidden. For someone else's
            // review, ban is shown and edit is hidden. Reply appears only when the review has no
            // comment yet, so another user's uncommented review gets reply, delete and ban.
            if (model.user.id == App.getInstance().getUserManager().getUserId()) {
                showMoreDialog(getContext(), true, model.comments == null, true, true, model, position, false);
            } else {
                showMoreDialog(getContext(), false, model.comments == null, true, true, model, position, true);
            }
        } else {
            showMoreDialog(getContext(), true, false, true, true, model, position, false);
        }
    }

    @Override
    public void openReplies(ReviewPostModel model, final int position) {
        // Only delete and cancel are visible, and isReview is false, so delete removes the model's
        // comment rather than the review.
        showMoreDialog(getContext(), false, false, true, false, model, position, false);
    }

    @Override
    public void onServiceRankRefreshed(int position) {
        // Passes the given position value straight to removeReviewById.
        reviewAdapter.removeReviewById(position);
    }

    @Override
    public void openReviewForm() {
        openCreateReview();
    }

    @Override
    public void showCompany(CompanyModel companyModel) {
        // Later intents and presenter requests use this object in place of the one from the
        // arguments.
        company = companyModel;
    }

    @Override
    protected void initViews(View view) {
        // The key must match the one used in newInstance. The company is read first because
        // loadServiceRank and both setup methods need it.
        company = getArguments().getParcelable("ARG_PARCELABLE");
        presenter.loadServiceRank(company.id);
        setupToolbar();
        setupReviewList();
    }

    @Override
    protected ReviewPresenter createPresenter() {
        return new ReviewPresenter(this);
    }

    public static ServiceReviewsFragment newInstance(final CompanyModel company) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_PARCELABLE", company);
        final ServiceReviewsFragment instance = new ServiceReviewsFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onItemSelected(String clickedTag) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(clickedTag), ChannelFragments.TAG);
    }

    @Override
    public void onItemDeleted(String memberName) {
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(memberName), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onItemShared(String itemName) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(itemName), ServiceItemFragment.TAG);
    }

    @Override
    public void onItemReported(String itemName) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(itemName), VehiclePageFragment.TAG);
    }

    @Override
    public void submitReview(final int companyId, final ArrayList<FilterItem> currentFilters, final String review_text, final int rating) {
        presenter.createReview(companyId, currentFilters, review_text, rating);
    }

    @Override
    public void onReviewCreated() {
        // Reloads the first 8 reviews with fromLoadMore false, so showReviews replaces the list.
        presenter.loadReviews(company.id, 8, 0, false);
        reviewAdapter.resetSelection();
    }

    @Override
    public void deleteReview(int position) {
        addFragment(R.id.container_main, CommentsFragment.newInstanceWithReview(position, true),
                CommentsFragment.TAG);
    }

    @Override
    public void followUser(ReviewPostModel model, int position) {
        presenter.followUser(model.user_id);
    }

    /**
     * Builds a full-width dialog pinned to the bottom, with a transparent window background so
     * only the inflated layout is drawn. Each flag controls one row's visibility, and every action
     * handler dismisses the dialog before acting.
     */
    private void showMoreDialog(final Context context, boolean canEdit, boolean canReply, boolean canDelete, boolean isReview,
                                ReviewPostModel model, final int position, boolean canBan) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);

        View view = getLayoutInflater().inflate(R.layout.dialog_review_more, null);

        TextView editTV = view.findViewById(R.id.editTV);
        TextView replyTV = view.findViewById(R.id.replyTV);
        TextView banTV = view.findViewById(R.id.banTV);
        TextView deleteTV = view.findViewById(R.id.deleteTV);
        TextView cancelTV = view.findViewById(R.id.cancelTV);

        editTV.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        editTV.setOnClickListener(v -> onEditClick(dialog, model, v));
        replyTV.setVisibility(canReply ? View.VISIBLE : View.GONE);
        replyTV.setOnClickListener(v -> replyToReview(dialog, model, v));
        banTV.setVisibility(canBan ? View.VISIBLE : View.GONE);
        banTV.setOnClickListener(v -> onBanClick(dialog, model, v));

        deleteTV.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        deleteTV.setOnClickListener(v -> onDeleteClick(dialog, isReview, model, position, v));

        cancelTV.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width, height and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void onEditClick(Dialog dialog, ReviewPostModel model, View view) {
        dialog.dismiss();
        openEditReview(model);
    }

    private void openEditReview(ReviewPostModel model) {
        Intent intent = new Intent(getContext(), ReviewCreateActivity.class);

        intent.putExtra("KEY_COMPANY", company);
        intent.putExtra("KEY_REVIEW", model);

        // Request code 110 means a reload result rebuilds the list without changing reviews_count.
        startActivityForResult(intent, 110);
    }

    private void onDeleteClick(Dialog dialog, boolean isReview, ReviewPostModel model, int position, View view) {
        dialog.dismiss();
        if (isReview) {
            presenter.deleteReview(model.id, company.id);
        } else {
            // The comment id is read before model.comments is cleared; the local model and row are
            // updated before the delete request is sent.
            final int commentsId = model.comments.id;
            model.comments_count = 0;
            model.comments = null;
            reviewAdapter.notifyItemChanged(position);
            presenter.deleteReviewComment(commentsId);
        }
    }

    private void replyToReview(Dialog dialog, ReviewPostModel model, View view) {
        dialog.dismiss();
        showPostActions(model);
    }

    private void onBanClick(Dialog dialog, ReviewPostModel model, View view) {
        dialog.dismiss();

        // Bans the author of the selected review by its user_id.
        banUser(model.user_id);
    }
}
