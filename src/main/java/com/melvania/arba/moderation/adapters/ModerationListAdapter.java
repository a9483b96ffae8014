/*
 * A RecyclerView adapter that shows a list of complaints, one row per ComplaintModel, with the
 * complaint type, the reason, and the reporter and target users. Each bind fills the row and then
 * styles it by the model's looked flag. Unseen complaints get unselected text and a 2dp avatar
 * border; seen ones get selected text and no border. Taps are passed to a ModerationListener: a
 * row tap marks the complaint looked and reports it, and each avatar tap reports that user's id.
 * setComplaints swaps in a whole new list and redraws every row.
 */
package com.melvania.arba.moderation.adapters;

import android.content.Context;
import android.util.TypedValue;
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
import com.melvania.arba.api.models.ComplaintModel;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ModerationListAdapter extends BaseRecyclerAdapter<ModerationListAdapter.ModerationViewHolder>
{
	private ModerationListener listener;
	/**
	 * Starts empty, so the adapter reports zero rows until setComplaints is called.
	 */
	private List<ComplaintModel> complaints = new ArrayList<>();
	private Context context;

	public ModerationListAdapter(Context context, ModerationListener listener, AdapterConfig adapterConfig)
	{
		super(adapterConfig);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public ModerationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_complaint, parent, false);
		return new ModerationViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final ModerationViewHolder holder, int position)
	{
		final ComplaintModel model = complaints.get(position);
		setClickListeners(holder, model);
		holder.tvComplaintTypeName.setText(model.type);
		// The reason and the reporting user are read without null checks, unlike target_user.
		holder.tvReason.setText(model.reason.getDescription());

		holder.tvUserNameComplain.setText(
				App.getComponent().getContext().getString(R.string.at_username, model.user.username)
		);
		loadAvatar(holder.ivAvatarUserComplain, model.user.avatarUrl);

		// A missing target user shows the default avatar drawable.
		loadAvatar(holder.ivTargetAvatar, model.target_user == null ? null : model.target_user.avatarUrl);
		if (model.target_user != null)
		{
			holder.tvUsernameTarget.setText(App.getComponent().getContext().getString(R.string.at_username, model.target_user.username));
		}
		else
		{
			// Recycled holders keep their old text, so the target name has to be cleared
			// explicitly when there is no target user.
			holder.tvUsernameTarget.setText("");
		}
		updateSelectedState(holder, model);
	}

	private void setClickListeners(final ModerationViewHolder holder, final ComplaintModel model)
	{
		// Listeners are set again on every bind so that each captures the model now at this
		// position.
		holder.itemView.setOnClickListener(v -> onItemClicked(model, v));
		holder.ivAvatarUserComplain.setOnClickListener(v -> onComplainAvatarClicked(model, v));
		holder.ivTargetAvatar.setOnClickListener(v -> onTargetAvatarClicked(model, v));
	}

	private void updateSelectedState(ModerationViewHolder holder, ComplaintModel model)
	{
		holder.tvComplaintTypeName.setSelected(model.looked);
		holder.tvReason.setSelected(model.looked);
		holder.tvUserNameComplain.setSelected(model.looked);
		holder.tvUsernameTarget.setSelected(model.looked);
		holder.arrowRight.setSelected(model.looked);
		// Unseen complaints get a border of 2dp converted to pixels; at a density of 2.0 that is
		// 4px. Seen complaints get 0.
		holder.ivAvatarUserComplain.setBorderWidth(
				model.looked ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())
		);
		holder.ivTargetAvatar.setBorderWidth(
				model.looked ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())
		);
	}

	private void onItemClicked(ComplaintModel model, View view)
	{
		// Sets the flag on the model only; this method does not rebind the row.
		model.looked = true;
		listener.onComplaintLooked(model);
	}

	private void onComplainAvatarClicked(ComplaintModel model, View v)
	{
		listener.onUserClicked(model.user_id);
	}

	private void onTargetAvatarClicked(ComplaintModel model, View v)
	{
		listener.onUserClicked(model.target_user_id);
	}

	private void loadAvatar(ImageView ivPhoto, String photo)
	{
		// A null URL loads the bundled avatar drawable by resource id instead.
		Glide.with(context).asBitmap().load(photo == null ? Integer.valueOf(R.drawable.ic_avatar_normal) : photo).into(ivPhoto);
	}

	@Override
	protected int getDataCount()
	{
		return complaints.size();
	}

	@Override
	public int getItemCount()
	{
		return complaints.size();
	}

	public void setComplaints(List<ComplaintModel> complaints)
	{
		// Keeps the caller's list itself, so later changes to it appear on the next bind; a null
		// list would break the count methods.
		this.complaints = complaints;
		notifyDataSetChanged();
	}

	public class ModerationViewHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.tv_complaint_type_name)
		TextView tvComplaintTypeName;

		@BindView(R.id.tv_reason)
		TextView tvReason;

		@BindView(R.id.iv_target_avatar)
		CircleImageView ivTargetAvatar;

		@BindView(R.id.tv_username_target)
		TextView tvUsernameTarget;

		@BindView(R.id.iv_complain_avatar)
		CircleImageView ivAvatarUserComplain;

		@BindView(R.id.tv_username_complain)
		TextView tvUserNameComplain;

		@BindView(R.id.arrow_right)
		ImageView arrowRight;

		public ModerationViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Receives a complaint after a row tap has marked it looked, and the user id behind a tapped
	 * avatar.
	 */
	public interface ModerationListener
	{
		void onComplaintLooked(ComplaintModel complaint);

		void onUserClicked(int userId);
	}
}
