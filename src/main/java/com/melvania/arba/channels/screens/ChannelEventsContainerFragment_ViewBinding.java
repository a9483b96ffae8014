/*
 * Puts the four toolbar, tab and pager views of the events container into the fragment's fields.
 * Each is looked up by id and cast, and binding fails if one is missing or of the wrong class.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.material.tabs.TabLayout;

public class ChannelEventsContainerFragment_ViewBinding implements Unbinder {
    public ChannelEventsContainerFragment_ViewBinding(ChannelEventsContainerFragment target, View view) {
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.eventsPager = Utils.findRequiredViewAsType(view, R.id.channel_events_pager, "field 'eventsPager'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'title'", TextView.class);
        target.toolbarPrev = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'toolbarPrev'", TextView.class);
    }

    /**
     * Leaves the bound fields set; nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
