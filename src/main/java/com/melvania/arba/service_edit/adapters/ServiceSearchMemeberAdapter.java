/*
 * Lists users found by a search in the same row layout as the company member list, and hands the
 * tapped user to a UserSelectListener. setUsers swaps in a list and redraws. Each new holder binds
 * its views, hides the remove button and shows a right arrow, and onBindViewHolder fills the row's
 * avatar, @username and name. The whole row is the tap target, and its handler reads the same user
 * list the binding uses.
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
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.List;

public class ServiceSearchMemeberAdapter
		extends BaseRecyclerAdapter<ServiceSearchMemeberAdapter.UserModelViewHolder>
{
	/**
	 * Empty until setUsers is called, so the list starts with no rows.
	 */
	private List<UserModel> users = new ArrayList<>();
	private Context                  context;
	private UserSelectListener listener;


	public ServiceSearchMemeberAdapter(UserSelectListener listener, AdapterConfig config)
	{
		super(config);
		this.listener = listener;
		this.context = App.getComponent().getContext();
	}

	@Override
	protected int getDataCount()
	{
		return users.size();
	}

	@Override
	public void onBindViewHolder( @NonNull UserModelViewHolder holder, int position )
	{
		// Looked up by holder.getAdapterPosition(), the same index the click handler uses.
		UserModel item = users.get(holder.getAdapterPosition());

		// A null avatarUrl loads the placeholder drawable; any other value, even an empty string,
		// is passed on to Glide.
		RequestBuilder request = Glide.with(context)
				.asBitmap()
				.load(item.avatarUrl == null ? R.drawable.ic_avatar_normal : item.avatarUrl);
		BitmapTransitionOptions transition = new BitmapTransitionOptions();
		transition.crossFade();
		request.transition(transition).into(holder.ivAvatar);

		holder.tvUserName.setText(context.getString(R.string.at_username, item.username));
		// The user's name goes into the view the other list uses for the role.
		holder.tvCompanyRole.setText(item.name);
	}

	@NonNull
	@Override
	public UserModelViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
	{
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout
						.item_company_role, parent, false);

		UserModelViewHolder viewHolder = new UserModelViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount()
	{
		return users.size();
	}


	/**
	 * Keeps the passed list itself, not a copy; later changes to it show only after another
	 * notify.
	 */
	public void setUsers( List<UserModel> representatives )
	{
		this.users = representatives;
		notifyDataSetChanged();
	}

	public interface UserSelectListener
	{
		/**
		 * Gets the whole UserModel, unlike the remove listener, which gets only an id.
		 */
		void onUserSelected( UserModel item );
	}


	public class UserModelViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.iv_user_avatar) CircleImageView ivAvatar;
		@BindView(R.id.tv_username) TextView           tvUserName;
		@BindView(R.id.iv_verification) ImageView      ivVerification;
		@BindView(R.id.tv_company_role) TextView       tvCompanyRole;
		@BindView(R.id.but_remove) Button              butRemove;
		@BindView(R.id.iv_arrow_right) ImageView       ivArrowRight;

		public UserModelViewHolder( View itemView )
		{
			super(itemView);
			// Must come before the lines below, which use the fields this binding sets.
			ButterKnife.bind(this, itemView);

			itemView.setOnClickListener(view->onItemClicked(view));

			// Set once per holder, not in onBindViewHolder, because no item changes these two
			// views.
			butRemove.setVisibility(View.GONE);
			ivArrowRight.setVisibility(View.VISIBLE);
		}


		private void onItemClicked( View view )
		{
			// Skips taps on a holder with no current position, which would otherwise index the
			// list at -1.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onUserSelected(users.get(getAdapterPosition()));
		}
	}
}
