package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.ChannelsResponse;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.List;

public class ChannelEventsPresenter extends BasePresenter<ChannelEventsView> {

    public ChannelEventsPresenter(ChannelEventsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void loadChannelEvents(int channelId) {
        view.showLoading2();
        App.getComponent().getApi().getChannelWithEvents(channelId).Y(new ArbaCallback<ChannelsResponse>(view) {
            @Override
            public void onResponse(n.t<ChannelsResponse> response) {
                // hideLoading2 is reached only past this check.
                if (!response.f()) {
                    return;
                }

                view.hideLoading2();
                // Only channel is required. subChannels is passed on as received and may be null.
                if (response.a() == null || response.a().channel == null) {
                    return;
                }
                ChannelModel channel = response.a().channel;
                List<ChannelModel> subChannels = response.a().subChannels;

                view.showChannelEvents(channel, subChannels);

            }
        });
    }
}
