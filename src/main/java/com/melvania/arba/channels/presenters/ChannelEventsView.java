/*
 * Receives a loaded channel and its sub-channel list from ChannelEventsPresenter for display.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ChannelEventsView extends BaseView {
    void showChannelEvents(ChannelModel channel, List<ChannelModel> subChannels);
}
