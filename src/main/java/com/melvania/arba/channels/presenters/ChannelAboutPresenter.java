/*
 * Loads a channel's about data in the user's stored language and passes it to a ChannelAboutView,
 * with a loader shown during the request.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelAboutResponse;
import com.melvania.arba.mvp2.BasePresenter;

public class ChannelAboutPresenter extends BasePresenter<ChannelAboutView> {

    public ChannelAboutPresenter(ChannelAboutView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void loadChannelAbout(int channelId) {
        view.showLoading2();
        App.getComponent().getApi().getChannelAbout(channelId, App.getComponent().getPreferences().getLangCode()).enqueue(new ArbaCallback<ChannelAboutResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelAboutResponse> response) {
                // The view may be gone by the time the response arrives, and then nothing is
                // touched.
                if (view == null) {
                    return;
                }
                view.hideLoading2();
                // An empty body or missing data leaves the loader hidden and shows nothing.
                if (response.body() == null || response.body().data == null) {
                    return;
                }

                view.showChannelAbout(response.body().data);

            }
        });
    }
}
