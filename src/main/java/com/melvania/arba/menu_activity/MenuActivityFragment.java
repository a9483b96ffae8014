/*
 * A screen that lists the user's activity events and opens a different destination screen when one
 * is tapped. The fragment owns an ActivityAdapter, whose taps come back through
 * ActivityEventHandler into processActivityEvent. Data is loaded by MenuActivityPresenter, which
 * is paired with this fragment as a MenuActivityView, so the list, a post or a question can be
 * pushed back in. The fragment shares the static counter YoutubeUrls.loadedCount with the host
 * activity's badge. showActivities resets the counter to zero, and each first tap on an unseen
 * event lowers it by one.
 */
package com.melvania.arba.menu_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.activity.ActivityData;
import com.melvania.arba.api.models.activity.ActivityEvent;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.chat.screens.ChatFragment;
import com.melvania.arba.chat.screens.DirectMsgFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.location.LocationMapFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.menu_activity.adapter.ActivityAdapter;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.YoutubeUrls;
import com.melvania.arba.utils.decoration.DividerDecoration;
import com.melvania.arba.utils.decoration.ItemDividerBase;
import com.melvania.arba.vehicle_dsb.QuestionCommentsFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.fragments.ArticlePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import java.util.ArrayList;
import java.util.Locale;

public class MenuActivityFragment extends BaseFragment<MainActivity, MenuActivityPresenter> implements MenuActivityView
{

	public static final String TAG = MenuActivityFragment.class.getSimpleName();
	@BindView(R.id.tv_toolbar_prev)
	TextView prevBut;

	@BindView(R.id.tv_toolbar_next)
	TextView nextBut;

	@BindView(R.id.tv_toolbar_title)
	TextView title;

	@BindView(R.id.rvActivities)
	RecyclerView rvActivities;

	/**
	 * Each callback opens a screen found by the string it receives: a channel, a service company,
	 * a car's specs page or a user's garage, always added on container_main.
	 */
	private ChannelActionListener navigationCallback = new ChannelActionListener()
	{
		@Override
		public void onItemSelected(String channelName)
		{
			addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(channelName), ChannelFragments.TAG);
		}

