/*
 * Drives a RecyclerView that shows one header row for a company followed by its review posts. The
 * backing list keeps a null placeholder at index 0, so position 0 is the only one given view type
 * 0 and HeaderReviewHolder, and each review is read at its own adapter position. The header holds
 * a review form whose draft text, rating, selected services and expanded state live in adapter
 * fields, so they are restored whenever the header is rebound or recycled. Both holders forward
 * user actions to the host through ReviewActions, and the public mutators change the list or
 * company and then notify the affected rows.
 */
package com.melvania.arba.services.adapter;

import timber.log.Timber;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyMemberModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.FilterModel;
import com.melvania.arba.api.models.ReviewPostModel;
import com.melvania.arba.api.models.ServiceRankResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;

public class ServiceReviewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    /**
     * Index 0 is always the null header placeholder, so reviews are read with the adapter position
     * directly and every loop over reviews starts at 1.
     */
    private List<ReviewPostModel> reviews = new ArrayList<>();
    /**
     * Services chosen for the new review; an entry with id 0 stands for the clear-all chip and is
     * rendered differently. setServiceFilter and removeServiceFilter can replace the list object,
     * so chip lambdas bound earlier may still hold the previous list.
     */
    private ArrayList<FilterItem> selectedServices = new ArrayList<>();
    private Context context;
    private ReviewActions callback;

    /**
     * Draft comment, written on every text change by the header's TextWatcher and put back into
     * the edit field on each header bind, so typing survives the header being recycled.
     */
    private String commentText = "";
    /**
     * Created lazily on the first header bind, then re-attached to whichever edit field the
     * current header holder owns.
     */
    private MentionAutoComplete mentionHelper;
    private CompanyModel company;
    /**
     * Whether the review form is expanded; toggled by the add-review button, set false after a
     * submit, and applied on each header bind.
     */
    private boolean showMainContainer = true;
    /**
     * Last value reported by the header rating bar, or null before any change; it wins over the
     * company's stars whenever the bar is bound.
     */
    private Float pendingRating;
    /**
     * Passed to every TextUtils.setMentionText call for captions and replies; nothing in this
     * adapter adds to it.
     */
    private List<HighlightedText> mentionUsers = new ArrayList<>();
    /**
     * Computed once in the constructor; later changes to the company's members are not picked up.
     */
    private boolean isAdmin = false;
    /**
     * When null, nobody is treated as author or admin and the more button stays hidden on every
     * row.
     */
    private Integer currentUserId;
    /**
     * One animation instance, started once here; each avatar load gets its own started copy as
     * the placeholder.
     */
    private AnimationDrawable loadingAnimation;

    public ServiceReviewAdapter(Context context, CompanyModel company,
                                ReviewActions callback, AdapterConfig config) {
        super(config);
        this.context = context;
        this.callback = callback;
        this.company = company;
        // position 0 is reserved for the header
        reviews.add(0, null);
        currentUserId = App.getComponent().getUserPreferences().getUserId();
        loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        // Must run after currentUserId and company are set above; company.members must be non-null
        // or the loop throws.
        isAdmin = isCurrentUserAdmin();
    }

    @Override
    protected int getDataCount() {
        // Excludes the header placeholder, so an adapter holding only the header reports zero
        // reviews.
        return reviews.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Counts the header too: three reviews give four rows.
        return reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch times only the layout inflation and logs the elapsed milliseconds through
        // Timber.
        if (viewType == 0) {
            long time = System.currentTimeMillis();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_review_service, parent, false);
            final HeaderReviewHolder headerReviewHolder = new HeaderReviewHolder(view);
            Timber.d("OnCreateHeaderReviewHolder: %s", System.currentTimeMillis() - time);
            return headerReviewHolder;
        } else {
            long time2 = System.currentTimeMillis();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_linear, parent, false);
            Timber.d("OnCreateReviewPostHolder: %s", System.currentTimeMillis() - time2);
            return new ReviewPostHolder(view);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; the two classes match the two view types created
        // above.
        if (holder instanceof HeaderReviewHolder) {
            bindHeaderHolder((HeaderReviewHolder) holder);
        } else if (holder instanceof ReviewPostHolder) {
            ReviewPostHolder rph = (ReviewPostHolder) holder;
            bindReviewPost(rph, position);
        }

    }

    public void bindHeaderHolder(HeaderReviewHolder rh) {
        // The first header bind creates the helper on its edit field; later binds, possibly with a
        // different holder after recycling, reuse the one instance on the new field.
        if (mentionHelper == null) {
            mentionHelper = new MentionAutoComplete(context, rh.etReviewComment);
        } else {
            mentionHelper.attachTo(rh.etReviewComment);
        }

        mentionHelper.setTextWithLinks(rh.etReviewComment, commentText);

        rh.mainContainer.setVisibility(showMainContainer ? View.VISIBLE : View.GONE);
        // Posted to the view's message queue so the cursor moves to the end of the restored text
        // after the current binding work has run.
        rh.etReviewComment.post(() -> rh.etReviewComment.setSelection(rh.etReviewComment.getText().toString().length()));

        // bindHeader below sets this bar again with the same precedence of pendingRating over
        // company stars.
        if (pendingRating != null) {
            rh.ratingBarReview.setRating(pendingRating);
        }


        renderSelectedServices(rh, selectedServices);
        // Re-set on every bind so the click targets this holder; onSendReviewClick relies on
        // mentionHelper, which the lines above have already created.
        rh.btnSendReview.setOnClickListener(v -> onSendReviewClick(rh, v));
        bindHeader(rh, company);
    }

    private void bindHeader(HeaderReviewHolder viewHolder, CompanyModel model) {
        viewHolder.companyName.setText(model.getName());

        // Falls back to the no-data string when either the location wrapper or its inner location
        // is null.
        viewHolder.companyLocation.setText(model.getLocation() == null || model.location.location == null ? context.getString(R.string.text_no_data) : model.location.location.getName());

        // stars_float feeds the numeric label and stars feeds the indicator bar, each shown as
        // zero when null.
        viewHolder.reviewNumTV.setText(model.stars_float == null ? "0.0" : model.stars_float.toString());
        viewHolder.rating.setRating(model.stars == null ? 0 : model.stars);
        // onRatingChanged does not check fromUser, so this programmatic set also updates
        // pendingRating; e.g. with company stars 4 and no pending value, the bar shows 4 and
        // pendingRating becomes 4.
        viewHolder.ratingBarReview.setRating(pendingRating != null ? pendingRating : (model.stars == null ? 0 : model.stars));
        int reviewsCount = model.reviews_count == null ? 0 : model.reviews_count;
        // A null reviews_count counts as zero and so also shows noReviewsLayout.
        if (reviewsCount == 0) {
            viewHolder.noReviewsLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noReviewsLayout.setVisibility(View.GONE);
        }

        viewHolder.reviewCountTV.setText(context.getResources().getQuantityString(R.plurals.text_d_reviews, reviewsCount, reviewsCount));
        viewHolder.tvDistanceToService.setText(TextUtils.formatDistance(model.distance));
        viewHolder.tvTimeBeforeClose.setText(model.getWorkTimeTo());
        DateTimeUtils.updateWorkStatus(context, viewHolder.tvTimeBeforeClose, viewHolder.tvOpenState, model);
    }

    private void renderSelectedServices(HeaderReviewHolder reviewHolder, ArrayList<FilterItem> selectedSearchItems) {
        // Chips are rebuilt from scratch on each call; an empty list returns early and leaves the
        // container's visibility as it was.
        reviewHolder.containerSelectService.removeAllViews();
        if (selectedSearchItems.size() == 0) return;
        Timber.d("Service size: %s", selectedSearchItems.size());
        for (int i = 0; i < selectedSearchItems.size(); i++) {
            final FilterItem searchItem = selectedSearchItems.get(i);
            View view;
            // An id of 0 marks the clear-all chip; its click empties the chip row and the list
            // object passed in, which is selectedServices as it stood at bind time.
            if (selectedSearchItems.get(i).getId() == 0) {
                // Inflated with a null parent, so the chip layout's root layout params are dropped
                // and addView gives it the container's defaults.
                view = LayoutInflater.from(context).inflate(R.layout.item_service_clear, null, false);
                view.setOnClickListener(v -> {
                    reviewHolder.containerSelectService.removeAllViews();
                    selectedSearchItems.clear();
                    reviewHolder.containerSelectService.setVisibility(View.GONE);
                });
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_service_filter, null, false);
                TextView textView = view.findViewById(R.id.filter_item_title);
                textView.setText(selectedSearchItems.get(i).name);
                // searchItem is captured per iteration so each chip removes its own entry.
                view.setOnClickListener(v -> onServiceChipRemoved(reviewHolder, searchItem, v));
            }
            reviewHolder.containerSelectService.addView(view);
        }
        // The list is non-empty at this point, so this always makes the container visible.
        reviewHolder.containerSelectService.setVisibility(selectedSearchItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindReviewPost(ReviewPostHolder reviewPostHolder, int position) {
        long start = System.currentTimeMillis();
        // The more button appears for the review's author or, for any signed-in user, when that
        // user is a company admin.
        if ((currentUserId != null && currentUserId == reviews.get(position).user_id) || currentUserId != null && isAdmin) {
            reviewPostHolder.butMore.setVisibility(View.VISIBLE);
            // Listeners set in this method capture the bind-time position, unlike the holder's own
            // listeners; they stay accurate because each list change in this adapter notifies and
            // rebinds the affected rows.
            reviewPostHolder.butMore.setOnClickListener(view -> onMoreClick(position, view));
        } else {
            reviewPostHolder.butMore.setVisibility(View.GONE);
        }

        reviewPostHolder.test.setOnClickListener(view -> onPostActionClick(position, view));

        ReviewPostModel model = reviews.get(position);
        AppUtils.setVerifiedBadge(reviewPostHolder.ivVerification, model.user != null && model.user.verified, model.user != null && model.user.verified_special);

        bindFollowButton(reviewPostHolder, position);
        renderServiceTags(reviewPostHolder, reviews.get(position).services, R.drawable.shape_grey_btn_rounded);
        Object avatar = model.user == null ? null : model.user.avatar;
        // A separate animation per row serves as Glide's placeholder until the bitmap arrives; a
        // null avatar loads the default avatar drawable instead.
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
        Glide.with(context)
                .asBitmap()
                .load(avatar == null ? R.drawable.ic_avatar_normal : avatar)
                .apply(RequestOptions.placeholderOf(rowLoading))
                .into(reviewPostHolder.userAvatar);

        reviewPostHolder.userName.setText(model.user == null ? null : model.user.name);

        // The caption is set only when the author and their name are present and the text is
        // non-null; text containing @ goes through mention formatting with the callback, other
        // text is set plainly.
        if (model.user != null && model.user.name != null) {
            String text = model.text;
            if (text != null) {

                if (text.contains("@")) {
                    TextUtils.setMentionText(mentionUsers, callback, text, reviewPostHolder.caption);
                } else {
                    reviewPostHolder.caption.setText(text);
                }
            }
        }
        reviewPostHolder.likeBut.setChecked(model.fired);

        // The pattern puts one space between the date and time parts, so split gives two parts,
        // shown here on separate lines.
        String dateTime = DateTimeUtils.convertUtcDate(model.created_at, "yyyy-MM-dd HH:mm:ss", null);
        String date = dateTime.split(" ")[0];
        String time = dateTime.split(" ")[1];
        reviewPostHolder.createTime.setText(String.format("%s\n%s", date, time));

        reviewPostHolder.ratingBar.setRating(model.stars);

        final List<ReviewPostModel.UserBeanX.CarBean> cars = model.user == null ? null : model.user.car;
        // Only the first car is used, and only when it has a location; the label joins the
        // formatted car name with that location, plus a bullet and relative time when
        // formatTimeAgo returns non-null.
        if (cars != null && !cars.isEmpty() && model.user.car.get(0).location != null) {
            String locationName = cars.get(0).location.getName();
            String timeStr = DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(model.created_at, null));

            reviewPostHolder.carModelName.setText(new StringBuilder()
                    .append(context.getString(R.string.logbook_car_model_label, TextUtils.formatCarName(model.user.car.get(0).mark, model.user.car.get(0).model, model.user.car.get(0).submodel), locationName))
                    .append(timeStr != null ? String.format(" • %s", timeStr) : "").toString());
        } else {
            reviewPostHolder.carModelName.setText("");
        }

        // Only the single comment held in model.comments is shown, as the company's reply; the
        // all-comments link gets its count but stays hidden.
        if (model.comments_count != 0) {
            reviewPostHolder.replyLayout.setVisibility(View.VISIBLE); // Always show only 1 comment

            // The reply menu button exists only for company admins.
            reviewPostHolder.moreReplyIV.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            if (isAdmin) {
                reviewPostHolder.moreReplyIV.setOnClickListener(view -> onMoreReplyClick(position, view));
            }
            reviewPostHolder.titleReplyTV.setText(context.getString(R.string.company_review_reply_from, company.name));

            // model.comments is dereferenced whenever comments_count is non-zero, so the two
            // fields must agree.
            ReviewPostModel.CommentsBean.UserBean commentUser = model.comments.user;
            if (commentUser != null) {
                String titleUser = context.getString(R.string.at_username, commentUser.name);
                String commentUserComment = model.comments.text;
                if (commentUserComment.contains("@")) {
                    TextUtils.setMentionText(mentionUsers, callback, commentUserComment, reviewPostHolder.tvUserComment);
                } else {
                    reviewPostHolder.tvUserComment.setText(commentUserComment);
                }
                reviewPostHolder.tvUserComment.setVisibility(View.VISIBLE);
            }
            reviewPostHolder.butShowComments.setText(context.getString(R.string.logbook_post_all_comments, model.comments_count));
            reviewPostHolder.butShowComments.setVisibility(View.GONE); // Always show only 1 comment
        } else {
            reviewPostHolder.replyLayout.setVisibility(View.GONE);
            reviewPostHolder.butShowComments.setVisibility(View.GONE);
            reviewPostHolder.tvUserComment.setVisibility(View.GONE);
        }

        // Every branch that touches postInfo sets it GONE while still preparing its text; when the
        // count exceeds 1 and heatup is null, postInfo is left untouched.
        if (model.heatup_count == 0) {
            reviewPostHolder.postInfo.setVisibility(View.GONE);
        } else if (model.heatup_count == 1) {
            reviewPostHolder.postInfo.setVisibility(View.GONE);

            if (model.heatup != null) {
                reviewPostHolder.postInfo.setText(context.getString(R.string.post_self_heating, model.heatup.name));
            } else {
                reviewPostHolder.postInfo.setText(context.getString(R.string.post_self_heating, App.getComponent().getUserPreferences().getUserName()));
            }
        } else {

            // Excludes the named user from the count: heatup_count 3 gives 2 and the multi-user
            // string, 2 gives 1 and the single-other string.
            int heatCount = model.heatup_count - 1;
            if (model.heatup != null) {
                reviewPostHolder.postInfo.setVisibility(View.GONE);
                if (heatCount == 1) {
                    reviewPostHolder.postInfo.setText(context.getString(R.string.post_heat_one_info, model.heatup.name));
                } else {
                    reviewPostHolder.postInfo.setText(context.getString(R.string.post_heat_info, model.heatup.name, heatCount));
                }
            }
        }

        // Debounced; on click it reports the bind-time position and whatever review sits at that
        // index at that moment.
        reviewPostHolder.likeBut.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                callback.onLikeClick(position, reviews.get(position));
            }
        });

        reviewPostHolder.likeBut.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                callback.onLikeClick(position, reviews.get(position));
            }
        });
        Timber.d("OnBindPostTimeExecution: %s", System.currentTimeMillis() - start);
    }

    /**
     * Clears the chosen services and draft text without notifying, so the header shows the change
     * only on its next bind.
     */
    public void resetSelection() {
        clearSelection();
    }

    private void clearSelection() {
        selectedServices.clear();
        commentText = "";
    }

    /**
     * The caller's list becomes the backing list itself and gets the null header inserted unless
     * its first element is already null; later removals here also change that list.
     */
    public void setReviews(List<ReviewPostModel> reviews) {
        if (reviews.isEmpty() || reviews.get(0) != null) {
            reviews.add(0, null);
        }
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public void updateFollowStatus(int userId, String follow) {
        // Starts at 1 to skip the header and updates every review by that user, rebinding each
        // matching row; matching rows must have a non-null user.
        for (int i = 1; i < reviews.size(); i++) {
            if (userId == reviews.get(i).user_id) {
                reviews.get(i).user.follow = follow;
                notifyItemChanged(i);
            }
        }
    }

    public void setServiceFilter(ArrayList<FilterItem> services) {
        Timber.d("ServiceReviewAdapter filter size: " + services.size());
        // Copies into a fresh list so later edits here leave the caller's list unchanged.
        selectedServices = new ArrayList<>();
        selectedServices.addAll(services);
        // Walks backward so removals do not shift unvisited indices, and stops before index 0, so
        // a clear item at the front survives while any others go; e.g. [clear, A, clear] becomes
        // [clear, A].
        for (int i = selectedServices.size() - 1; i > 0; i--) {
            if (selectedServices.get(i).getId() == 0) {
                selectedServices.remove(i);
            }
        }
        // Rebinds only the header, which redraws the chips from the new list.
        notifyItemChanged(0);
    }

    /**
     * Mutates the company object shared with the caller in place; reviews_count takes the
     * response's rank_count.
     */
    public void updateCompanyRank(ServiceRankResponse response) {
        company.stars_float = response.stars_float;
        company.stars = response.stars;
        company.rank = response.rank;
        company.reviews_count = response.rank_count;
        notifyItemChanged(0);
    }

    public void renderServiceTags(ReviewPostHolder reviewHolder, List<? extends FilterModel> list, int itemTextViewBackgroundResId) {

        // Cleared first because holders are recycled; a null or empty list then hides the row.
        reviewHolder.containerServiceList.removeAllViews();
        if (list == null || list.size() == 0) {
            reviewHolder.containerServiceList.setVisibility(View.GONE);
            return;
        }

        reviewHolder.containerServiceList.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            // Entries with null or empty names are skipped, so the row can stay visible with no
            // tags at all.
            if (list.get(i).name == null || list.get(i).name.isEmpty()) {
                continue;
            }

            View selectedServiceItem = LayoutInflater.from(context).inflate(R.layout.item_tag, null, false);

            TextView textView = selectedServiceItem.findViewById(R.id.tagTextTV);
            textView.setText(list.get(i).name);
            // Tags here are display-only: the remove control is hidden and the root is drawn
            // selected on bg_tag.
            selectedServiceItem.findViewById(R.id.removeTagBt).setVisibility(View.GONE);
            View rootView = selectedServiceItem.findViewById(R.id.tagRoot);
            rootView.setBackgroundResource(R.drawable.bg_tag);
            rootView.setSelected(true);
            reviewHolder.containerServiceList.addView(selectedServiceItem);
        }
    }

    public void removeReviewById(int reviewId) {
        Integer find = null;
        // Skips the header at 0 and removes only the first review with that id.
        for (int i = 1; i < reviews.size(); i++) {
            if (reviews.get(i).id == reviewId) {
                find = i;
                break;
            }
        }
        if (find != null) {
            // intValue() selects List.remove(int index); passing the Integer would call
            // remove(Object) and search for an equal element instead.
            reviews.remove(find.intValue());
        }
        // Notifies even when no review matched.
        notifyDataSetChanged();
    }

    private void onServiceChipRemoved(HeaderReviewHolder reviewHolder, FilterItem searchItem, View view) {
        // Removes the chip view at once rather than waiting for a header rebind.
        reviewHolder.containerSelectService.removeView(view);
        removeServiceFilter(reviewHolder, searchItem);
    }

    private void onFollowClick(ReviewPostHolder holder, View view) {
        // Resolves the row at click time and ignores clicks while the holder has no adapter
        // position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        callback.followUser(reviews.get(holder.getAdapterPosition()), holder.getAdapterPosition());
    }

    public void removeServiceFilter(HeaderReviewHolder reviewHolder, FilterItem searchItem) {
        Timber.d("SearchItem: " + searchItem.name);
        // A clear item empties the list and hides the row; any other item is removed by equals,
        // and a list left with one entry is emptied; e.g. from [clear, A, B], removing B leaves
        // two entries, then removing A leaves one, so the list is emptied.
        if (searchItem.getId() == 0) { //If id = clear filter item
            selectedServices.clear();
            reviewHolder.containerSelectService.setVisibility(View.GONE);
        }
        if (!selectedServices.isEmpty()) { // If remove item from list
            selectedServices.remove(searchItem);
        }
        if (selectedServices.size() == 1) {
            // Assigns a new list, so a clear chip bound earlier still holds the old one.
            selectedServices = new ArrayList<>();
            reviewHolder.containerSelectService.setVisibility(View.GONE);
        }
    }


    private void bindFollowButton(ReviewPostHolder holder, int position) {
        ReviewPostModel review = reviews.get(position);

        // The current user's own reviews get no follow control.
        if (currentUserId != null) {
            if (currentUserId == reviews.get(position).user_id) {
                holder.tvFollow.setText("");
                holder.tvFollow.setOnClickListener(null);
                return;
            }
        }

        if (review.user == null) {
            holder.tvFollow.setText("");
            holder.tvFollow.setOnClickListener(null);
            return;
        }

        // null or unfollow shows an accent-coloured follow label that calls onFollowClick; follow
        // and confirmation show black text with no click; any other value leaves the view as a
        // previous bind left it.
        if (review.user.follow == null || review.user.follow.equals("unfollow")) {
            holder.tvFollow.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.tvFollow.setText(context.getString(R.string.text_follow));
            holder.tvFollow.setOnClickListener(v -> onFollowClick(holder, v));
            return;
        }

        if (review.user.follow.equals("follow")) {
            holder.tvFollow.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            holder.tvFollow.setText(context.getString(R.string.text_following));
            holder.tvFollow.setOnClickListener(null);
        }

        if (review.user.follow.equals("confirmation")) {
            holder.tvFollow.setText(context.getString(R.string.text_requested));
            holder.tvFollow.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            holder.tvFollow.setOnClickListener(null);
        }
        if (currentUserId != null) {
            int userId = currentUserId;
            int reviewUserId = reviews.get(position).user_id;
        }
    }

    private void onSendReviewClick(HeaderReviewHolder holder, View v) {
        // Guests cannot submit; the click calls clearDirectMessages on the hosting activity
        // instead, which requires the button's context to be a MainActivity.
        if (App.getComponent().getUserPreferences().isGuest()) {
            MainActivity activity = (MainActivity) holder.btnSendReview.getContext();
            activity.clearDirectMessages();
        } else {
            // The form collapses on the next header bind; the rating is cast to int, so 3.5 is
            // sent as 3.
            showMainContainer = false;
            callback.submitReview(company.id, selectedServices, mentionHelper.getTextWithLinks(holder.etReviewComment), (int) holder.ratingBarReview.getRating());
        }
    }

    /**
     * Host callbacks for both holders; the adapter only passes the review, its position or an id
     * and performs none of the actions itself.
     */
    public interface ReviewActions extends ChannelActionListener {

        void onLikeClick(int position, ReviewPostModel item);

        void openMoreMenu(ReviewPostModel item, int position, boolean isAdmin);

        void openPostDetail(ReviewPostModel item);

        void openReplies(ReviewPostModel reviewPostModel, int position);

        void showPostActions(ReviewPostModel reviewPostModel);

        void followUser(ReviewPostModel reviewPostModel, int position);


        void deleteReview(int id);

        void submitReview(int id, ArrayList<FilterItem> selectedServices, String text, int rating);

        void openReviewForm();

        void openServiceSelector(ArrayList<FilterItem> selectedServices);


        void openUserProfile(int userId);
    }

    /**
     * Inner class so its click handlers can read the adapter's reviews and callback.
     */
    public class ReviewPostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_journal_post_avatar)
        de.hdodenhof.circleimageview.CircleImageView userAvatar;
        @BindView(R.id.tv_item_journal_post_name)
        TextView userName;
        @BindView(R.id.tv_item_journal_post_model)
        TextView carModelName;
        @BindView(R.id.tv_item_journal_post_caption)
        com.melvania.arba.widgets.ExpandableTextView caption;
        @BindView(R.id.container_service_list)
        com.google.android.flexbox.FlexboxLayout containerServiceList;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.chb_item_journal_post_heat)
        CheckBox likeBut;
        @BindView(R.id.tv_item_journal_post_info)
        TextView postInfo;
        @BindView(R.id.iv_item_journal_post_comment)
        ImageView commentBut;
        @BindView(R.id.tv_item_journal_post_creation_date)
        TextView createTime;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.tv_post_user_comment)
        ExpandableTextView tvUserComment;
        @BindView(R.id.tv_item_journal_post_comments)
        TextView butShowComments;
        @BindView(R.id.test)
        ImageView test;
        @BindView(R.id.iv_item_journal_post_more)
        ImageView butMore;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.titleReplyTV)
        TextView titleReplyTV;
        @BindView(R.id.moreReplyIV)
        ImageView moreReplyIV;
        @BindView(R.id.replyLayout)
        RelativeLayout replyLayout;

        public ReviewPostHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Indicator mode keeps each review's rating read-only.
            ratingBar.setIsIndicator(true);
            // Listeners set once per holder look up the row via getAdapterPosition at click time,
            // so they stay correct after rows move; clicks with NO_POSITION are ignored.
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onNameClick);
            itemView.setOnClickListener(this::onItemClick);
            butShowComments.setOnClickListener(this::onShowCommentsClick);
            // bindFollowButton replaces or clears this listener on most binds.
            tvFollow.setOnClickListener(this::onFollowButtonClick);
            commentBut.setOnClickListener(this::onCommentClick);
        }

        private void onAvatarClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Assumes the review's user is non-null.
            callback.openUserProfile(reviews.get(getAdapterPosition()).user.id);
        }

        private void onNameClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.openUserProfile(reviews.get(getAdapterPosition()).user.id);
        }

        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.openPostDetail(reviews.get(getAdapterPosition()));
        }

        private void onShowCommentsClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Same callback and argument as the comment icon below.
            callback.deleteReview(reviews.get(getAdapterPosition()).id);
        }

        private void onFollowButtonClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.followUser(reviews.get(getAdapterPosition()), getAdapterPosition());
        }

        private void onCommentClick(View v) {
            // The host's deleteReview opens the review's comments screen; it deletes nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.deleteReview(reviews.get(getAdapterPosition()).id);
        }

    }

    /**
     * The single header holder: company summary plus the review form whose state lives in adapter
     * fields.
     */
    public class HeaderReviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_service)
        TextView selectService;
        @BindView(R.id.rv_search_filter)
        com.google.android.flexbox.FlexboxLayout containerSelectService;
        @BindView(R.id.container_select_service)
        RelativeLayout selectServiceBtn;
        @BindView(R.id.btn_send_review)
        ImageView btnSendReview;
        @BindView(R.id.et_review_comment)
        MultiAutoCompleteTextView etReviewComment;
        @BindView(R.id.rating_bar_review)
        RatingBar ratingBarReview;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.company_location)
        TextView companyLocation;
        @BindView(R.id.review_num) TextView reviewNum;
        @BindView(R.id.reviewNumTV) TextView reviewNumTV;
        @BindView(R.id.container_before_closing_time)
        RelativeLayout containerBeforeClosingTime;
        @BindView(R.id.tv_time_before_close)
        TextView tvTimeBeforeClose;
        @BindView(R.id.tv_open_state)
        TextView tvOpenState;
        @BindView(R.id.rating_bar) RatingBar rating;
        @BindView(R.id.review_count) TextView reviewCount;
        @BindView(R.id.reviewCountTV) TextView reviewCountTV;
        @BindView(R.id.tv_distance_to_service)
        TextView tvDistanceToService;
        @BindView(R.id.tv_add_review)
        TextView tvAddReview;
        @BindView(R.id.main_container)
        RelativeLayout mainContainer;
        @BindView(R.id.reviewButton)
        Button reviewButton;
        @BindView(R.id.noReviewsLayout) LinearLayout noReviewsLayout;



        public HeaderReviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvAddReview.setOnClickListener(this::onAddReviewClick);
            selectServiceBtn.setOnClickListener(this::onSelectServiceClick);
            // Copies the full text into the adapter on each change so bindHeaderHolder can restore
            // it after recycling.
            etReviewComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    outerAdapter().commentText = etReviewComment.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
            });
            ratingBarReview.setOnRatingBarChangeListener(this::onRatingChanged);
            reviewButton.setOnClickListener(this::onReviewButtonClick);
        }

        private void onAddReviewClick(View v) {
            // Toggles relative to the current visibility and records the result so the next bind
            // restores the same state.
            boolean visible = mainContainer.getVisibility() != View.VISIBLE;
            showMainContainer = visible;
            mainContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        }

        private void onSelectServiceClick(View v) {
            // Hands the host the adapter's live list, not a copy.
            callback.openServiceSelector(selectedServices);
        }

        private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Stored whether or not the change came from the user.
            pendingRating = rating;
        }

        private void onReviewButtonClick(View v) {
            callback.openReviewForm();
        }

        /**
         * Gives the anonymous TextWatcher a handle on the enclosing adapter.
         */
        final ServiceReviewAdapter outerAdapter() {
            return ServiceReviewAdapter.this;
        }
    }

    private boolean isCurrentUserAdmin() {
        for (CompanyMemberModel m : company.members) {
            // A member counts only if both the user id matches and is_admin is true.
            if (currentUserId != null && m.user_id == currentUserId && m.is_admin) {
                return true;
            }
        }
        return false;
    }

    /**
     * position is the one captured in bindReviewPost, not looked up at click time.
     */
    private void onMoreClick(int position, View view) {
        callback.openMoreMenu(reviews.get(position), position, isAdmin);
    }

    private void onPostActionClick(int position, View view) {
        callback.showPostActions(reviews.get(position));
    }

    private void onMoreReplyClick(int position, View view) {
        callback.openReplies(reviews.get(position), position);
    }
}
