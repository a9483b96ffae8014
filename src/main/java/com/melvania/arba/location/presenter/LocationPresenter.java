/*
 * Presenter behind LocationView. It loads a channel's locations and the user's sharing channels
 * through the API, and passes device fixes from the EventBus to the view. It also switches sharing
 * for a channel on the server, then updates preferences or the local database and posts a
 * LocationSharingEvent. init registers with the EventBus and unregister must balance it, or the
 * presenter keeps receiving fixes.
 */
package com.melvania.arba.location.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.LocatinsModel;
import com.melvania.arba.api.models.LocationSharingModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.data.LocationSharingEvent;
import com.melvania.arba.location.view.LocationView;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.LocationHolder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class LocationPresenter extends BasePresenter<LocationView> {

    public LocationPresenter(LocationView view) {
        super(view);
    }

    @Override
    public void init() {
        // EventBus throws if the same object is registered twice, so init should run once per
        // matching unregister.
        EventBus.getDefault().register(this);
    }

    public void loadChannelLocations(int ownerId) {
        App.getComponent().getApi().getChannelLocation(ownerId)
                .enqueue(new ArbaCallback<LocatinsModel>(view) {
                    @Override
                    public void onResponse(Response<LocatinsModel> response) {
                        // Unlike loadSharingChannels, the body is passed to the view without a
                        // null check.
                        LocationPresenter.this.view.showChannelLocations(response.body());
                    }
                });
    }

    @Subscribe
    public void onEvent(LocationHolder locationHolder) {
        if (view == null)
            return;

        view.onLocationChanged(locationHolder.getLocation());
    }

    public void loadSharingChannels() {
        view.showLoading();
        App.getComponent().getApi().getUserSharingChannels(App.getComponent().getPreferences().getUserId())
                .enqueue(new ArbaCallback<LocationSharingModel>(view) {
                    @Override
                    public void onResponse(Response<LocationSharingModel> response) {
                        // An empty response is ignored without reaching the view.
                        if (response == null || response.body() == null)
                            return;

                        LocationPresenter.this.view.showSharingChannels(response.body());
                    }
                });
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The timestamp is in whole seconds: milliseconds divided by 1000 with truncation, so 5,250 ms
     * becomes 5.
     */
    public void updateSharingLocation(final Integer channelId, final boolean active, int ownerId) {
        view.showLoading();
        App.getComponent().getApi()
                .setSharingLocation(App.getComponent().getPreferences().getUserId(),
                        channelId,
                        Calendar.getInstance().getTime().getTime() / 1000,
                        active,
                        ownerId
                )
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        // Turning sharing on sets the global preference. Turning it off only
                        // deletes this channel's local rows and leaves the preference unchanged.
                        // The event is posted in both cases.
                        if (active) {
                            App.getComponent().getPreferences().setLocationSharingEnabled(true);
                        } else {
                            App.getComponent().getDatabase().locationSharingDao()
                                    .deleteByChannelId(channelId);
                        }
                        EventBus.getDefault().post(new LocationSharingEvent(active));
                    }
                });
    }

}
