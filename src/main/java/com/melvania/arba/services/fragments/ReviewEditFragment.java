/*
 * Lets the user edit an existing review's comment, star rating and attached services, then sends
 * the result to the presenter. initViews reads the ReviewPostModel from the arguments and copies
 * its services into selectedServices, putting an id-0 "clear all" entry first when there are any.
 * bindReview then fills the comment field and rating bar and draws the list as chips. Tapping a
 * chip removes it. The select button opens SearchServiceActivity under request code 486, and a
 * non-empty result replaces the list through applyServiceFilters. Done passes the review id, the
 * current list, the linked comment text and an integer rating to the presenter, whose
 * onReviewUpdated closes the fragment.
 */
package com.melvania.arba.services.fragments;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ReviewPostModel;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.services.SearchServiceActivity;
import com.melvania.arba.services.presenter.ReviewUpdatePresenter;
import com.melvania.arba.services.presenter.ReviewUpdateView;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class ReviewEditFragment extends BaseFragment<MainActivity, ReviewUpdatePresenter> implements ReviewUpdateView {

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.et_review_comment)
    MultiAutoCompleteTextView etReviewComment;
    @BindView(R.id.rating_bar_review)
    RatingBar ratingBarReview;
    @BindView(R.id.container_service_list)
    FlexboxLayout containerSelectService;
    @BindView(R.id.container_select_service)
    RelativeLayout btnSelectService;
    /**
     * Converts between the stored review text and the mention-linked text in the comment field. It
     * is created in initViews, so bindReview and onSaveClick must not run before initViews.
     */
    private MentionAutoComplete textFieldHelper;
    private ReviewPostModel review;

    /**
     * Backs both the chips and the save call. When it is not empty, index 0 holds the id-0
     * clear-all entry, and any id-0 entries after index 0 are dropped in applyServiceFilters.
     */
    private ArrayList<FilterItem> selectedServices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_review;
    }

    @Override
    public void onReviewUpdated() {
        // Presenter callback after the update succeeds.
        dismiss();
    }

    /**
     * Rebuilds every chip from the given list. An empty list returns right after the views are
     * removed, so the container keeps its current visibility.
     */
    private void showServices(final ArrayList<FilterItem> filterItems) {
        containerSelectService.removeAllViews();
        if (filterItems.size() == 0) {
            return;
        }
        View clearAllButton;

        Timber.d("Service size: %s", filterItems.size());

        containerSelectService.setVisibility(View.VISIBLE);

        for (int i = 0; i < filterItems.size(); i++) {
            final FilterItem item = filterItems.get(i);

            // An id-0 item becomes the clear-all chip; any other item becomes a titled chip that
            // removes only itself.
            if (filterItems.get(i).getId() == 0) {
                clearAllButton = LayoutInflater.from(getActivity()).inflate(R.layout.item_service_clear, null, false);
                // The callers pass selectedServices itself, so clearServices empties the live
                // selection in place and not a copy.
                clearAllButton.setOnClickListener(v -> clearServices(filterItems, v));
            } else {
                clearAllButton = LayoutInflater.from(getActivity()).inflate(R.layout.item_service_filter, null, false);
                TextView tvItemTitle = clearAllButton.findViewById(R.id.filter_item_title);
                tvItemTitle.setText(filterItems.get(i).name);
                // The per-iteration final item ties each chip to its own FilterItem.
                clearAllButton.setOnClickListener(v -> removeService(item, v));
            }
            containerSelectService.addView(clearAllButton);

        }
    }

    private void setupToolbar() {
        toolbarTitle.setText(R.string.all_edit_review);
        prevBut.setText(R.string.all_cancel);
        nextBut.setText(R.string.all_done);
        prevBut.setOnClickListener(this::onCancelClick);
        nextBut.setOnClickListener(this::onSaveClick);
        btnSelectService.setOnClickListener(this::onSelectServiceClick);
    }

    /**
     * Clears the chips and the list object it is given, then hides the container.
     */
    private void clearServices(ArrayList<FilterItem> filterItems, View v) {
        containerSelectService.removeAllViews();
        filterItems.clear();
        containerSelectService.setVisibility(View.GONE);
    }

    /**
     * Removes the tapped chip view first, then updates the list through deselectService.
     */
    private void removeService(FilterItem item, View v) {
        containerSelectService.removeView(v);
        deselectService(item);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSaveClick(View view) {
        // The cast drops any fraction, so a rating of 3.5 is sent as 3. The list goes out as it
        // stands, including the id-0 entry when present.
        presenter.updateReview(review.id, selectedServices, textFieldHelper.getTextWithLinks(etReviewComment), (int) ratingBarReview.getRating());
    }

    private void onSelectServiceClick(View view) {
        openServiceSelector(selectedServices);
    }

    @Override
    protected void initViews(View view) {
        // Requires arguments holding a ReviewPostModel under "ARG_PARCELABLE"; review.id and
        // review.company_id are used later.
        review = getArguments().getParcelable("ARG_PARCELABLE");
        textFieldHelper = new MentionAutoComplete(App.getComponent().getAppContext(), etReviewComment);
        Timber.d("ReviewEditFragment review model id: " + review.id);

        for (int i = 0; i < review.services.size(); i++) {
            // Each existing service is copied into a CarTypeItem with an empty third field, so the
            // chips and the selector work on FilterItems.
            selectedServices.add(new CarTypeItem(review.services.get(i).id, review.services.get(i).name,""));
        }

        // The item with id 0 is the "clear all" entry
        if (!selectedServices.isEmpty())
            selectedServices.add(0, new CarTypeItem(0, getString(R.string.search_clear_all),""));

        // The toolbar and listeners are set before bindReview draws the chips.
        setupToolbar();
        bindReview();
    }

    /**
     * Worked trace: with [clear, A, B], removing A leaves [clear, B]. Removing B then leaves
     * [clear], which has size 1, so the list is replaced with an empty one and the container is
     * hidden. Passing the id-0 item clears everything at once, and the later checks then find an
     * empty list.
     */
    public void deselectService(FilterItem item) {
        Timber.d("SearchItem: " + item.name);
        if (item.getId() == 0) {
            selectedServices.clear();
            containerSelectService.setVisibility(View.GONE);
        }
        if (!selectedServices.isEmpty()) {
            selectedServices.remove(item);
        }

        if (selectedServices.size() == 1) {
            selectedServices = new ArrayList<>();
            containerSelectService.setVisibility(View.GONE);
        }
    }

    @Override
    protected ReviewUpdatePresenter createPresenter() {
        return new ReviewUpdatePresenter(this);
    }

    public void openServiceSelector(ArrayList<FilterItem> selected) {
        // Request code 486 must match the case in onActivityResult. The current list and the
        // review's company id go to the selector.
        startActivityForResult(SearchServiceActivity.createIntent(activity, true, review.company_id, selected), 486);
    }

    public void bindReview() {
        textFieldHelper.setTextWithLinks(etReviewComment, review.text);
        // Posting defers the cursor move until the text just set has been laid out.
        etReviewComment.post(this::moveCursorToEnd);
        ratingBarReview.setRating(review.stars);
        showServices(selectedServices);
    }

    private void moveCursorToEnd() {
        etReviewComment.setSelection(etReviewComment.getText().toString().length());
    }

    /**
     * Id-0 entries are dropped except one at index 0, so clear-all stays first. The chips are
     * drawn from the filtered copy, not from result.
     */
    public void applyServiceFilters(ArrayList<FilterItem> result) {
        // The loop runs backwards and stops before index 0, so removals don't shift indices it has
        // yet to visit. Example: [clear, A, clear, B] becomes [clear, A, B].
        Timber.d("ServiceReviewAdapter filter size: " + result.size());
        // A fresh list keeps the caller's result list unmodified.
        selectedServices = new ArrayList<>();
        selectedServices.addAll(result);

        for (int i = selectedServices.size() - 1; i > 0; i--) {
            if (selectedServices.get(i).getId() == 0) {
                selectedServices.remove(i);
            }
        }
        showServices(selectedServices);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result fills only for RESULT_OK with extras. Otherwise it stays empty and the early
        // return keeps the current selection, which also happens when an empty list comes back.
        final ArrayList<FilterItem> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 486:
                    result.addAll(data.getParcelableArrayListExtra("result_filters"));
                    break;
            }
        }
        if (result.isEmpty()) return;
        switch (requestCode) {
            case 486:
                applyServiceFilters(result);
                break;
        }
    }
}
