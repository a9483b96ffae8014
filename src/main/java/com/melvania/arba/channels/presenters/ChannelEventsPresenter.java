/*
 * Fetches a channel together with its sub-channels and hands both to a ChannelEventsView, with a
 * loader around the request.
 */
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
        App.getComponent().getApi().getChannelWithEvents(channelId).enqueue(new ArbaCallback<ChannelsResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelsResponse> response) {
                // An unsuccessful status returns before any view call, so hideLoading2 is reached
                // only for successful responses.
                if (!response.isSuccessful()) {
                    return;
                }

                view.hideLoading2();
                // A missing body or channel stops here. subChannels is not checked and is passed
                // on as received.
                if (response.body() == null || response.body().channel == null) {
                    return;
                }
                ChannelModel channel = response.body().channel;
                List<ChannelModel> subChannels = response.body().subChannels;

                view.showChannelEvents(channel, subChannels);

            }
        });
    }
}
