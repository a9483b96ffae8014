/*
 * Shows a RecyclerView list of either channel members or join requests, chosen once by the
 * isMemberMode flag passed to the constructor. That flag picks the row layout and whether the
 * details button or the accept/delete block is shown. Each row is a CombinedMembersModel.
 * onBindViewHolder loads the car image, runs bindMemberItem, bindCompanyItem and
 * bindCompanyRequestItem depending on which parts of the model are set, and then fills rank and
 * star rating from the member part. Taps on the row, the avatar, the details button and the
 * request buttons become MemberActionListener calls that carry ids, or the model with its adapter
 * position.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CombinedMembersModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyRequestModel;
import com.melvania.arba.api.models.MemberModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.melvania.arba.widgets.media.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends BaseRecyclerAdapter<MembersAdapter.MemberViewHolder> {
    /**
     * Context taken from the app component; used for Glide requests and for decoding the star
     * bitmaps.
     */
    private Context context;
    /**
     * Starts empty, so the count is 0 before setMembers is called. setMembers swaps in the
     * caller's own list object, and removeMember and updateFollow then change that same list.
     */
    private List<CombinedMembersModel> members = new ArrayList<>();
    private MemberActionListener listener;
    /**
     * Fixed at construction: true inflates item_post_member, false inflates
     * item_post_member_request.
     */
    private boolean isMemberMode = true;

    @Override
    protected int getDataCount() {
        // The count reported to BaseRecyclerAdapter; it matches getItemCount.
        return members.size();
    }

    public MembersAdapter(AdapterConfig config,
                          MemberActionListener listener,
                          boolean isMemberMode) {
        super(config);
        App.getComponent().getDataManager().getCurrentUser();
        this.isMemberMode = isMemberMode;
        this.listener = listener;
        context = App.getComponent().getContext();
        setupFonts();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // parameters while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isMemberMode ? R.layout.item_post_member : R.layout.item_post_member_request, parent, false);
        return new MembersAdapter.MemberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        CombinedMembersModel model = members.get(position);
        // The member part, read once here; it drives the rank and rating block at the end of the
        // bind.
        MemberModel binderModel = model.member;

        // Member mode hides the accept/delete block and shows the details button; request mode
        // does the reverse.
        if (isMemberMode) {
            holder.blockRequest.setVisibility(View.GONE);
            if (model.user == null) {
                holder.detailsButton.setVisibility(View.VISIBLE);
            } else {
                holder.detailsButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.blockRequest.setVisibility(View.VISIBLE);
            holder.detailsButton.setVisibility(View.GONE);
        }

        // Falls back to the ic_car_def drawable when there is no car or no image URL. Loading on
        // every bind also replaces any image left over from a recycled row.
        if (model.carModel != null && model.carModel.imageUrl != null) {
            com.bumptech.glide.Glide.with(context).
                    load(model.carModel.imageUrl).
                    into(holder.image);
        } else {
            com.bumptech.glide.Glide.with(context).
                    load(R.drawable.ic_car_def).
                    into(holder.image);
        }

        // Several binders can run in turn on the same row, and each sets the name, subtitle,
        // badge, avatar and row click listener, so the last one to run wins. For example, a model
        // with member, user and company set is bound as a member first and then as a company, and
        // the company texts and click listener stay.
        if (members.get(position).member != null) {
            bindMemberItem(holder, position);
        }

        if (members.get(position).company != null) {
            bindCompanyItem(holder, position);
        }

        if (members.get(position).companyRequest != null) {
            bindCompanyRequestItem(holder, position);
        }

        // A model with a user but no member and no company is also bound as a member row. With
        // member set as well, bindMemberItem runs a second time and gives the same result.
        if (members.get(position).user != null && members.get(position).company == null) {
            bindMemberItem(holder, position);
        }

        // Rank and stars come only from the member part. Without it both views are hidden, so a
        // recycled row keeps no values from another position.
        if (binderModel != null) {
            if (binderModel.rank != null) {
                holder.rankTV.setText(binderModel.rank);
                holder.rankTV.setVisibility(View.VISIBLE);
            } else {
                holder.rankTV.setVisibility(View.GONE);
            }

            // Needs both values: level picks the filled star bitmap through
            // ImageUtils.getStarIconRes, and stars sets the count. intValue() drops any fractional
            // part, so 3.7 shows as 3.
            if (binderModel.level != null && binderModel.stars != null) {
                holder.ratingViewAdmin.setVisibility(View.VISIBLE);
                holder.ratingViewAdmin.setDrawableFilled(
                        BitmapFactory.decodeResource(
                                context.getResources(),
                                ImageUtils.getStarIconRes(binderModel.level)));
                holder.ratingViewAdmin.setRating(binderModel.stars.intValue());
            } else {
                holder.ratingViewAdmin.setVisibility(View.GONE);
            }
        } else {
            holder.rankTV.setVisibility(View.GONE);
            holder.ratingViewAdmin.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setMembers(final List<CombinedMembersModel> data) {
        this.members = data;
        notifyDataSetChanged();
    }

    /**
     * The argument is an adapter position, not a member id: List.remove(int) drops that index and
     * the row's removal is animated. An index outside the list throws.
     */
    public void removeMember(int id) {
        this.members.remove(id);
        notifyItemRemoved(id);
    }

    /**
     * Sets follow on every row whose user id matches and refreshes each of those rows; the loop
     * does not stop at the first match because one user can fill several rows. Every row must have
     * a user, since user.id is read for each one.
     */
    public void updateFollow(int userId, String follow) {
        for (int i = 0; i < this.members.size(); i++) {
            if (userId == this.members.get(i).user.id) {
                this.members.get(i).user.follow = follow;
                notifyItemChanged(i);
            }
        }
    }

    // Loads the item fonts up front; the results are not kept
    private void setupFonts() {
        ResourcesCompat.getFont(context, R.font.font_bold);
        ResourcesCompat.getFont(context, R.font.font_regular);
    }

    /**
     * Binds a row centred on the user: name, verified badge and avatar from the user part, and the
     * vehicle line from carModel. The model's user must be non-null here.
     */
    private void bindMemberItem(MemberViewHolder holder, int position) {
        MemberModel binderModel = members.get(position).member;
        final CarModel carModel = members.get(position).carModel;

        // The position is read from the holder at click time, so it stays correct after rows above
        // are removed.
        holder.itemView.setOnClickListener(v -> onMemberClick(holder, v));

        final UserModel userModel = members.get(position).user;

        holder.tvMemeberName.setText(userModel.name);
        if (carModel != null) {
            // The vehicle name is built from maker, model and child model. The empty text in the
            // else branch clears any vehicle left from a recycled row.
            holder.tvCarModel.setText(TextUtils.buildVehicleName(
                    carModel.makerModel, carModel.model, carModel.childModel));
        } else {
            holder.tvCarModel.setText("");
        }
        AppUtils.setVerifiedBadge(
                holder.ivVerification, userModel.verified, userModel.verified_special);
        setNamePadding(holder.tvMemeberName, userModel.verified, userModel.verified_special);

        loadAvatar(holder.ivMemeberAvatar, userModel.avatarUrl);
    }

    /**
     * Sets 14dp of end padding, converted to pixels for the screen density, when either verified
     * flag is set; otherwise the padding is reset to zero so a recycled row does not keep it.
     * Relative padding follows the layout direction, so the gap sits on the left in right-to-left
     * layouts.
     */
    public void setNamePadding(TextView tv, boolean verifiedGreen, boolean verifiedSpecial) {
        if (verifiedGreen || verifiedSpecial) {
            int padding = DisplayUtils.dpToPx(14);
            tv.setPaddingRelative(0, 0, padding, 0);
        } else {
            tv.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Company rows show the user's name with the company name as the subtitle and open company
     * info on click. The company model is captured at bind time rather than looked up again when
     * clicked.
     */
    private void bindCompanyItem(MemberViewHolder holder, int position) {
        final CompanyModel companyModel = members.get(position).company;
        holder.itemView.setOnClickListener(v -> onCompanyClick(companyModel, v));
        final UserModel userModel = members.get(position).user;
        holder.tvMemeberName.setText(userModel.name);
        holder.tvCarModel.setText(companyModel.name);
        AppUtils.setVerifiedBadge(
                holder.ivVerification, userModel.verified, userModel.verified_special);
        setNamePadding(holder.tvMemeberName, userModel.verified, userModel.verified_special);
        loadAvatar(holder.ivMemeberAvatar, userModel.avatarUrl);
    }

    private void onCompanyClick(CompanyModel companyModel, View v) {
        listener.onCompanyInfoClick(companyModel);
    }

    /**
     * Request rows show the company admin's name and role with the admin's avatar, and report the
     * request's company_id on click. requestModel.company and its admin must both be set.
     */
    private void bindCompanyRequestItem(MemberViewHolder holder, int position) {
        final CompanyRequestModel requestModel = members.get(position).companyRequest;
        holder.itemView.setOnClickListener(v -> onCompanyRequestClick(requestModel, v));
        holder.tvMemeberName.setText(requestModel.company.admin.name);
        holder.tvCarModel.setText(requestModel.company.admin.role);
        AppUtils.setVerifiedBadge(
                holder.ivVerification,
                requestModel.company.admin.verified,
                requestModel.company.admin.verified_special);
        setNamePadding(holder.tvMemeberName,
                requestModel.company.admin.verified, requestModel.company.admin.verified_special);
        loadAvatar(holder.ivMemeberAvatar, requestModel.company.admin.avatar);
    }

    private void onCompanyRequestClick(CompanyRequestModel requestModel, View v) {
        listener.onCompanyIdClick(requestModel.company_id);
    }

    /**
     * Reports the car id and user id of the row at click time, so the row's carModel and user must
     * both be set. NO_POSITION means the row is being removed or laid out, and the click is
     * dropped.
     */
    private void onMemberClick(MemberViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onMemberClick(
                members.get(position).carModel.id, members.get(position).user.id);
    }

    /**
     * Loads the avatar with a center crop; if the load fails, ic_avatar_normal is shown.
     */
    private void loadAvatar(ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_normal))
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    /**
     * An inner (non-static) class, so its click handlers can read the adapter's members list and
     * listener.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_member_image)
        ImageView image;

        @BindView(R.id.tv_item_member_name)
        TextView tvMemeberName;

        @BindView(R.id.tv_item_member_car_model)
        TextView tvCarModel;

        @BindView(R.id.iv_memeber_avatar)
        CircleImageView ivMemeberAvatar;

        @BindView(R.id.iv_verification)
        ImageView ivVerification;

        @BindView(R.id.detailsButton)
        ImageView detailsButton;

        @BindView(R.id.rating_view_admin)
        RatingView ratingViewAdmin;

        @BindView(R.id.rankTV)
        TextView rankTV;

        @BindView(R.id.block_request_acceptor)
        LinearLayout blockRequest;
        @BindView(R.id.but_item_member_accept)
        Button butAccept;
        @BindView(R.id.but_item_member_delete)
        Button butDelete;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // Must run before the setOnClickListener calls below, because the bound fields are
            // null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            ivMemeberAvatar.setOnClickListener(this :: onAvatarClick);
            detailsButton.setOnClickListener(this::onDetailsClick);

            butAccept.setOnClickListener(this :: onAcceptClick);
            butDelete.setOnClickListener(this :: onDeleteClick);
        }

        private void onAvatarClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Request rows report the requesting user_id; other rows report the user part's id, so
            // those rows must have a user.
            listener.onAvatarClick(members.get(getAdapterPosition()).companyRequest != null
                    ? members.get(getAdapterPosition()).companyRequest.user_id : members.get(getAdapterPosition()).user.id);
        }

        private void onDetailsClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onDetailsRequest(members.get(getAdapterPosition()), getAdapterPosition());
        }

        private void onAcceptClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The third argument tells the listener whether the row holds a companyRequest.
            listener.onAcceptRequest(
                    members.get(getAdapterPosition()), getAdapterPosition(), members.get(getAdapterPosition()).companyRequest != null);
        }

        private void onDeleteClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onDeleteRequest(
                    members.get(getAdapterPosition()), getAdapterPosition(), members.get(getAdapterPosition()).companyRequest != null);
        }
    }

    /**
     * Implemented by the hosting screen. The positions it receives are adapter positions taken at
     * click time, which is the index form that removeMember expects.
     */
    public interface MemberActionListener {
        void onMemberClick(int carId, int userId);

        void onAvatarClick(int userId);

        void onCompanyInfoClick(CompanyModel companyModel);

        void onCompanyIdClick(int companyId);

        void onDetailsRequest(CombinedMembersModel model, int adapterPos);

        void onDeleteRequest(CombinedMembersModel model, int adapterPos, boolean isCompanyRequest);

        void onAcceptRequest(CombinedMembersModel model, int adapterPos, boolean isCompanyRequest);
    }
}
