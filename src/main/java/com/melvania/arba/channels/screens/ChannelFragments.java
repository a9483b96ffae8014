/*
 * Builds ChannelMainFragment instances whose argument Bundle identifies the channel in one of four
 * ways: by numeric id, by id plus a saved tab string, by a whole Parcelable ChannelModel, or by
 * name. Each factory makes its own fragment and Bundle, so no arguments are shared between
 * instances.
 */
package com.melvania.arba.channels.screens;

import android.os.Bundle;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;

public class ChannelFragments {
	public static final String TAG = "v0";

	public static ChannelMainFragment newChannelFragment(int channelId) {
		ChannelMainFragment f = new ChannelMainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("channel_id", channelId);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Stores savedTab under "channel_tab" next to the id, so this fragment gets both keys where
	 * newChannelFragment gives only "channel_id".
	 */
	public static ChannelMainFragment newChannelFragmentWithTab(int channelId, String savedTab) {
		ChannelMainFragment f = new ChannelMainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("channel_id", channelId);
		bundle.putString("channel_tab", savedTab);
		f.setArguments(bundle);
		return f;
	}

	public static ChannelMainFragment newChannelFragmentFromModel(ChannelModel channel) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("channel", channel);

		ChannelMainFragment f = new ChannelMainFragment();
		f.setArguments(bundle);
		return f;
	}

	public static ChannelMainFragment newChannelFragmentByName(String name) {
		Bundle bundle = new Bundle();

		ChannelMainFragment f = new ChannelMainFragment();
		bundle.putString("channel_name", name);

		f.setArguments(bundle);
		return f;
	}
}
