/*
 * Shows company members as rows with an avatar, an @username and a role, and reports a tap on a
 * row's remove button to a RemoveListener as that member's user id. setRepresentatives swaps in a
 * list and redraws. onCreateViewHolder inflates a row and its holder wires the button, and
 * onBindViewHolder fills the row from the member at the holder's position. The member list is the
 * state shared by the binding code and the click handler.
 */
package com.melvania.arba.service_edit.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyMemberModel;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.List;

public class ServiceRepresentativesAdapter
		extends BaseRecyclerAdapter<ServiceRepresentativesAdapter.RepresentativesViewHolder>
{
	/**
	 * Starts empty, so every count is zero until setRepresentatives is called.
	 */
	private List<CompanyMemberModel> representatives = new ArrayList<>();
	private Context                  context;
	private RemoveListener listener;


	public ServiceRepresentativesAdapter(RemoveListener listener, AdapterConfig config)
	{
		super(config);
		this.listener = listener;
		this.context = App.getComponent().getContext();
	}

	@Override
	protected int getDataCount()
	{
		return representatives.size();
	}

	@Override
	public void onBindViewHolder( @NonNull RepresentativesViewHolder holder, int position )
	{
		// Looked up by holder.getAdapterPosition(), the same index the remove click uses, rather than by the
		// position argument.
		CompanyMemberModel item = representatives.get(holder.getAdapterPosition());

		// A null avatar falls back to the placeholder drawable resource; otherwise Glide loads the
		// avatar value as a bitmap.
		RequestBuilder request = Glide.with(context)
				.asBitmap()
				.load(item.getAvatar() == null ? R.drawable.ic_avatar_normal : item
						.getAvatar());
		BitmapTransitionOptions transition = new BitmapTransitionOptions();
		transition.crossFade();
		request.transition(transition).into(holder.ivAvatar);

		holder.tvUserName.setText(context.getString(R.string.at_username, item.username));
		holder.tvCompanyRole.setText(item.getRole());
		// Admin rows get no remove button, so a remove request can't start from them.
		holder.butRemove.setVisibility(item.is_admin ? View.GONE : View.VISIBLE);

		// Runs after the role text is set, so an unconfirmed member shows the requested text
		// instead of the role. Swapping the order would lose this.
		if (!item.confirmed)
		{
			holder.tvCompanyRole.setText(R.string.text_requested_no_defis);
		}


	}

	@NonNull
	@Override
	public RepresentativesViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
	{
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout
						.item_company_role, parent, false);

		RepresentativesViewHolder viewHolder = new RepresentativesViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount()
	{
		return representatives.size();
	}


	/**
	 * Keeps the given list itself, not a copy. A null list would fail on the next count.
	 */
	public void setRepresentatives( List<CompanyMemberModel> representatives )
	{
		this.representatives = representatives;
		notifyDataSetChanged();
	}

	public interface RemoveListener
	{
		void onRemoveRequested( int userId );
	}


	/**
	 * Non-static, so the click handler reads the adapter's current list and listener.
	 */
	public class RepresentativesViewHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.iv_user_avatar) CircleImageView ivAvatar;
		@BindView(R.id.tv_username) TextView           tvUserName;
		@BindView(R.id.iv_verification) ImageView      ivVerification;
		@BindView(R.id.tv_company_role) TextView       tvCompanyRole;
		@BindView(R.id.but_remove) Button              butRemove;

		public RepresentativesViewHolder( View itemView )
		{
			super(itemView);
			// Must run before the button is used below, since the binding is what sets butRemove.
			ButterKnife.bind(this, itemView);

			butRemove.setOnClickListener(view->onRemoveClicked(view));
		}

		private void onRemoveClicked( View view )
		{
			// A holder that is being removed or has no layout position reports NO_POSITION.
			// Without this guard the lookup below would call get(-1).
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onRemoveRequested(representatives.get(getAdapterPosition()).user_id);
		}


	}
}