		@Override
		public void onItemShared(String companyName)
		{
			addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(companyName), ServiceItemFragment.TAG);
		}

		@Override
		public void onItemReported(String carName)
		{
			addFragment(R.id.container_main, VehiclePageFragment.specsByName(carName), VehiclePageFragment.TAG);
		}

		@Override
		public void onItemDeleted(String carUsername)
		{
			addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(carUsername), GarageFragment.class.getSimpleName());
		}
	};

	private ActivityAdapter adapter;

	/**
	 * The adapter is created once here, before any view exists, so setupRecycler can attach the
	 * same instance each time the views are built; the handler keeps a reference to this fragment.
	 */
	public MenuActivityFragment()
	{
		adapter = new ActivityAdapter(navigationCallback, new ActivityEventHandler(this));
	}

	public static MenuActivityFragment newInstance()
	{
		Bundle arguments = new Bundle();
		MenuActivityFragment fragment = new MenuActivityFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected void initViews(View view)
	{
		// The toolbar and the list both use views bound from the layout, so this runs only after
		// binding.
		setupToolbar();
		setupRecycler();
	}

	private void setupRecycler()
	{
		rvActivities.setLayoutManager(new LinearLayoutManager(getContext()));
		rvActivities.setAdapter(adapter);
		// The divider needs a context for its drawable, so an unattached fragment gets the list
		// without dividers.
		if (getContext() != null)
		{
			ItemDividerBase decoration = new DividerDecoration(getContext(), true);
			decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_thin_very_light));
			rvActivities.addItemDecoration(decoration);
		}
	}

	/**
	 * Returns the event so that ActivityEventHandler.invoke has a value to give back.
	 */
	public Object onActivityEvent(ActivityEvent event, Integer eventType)
	{
		// eventType is unboxed when passed here, outside processActivityEvent's try block, so it
		// must not be null.
		processActivityEvent(event, eventType);
		return event;
	}

	/**
	 * Works in two phases: first it marks an unseen event as shown, then it picks a destination
	 * from the event's data type.
	 */
	private void processActivityEvent(ActivityEvent event, int eventType)
	{
		ActivityData data = event.getActivityData();
		try
		{
			// The shown flag is set before anything else, so repeat taps on the same event object
			// skip the badge decrement and the presenter call.
			if (!event.getShown())
			{
				// first open of this event: mark it seen and lower the badge counter
				event.setShown(true);
				adapter.markShown(eventType);
				YoutubeUrls.loadedCount--;
				activity.updateActivityBadge(YoutubeUrls.loadedCount);
				presenter.sendShownActivity(event.getId());
			}

			// An untyped event falls back on ids in a fixed order. Data with both a company id and
			// a car id opens the company, and the car is ignored.
			if (data.getType() == null)
			{
				if (data.getCompanyId() != null)
				{
					addFragment(R.id.container_main, ServiceItemFragment.newInstance(data.getCompanyId(), 0.0F), ServiceItemFragment.TAG);
				}
				else if (data.getCarId() != null)
				{
					openCarScreen(data);
				}
				else if (data.getUsername() != null)
				{
					// The raw username is passed through the at_username format string before the
					// garage screen gets it.
					addFragment(
							R.id.container_main,
							GarageFragment.newInstanceForUsername(String.format(Locale.getDefault(), getString(R.string.at_username), data.getUsername())),
							GarageFragment.TAG
					);
				}
				// Returning here matters because a switch on a null String throws a
				// NullPointerException.
				return;
			}
			// A type not listed below matches no case, so nothing opens.
			switch (data.getType())
			{
				case "post":
					//открываем пост
					if (data.getChannelId() != null)
					{
						replaceFragmentAnimated(
								R.id.container_main,
								ChannelFragments.newChannelFragment(data.getChannelId()),
								ChannelFragments.TAG
						);
					}
					else
					{
						presenter.loadPost(data.getPostId());
					}
					break;
				case "indicator":
					// The tab index differs by type: indicator uses 0, car_likes uses 3, and
					// appointment and question use 7.
					if (data.getCarId() != null)
					{
						addFragment(
								R.id.container_main,
								VehicleDetailsFragment.createInstanceForTab(data.getCarId(), 0),
								VehicleDetailsFragment.TAG
						);
					}
					break;
				case "car_likes":
					if (data.getCarId() != null)
					{
						addFragment(
								R.id.container_main,
								VehicleDetailsFragment.createInstanceForTab(data.getCarId(), 3),
								VehicleDetailsFragment.TAG
						);
					}
					break;
				case "map":
					//переход на локацию
					if (data.getChannelId() != null)
					{
						replaceFragmentAnimated(
								R.id.container_main,
								LocationMapFragment.newInstance(data.getChannelId(), data.getTitle()),
								LocationMapFragment.TAG
						);
					}
					break;
				case "appointment":
					if (data.getCarId() != null)
					{
						addFragment(
								R.id.container_main,
								VehicleDetailsFragment.createInstanceForTab(data.getCarId(), 7),
								VehicleDetailsFragment.TAG
						);
					}
					break;
				case "recommendation":
					// Unlike the other car cases, this goes through openCarScreen, which also
					// raises the repository's car-screen flag.
					openCarScreen(data);
					break;
				case "question":
					// With no question id nothing opens. With a car id the car screen opens at tab
					// 7. Otherwise the question is loaded through the presenter instead.
					if (data.getQuestionId() != null)
					{
						if (data.getCarId() != null)
						{
							addFragment(
									R.id.container_main,
									VehicleDetailsFragment.createInstanceForTab(data.getCarId(), 7),
									VehicleDetailsFragment.TAG
							);
						}
						else
						{
							presenter.loadDsbQuestion(data.getQuestionId());
						}
					}
					break;
				case "car_transfer":
					// Opens unconditionally and ignores the event's data, passing -1.
					addFragment(
							R.id.container_main,
							GarageFragment.newInstance(-1),
							GarageFragment.TAG
					);
					break;
				case "channels":
					if (data.getChannelId() != null)
					{
						addFragment(
								R.id.container_main,
								ChannelFragments.newChannelFragment(data.getChannelId()),
								ChannelFragments.TAG
						);
					}
					break;
				case "partners":
					if (data.getChannelId() != null)
					{
						addFragment(
								R.id.container_main,
								ChannelFragments.newChannelFragmentWithTab(data.getChannelId(), "partners"),
								ChannelFragments.TAG
						);
					}
					break;
				case "direct_message":
					UserInfo userInfo = null;
					// Scans the data manager's direct messages and stops at the first whose
					// senderId equals the sender id converted to text. For example, id 42 matches
					// the string "42".
					for (DirectMsgData item : App.getComponent()
							.getDataManager()
							.getDirectMessages())
					{
						if (item.datakey.senderId.equals(String.valueOf(data.getUserIdFrom())))
						{
							userInfo = item.datakey;
							break;
						}
					}
					// If no conversation matches, the tap opens nothing.
					if (userInfo != null)
					{
						addFragment(
								R.id.container_main,
								DirectMsgFragment.newInstance(userInfo.senderId, userInfo.senderName, userInfo.avatar, userInfo.location),
								DirectMsgFragment.TAG
						);
					}
					break;
				case "chat":
					if (data.getChannelId() != null)
					{
						replaceFragmentAnimated(
								R.id.container_main,
								ChatFragment.newInstance(data.getChannelId(), data.getTitle()),
								ChatFragment.TAG
						);
					}
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing at all, not even setting the flag, when the car id is null.
	 */
	private void openCarScreen(ActivityData data)
	{
		if (data.getCarId() != null)
		{
			// The flag is set before the fragment is added, so it is already true when the new
			// screen is created.
			GarageRepository.INSTANCE.getCarScreenRequested().setValue(true);
			addFragment(
					R.id.container_main,
					VehicleDetailsFragment.createInstanceForTab(data.getCarId(), 7),
					VehicleDetailsFragment.TAG
			);
		}
	}

	private void setupToolbar()
	{
		prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
		prevBut.setOnClickListener(this::onPrevClicked);
		nextBut.setVisibility(View.GONE);
		title.setText(R.string.main_activity_tab);
	}

	private void onPrevClicked(View view)
	{
		// The toolbar's back arrow closes this screen.
		dismiss();
	}

	@Override
	public void showPost(PostModel post)
	{
		// Posts with blocks open in the article screen; all other posts open in the full-post
		// screen.
		if (post.hasBlocks)
		{
			addFragment(
					R.id.container_main,
					ArticlePostFragment.newInstance(post, true),
					ArticlePostFragment.TAG
			);
		}
		else
		{
			addFragment(
					R.id.container_main,
					FullPostFragment.newInstance(post, true),
					FullPostFragment.TAG
			);
		}
	}

	@Override
	public void showActivities(ArrayList<Object> activities)
	{
		// The counter is zeroed and the badge refreshed only while attached to an activity. The
		// items are replaced either way.
		if (getActivity() != null)
		{
			YoutubeUrls.loadedCount = 0;
			((MainActivity) getActivity()).updateActivityBadge(YoutubeUrls.loadedCount);
		}
		adapter.setItems(activities);
	}

	@Override
	public void showQuestion(DsbQuestion question)
	{
		// Unlike every other destination here, the question screen is added to
		// android.R.id.content rather than container_main.
		addFragment(
				android.R.id.content,
				QuestionCommentsFragment.newInstance(question),
				QuestionCommentsFragment.TAG
		);
	}

	@Override
	protected MenuActivityPresenter createPresenter()
	{
		return new MenuActivityPresenter(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_menu_activity;
	}
}
