/*
 * Puts the add button, channel list and empty text views of one events page into the fragment's
 * fields. Each is found by id and cast, and binding fails if one is missing or of the wrong class;
 * unbind clears nothing.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ChannelEventsFragment_ViewBinding implements Unbinder {
    public ChannelEventsFragment_ViewBinding(ChannelEventsFragment target, View view) {
        target.addEventsButton = Utils.findRequiredViewAsType(view, R.id.addEventsButton, "field 'addEventsButton'", Button.class);
        target.rvChannels = Utils.findRequiredViewAsType(view, R.id.rv_channels, "field 'rvChannels'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(view, R.id.tv_list_empty, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
