/*
 * Shows a feed of questions in a RecyclerView, one row per question with author avatar and name, a
 * car-or-role subtitle, an optional zoomable image, relative time, caption and comment count. The
 * list arrives through setQuestions or showEmpty and is read again on every bind and every click,
 * so the holders never keep the item they were bound with. Taps are passed to
 * PostQuestionsListener with the question at the holder's current adapter position. removeQuestion
 * and updateQuestion edit that same list and notify only the affected rows, and the more button
 * appears only on the signed-in user's own questions.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import de.hdodenhof.circleimageview.CircleImageView;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;

public class PostQuestionsAdapter extends BaseRecyclerAdapter<PostQuestionsAdapter.PostQuestionsViewHolder> {

    class PostQuestionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivQuestionsUserAvatar) CircleImageView userAvatar;
        @BindView(R.id.tvQuestionsUserName) TextView userName;
        @BindView(R.id.tvQuestionsUserVerification) ImageView ivVerification;
        @BindView(R.id.tvQuestionsUserInfo) TextView carModelName;
        @BindView(R.id.ivQuestionsDotsMoreBtn) ImageView butMore;
        @BindView(R.id.ivQuestionsUserVehicleImage) ImageView postImage;
        @BindView(R.id.tvQuestionsDate) TextView createTime;
        @BindView(R.id.tvQuestionsCaption) ExpandableTextView caption;
        @BindView(R.id.ivQuestionsCommentBtn) ImageView ivCommentsBtn;
        @BindView(R.id.tvQuestionsCommentsCount) TextView tvCommentsCount;

        PostQuestionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder; because each handler finds its row through
            // getAdapterPosition, a rebound holder reports the question it shows now.
            itemView.setOnClickListener(this::onRootClick);
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onNameClick);
            ivCommentsBtn.setOnClickListener(this::onCommentsClick);
        }

        private void onRootClick(View v) {
            // NO_POSITION means the row is being removed, or the data changed and no layout has
            // run yet; without this return, questions.get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onQuestionClick(questions.get(getAdapterPosition()), true);
        }

        private void onAvatarClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            DsbQuestion post = questions.get(getAdapterPosition());
            // A tap on a question without a user is ignored, so onUserClick never gets a missing
            // id.
            if (post == null || post.getUser() == null)
                return;
            listener.onUserClick(post.getUser().id);
        }

        private void onNameClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            DsbQuestion post = questions.get(getAdapterPosition());
            if (post == null || post.getUser() == null)
                return;
            listener.onUserClick(post.getUser().id);
        }

        private void onCommentsClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCommentsOpen(questions.get(getAdapterPosition()));
        }
    }

    /**
     * context is the application-level one from the component, used for Glide and string lookup;
     * activity is kept for Zoomy, whose builder takes the activity.
     */
    private Context context;
    private Activity activity;

    private AnimationDrawable loadingAnimation;
    private PostQuestionsListener listener;
    private List<DsbQuestion> questions;
    /**
     * Shared by every row and passed to TextUtils.setMentionText for each caption that contains
     * "@".
     */
    private List<HighlightedText> mentions = new ArrayList<>();

    /**
     * Null when the user manager reports an id of 0 or less, which hides the more button on every
     * row.
     */
    private Integer currentUserId;

    public PostQuestionsAdapter(Activity activity, PostQuestionsListener listener,  AdapterConfig adapterConfig) {
        super(adapterConfig);

        this.listener = listener;
        this.activity = activity;
        this.context = App.getComponent().getContext();

        App.getComponent().getUserManager().getCurrentUser();
        int userId = App.getComponent().getUserManager().getCurrentUserId();
        if( userId > 0)
            currentUserId = userId;

        // This one animation is started once here; each row's image load gets its own started copy.
        loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if(loadingAnimation != null) loadingAnimation.start();
    }

    /**
     * Only the question's id and dsb id reach the listener; the tapped view is not used.
     */
    private void onMoreClick(DsbQuestion item, View view){
        listener.onQuestionMore(item.getId(), item.getDsbId());
    }

    @Override
    protected int getDataCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public PostQuestionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_post,
                viewGroup, false);
        return new PostQuestionsViewHolder(view);
    }

    /**
     * The id is the position, so an item's id changes when rows above it are removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every position is its own view type, and the recycled view pool only hands a holder back for
     * a position with the same type; e.g. a holder created for row 3 is not reused for row 5.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(PostQuestionsViewHolder holder, int position) {
        DsbQuestion post = questions.get(holder.getAdapterPosition());

        // Without a company id, the subtitle is built from the car. With one, the role is shown
        // instead. When there is neither a car nor a company id, the subtitle is cleared.
        if( post.getCompanyId() == null){
            if(post.getDsb() != null && post.getDsb().getCar() != null) {
                CarModel carModel = post.getDsb().getCar();

                // Defaults to empty, so a car without a location model still fills both arguments
                // of the label.
                String location = "";
                if(carModel.locationModel != null)
                    location = carModel.locationModel.getName();

                // The label string takes two arguments: the name built from maker, model and child
                // model, and the location.
                holder.carModelName.setText(context.getString(R.string.logbook_car_model_label, TextUtils.buildCarName(carModel.makerModel, carModel.model, carModel.childModel), location));
            } else {
                holder.carModelName.setText("");
            }
        } else {
            holder.carModelName.setText(post.getRole());
        }

        // Visibility is set both ways on every bind, because the same holder can be bound again
        // after updateQuestion changes the question.
        if(post.getImageUrl() != null && !post.getImageUrl().isEmpty()) {
            holder.postImage.setVisibility(View.VISIBLE);
            AppUtils.setImageSizeByRatio(holder.postImage, post.getWidth(), post.getHeight());
            AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
            Glide.with(context)
                    .load(post.getImageUrl())
                    .apply(RequestOptions.placeholderOf(rowLoading))
                    .into(holder.postImage);

            // Zoomy is registered on the image on every bind that shows one, with the activity as
            // its host.
            Zoomy.Builder builder = new Zoomy.Builder(activity);
            builder.target(holder.postImage);
            builder.register();
        } else {
            holder.postImage.setVisibility(View.GONE);
        }

        String timeStr = post.getCreatedAtRelativeTime();
        // A relative time such as "3h" becomes " • 3h"; a null time leaves the field empty.
        holder.createTime.setText(
                timeStr != null ? String.format(" \u2022 %s", timeStr) : ""
        );

        // Badge, avatar, name and caption are set only when the question has a user. Otherwise
        // avatar, name and caption are cleared.
        if( post.getUser() != null ) {
            AppUtils.setVerifiedBadge(holder.ivVerification, post.getUser().verified, post.getUser().verified_special);

            // Typed as Object so one load call takes either the URL or, when it is null, the
            // default avatar drawable id.
            Object avatar = post.getUser().avatarUrl;

            Glide.with(context)
                    .asBitmap()
                    .load(avatar == null ? R.drawable.ic_avatar_normal : avatar)
                    .into(holder.userAvatar);

            holder.userName.setText(post.getUser().name);

            String caption = post.getCaption();
            if(caption != null) {
                // Only captions containing "@" take the mention path with the shared mentions list
                // and the listener; the rest are set as plain text.
                if( caption.contains("@")){
                    TextUtils.setMentionText(mentions, listener, caption, holder.caption);
                } else {
                    holder.caption.setText(caption);
                }
            } else {
                holder.caption.setText("");
            }
        } else {
            // Cancels any avatar load still running for this holder and clears its image, so no
            // earlier user's picture stays.
            Glide.with(context).clear(holder.userAvatar);
            holder.userName.setText("");
            holder.caption.setText("");
        }

        holder.tvCommentsCount.setText(String.valueOf(post.getCommentsCount()));

        // The click listener is set on each bind and captures this bind's post, so the more button
        // acts on the question shown.
        if (currentUserId != null && post.getUser() != null && currentUserId == post.getUser().id) {
            holder.butMore.setVisibility(View.VISIBLE);
            holder.butMore.setOnClickListener(view -> onMoreClick(post, view));
        } else {
            holder.butMore.setVisibility(View.GONE);
        }

    }

    /**
     * Scans from the end and removes only the last question with that id; no match leaves the list
     * unchanged. notifyItemRangeChanged then rebinds every shifted row, which matters because ids
     * and view types come from positions. E.g. with five questions and a match at index 1, it
     * signals removal at 1 and a change of 3 rows starting at 1, the new indices 1 to 3.
     */
    public void removeQuestion(int id) {
        for(int i = questions.size()-1; i > -1; i--) {
            if(id == questions.get(i).getId()){
                questions.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }

    /**
     * Does nothing before setQuestions; otherwise position must be a valid index, or List.set
     * throws IndexOutOfBoundsException.
     */
    public void updateQuestion(int position, DsbQuestion post) {
        if(this.questions == null) return;

        this.questions.set(position, post);
        notifyItemChanged(position);
    }

    /** No questions: the list is emptied. */
    public void showEmpty() {
        setQuestions(new ArrayList<>());
    }

    /**
     * The caller's list is kept, not copied, so removeQuestion and updateQuestion change that same
     * list; every row is rebound.
     */
    public void setQuestions(List<DsbQuestion> data) {
        this.questions = data;

        notifyDataSetChanged();
    }

    /**
     * Receives the row taps; as a ChannelActionListener it is also handed to
     * TextUtils.setMentionText.
     */
    public interface PostQuestionsListener extends ChannelActionListener {
        void onUserClick(int userId);
        void onCommentsOpen(DsbQuestion post);
        void onQuestionClick(DsbQuestion post, boolean openComments);
        void onQuestionMore(int itemId, int dsbId);
    }
}
