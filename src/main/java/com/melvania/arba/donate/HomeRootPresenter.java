/*
 * Drives the home screen: it fetches the cars of the day, the garage, the user's country channel
 * and tags from the API, and pushes the results to HomeRootView. init starts a delayed tag request
 * held in a CompositeDisposable, which onDestroy disposes, and registers on the default EventBus,
 * which unregister undoes. Country state moves along two routes, loadGarage and a non-global
 * changeCountry, and both end in loadCountryChannel. That method stores channelId and
 * previouslyRequested in fields and calls applyCountry, and updateView reads those fields together
 * with the home country id kept in preferences. Liking, voting and following each send one request
 * and update the view from its reply.
 */
package com.melvania.arba.donate;

import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.SharingChannelModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.models.TagsResponse;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.api.models.Winner;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.CarOfDayResponse;
import com.melvania.arba.api.responses.ChannelResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.VehicleLikesResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.data.PositionHolder;
import com.melvania.arba.data.SharingChannelEvent;
import com.melvania.arba.data.ValueHolder;
import com.melvania.arba.utils.ApiCallHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeRootPresenter extends BasePresenter<HomeRootView> {
    /**
     * Holds the Rx subscription from fetchTags so onDestroy can cancel it; the Retrofit calls
     * started with enqueue are not tracked here.
     */
    private CompositeDisposable disposables;
    /**
     * 1 or 0, copied from the last channel's isPreviouslyRequested flag and passed to
     * showChannelInfo as an int; it stays 1 until a channel with a country name arrives.
     */
    private int previouslyRequested = 1;
    /**
     * Id of the last country channel received; 0 until loadCountryChannel gets one.
     */
    private int channelId = 0;

    public HomeRootPresenter(HomeRootView view) {
        super(view);
        disposables = new CompositeDisposable();
    }

    @Override
    public void init() {
        // The tag request runs in the background and reaches the view only after a 5 second delay
        // (see fetchTags).
        fetchTags();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a tag request that is still waiting out its delay, so handleTags is
        // not run after destruction.
        disposables.dispose();
    }

    public void loadHomeCars() {
        view.showLoading();
        // hideLoading is called here only when a response arrives; the failure path is whatever
        // ArbaCallback provides.
        App.getComponent().getApi().getHomeSelectedCars()
                .enqueue(new ArbaCallback<CarOfDayResponse>(view) {
                    @Override
                    public void onResponse(Response<CarOfDayResponse> response) {
                        view.hideLoading();
                        handleCarsOfDay(response);
                    }
                });
    }

    public void loadGarage() {
        GarageResponse garage = App.getComponent().getStorage().getGarageCache().getGarage();
        // The cached garage is reused unless preferences mark it stale or nothing is cached;
        // either way the flow ends in loadCountryChannel(false), which does not overwrite the
        // saved home country.
        boolean fetchGarage = App.getComponent().getPreferences().isGarageUpdateNeeded() || garage == null;
        if (fetchGarage) {
            App.getComponent().getApi().getGarage()
                    .enqueue(new ArbaCallback<com.melvania.arba.api.responses.GarageResponse>(view) {
                        @Override
                        public void onResponse(Response<GarageResponse> response) {
                            GarageResponse garage = response.body();
                            // A reply without a username is ignored: the cache, the stale flag and
                            // the channel reload are all skipped, so the shown country stays as it
                            // was.
                            if (garage != null && garage.username != null) {
                                App.getComponent().getStorage().getGarageCache().setGarage(response.body());
                                // Clearing the flag makes the next loadGarage use the cache
                                // instead of the network.
                                App.getComponent().getPreferences().setGarageUpdateNeeded(false);
                                loadCountryChannel(false);
                            }
                        }
                    });
        } else {
            loadCountryChannel(false);
        }
    }

    /**
     * With global set, the saved home country is reset to 0 locally with no request, and
     * applyCountry then labels the filter as global. Otherwise the country is sent for the cached
     * garage's username (null when nothing is cached). On success the channel is reloaded with
     * sendToChannel true, so the returned channel's country becomes the saved home.
     */
    public void changeCountry(boolean global, int countryId, String countryName) {
        if (global) {
            saveCountry(0);
            applyCountry(countryId, countryName);
        } else {
            view.showLoading();
            GarageResponse garage = App.getComponent().getStorage().getGarageCache().getGarage();
            String userName = garage == null ? null : garage.username;
            App.getComponent().getApi()
                    .updateHomeCountry(userName, countryId)
                    .enqueue(new ArbaCallback<BaseResponse>(view) {
                        @Override
                        public void onResponse(Response<BaseResponse> response) {
                            if (response.isSuccessful()) {
                                // Runs before the channel reload and reannounces the stored
                                // sharing channels whose requestCode is 0.
                                syncSharingChannels();
                                loadCountryChannel(true);
                            }
                        }
                    });
        }
    }

    public void toggleLike(CarModel car, int position) {
        view.showLoading();

        // A null liked field means the user has not liked the car, so a like is posted; otherwise
        // the stored like is deleted by its id. These use plain Retrofit callbacks, so each branch
        // hides loading and shows the error toast itself.
        if (car.liked == null)
            App.getComponent().getApi().postVehicleLike(car.id, App.getComponent().getPreferences().getUserId())
                    .enqueue(new Callback<VehicleLikesResponse>() {
                        @Override
                        public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> response) {
                            view.hideLoading();
                            if (response != null && response.body() != null) {
                                List<VehicleLike> likes = response.body().getLikedBy();
                                List<VehicleLike> liked = response.body().getUserLike();
                                // The server returns the user's own like as a list; its first
                                // entry becomes car.liked so a later toggle can delete it by id,
                                // and an empty list leaves it null so the next toggle posts again.
                                car.liked = (liked == null || liked.isEmpty()) ? null : liked.get(0);
                                // The count moves by one locally instead of being read from the
                                // reply, while the list of likers is replaced from the reply.
                                car.likesCount++;
                                car.likes = likes;

                                view.updateCarLikes(car, position);
                            }
                        }

                        @Override
                        public void onFailure(Call<VehicleLikesResponse> call,
                                              Throwable t) {
                            view.hideLoading();
                            showError();
                        }
                    });
        else
            App.getComponent().getApi().deleteVehicleLike(car.liked.id)
                    .enqueue(new Callback<VehicleLikesResponse>() {
                        @Override
                        public void onResponse(Call<VehicleLikesResponse> call,
                                               Response<VehicleLikesResponse> response) {
                            view.hideLoading();
                            // Removal is accepted only when the deleted field equals the text_ok
                            // string, ignoring case; any other reply leaves the car unchanged and
                            // shows no error.
                            if (response != null && response.body() != null &&
                                    response.body().getDeleted() != null &&
                                    response.body().getDeleted().equalsIgnoreCase(App.getComponent()
                                            .getContext().getString(R.string.text_ok))) {
                                car.liked = null;
                                List<VehicleLike> likes = response.body().getLikedBy();
                                car.likesCount--;
                                car.likes = likes;

                                view.updateCarLikes(car, position);

                            }
                        }

                        @Override
                        public void onFailure(Call<VehicleLikesResponse> call,
                                              Throwable t) {
                            view.hideLoading();
                            showError();
                        }
                    });

    }

    public void followUser(int userId) {
        App.getComponent().getApi().followUser(userId).enqueue(
                new ArbaCallback<FollowResponse>(view) {
                    @Override
                    public void onResponse(Response<FollowResponse> r) {
                        if (r.isSuccessful()) {
                            // Reports the server's message together with the id the request was
                            // made for.
                            view.showFollowResult(userId, r.body().message);
                        }
                    }
                }
        );
    }

    /**
     * Counterpart of the register call in init; onDestroy does not call it, so the owner must call
     * it to stop event delivery.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ValueHolder holder) {
        // ValueHolder posts on the default bus are shown as the shared channel.
        view.showSharedChannel(holder.getValue());
    }

    @Subscribe
    public void onEvent(PositionHolder holder) {
        // PositionHolder posts mark the car at that position as liked.
        view.showCarLiked(holder.getPosition());
    }

    public void voteForCar(int carOfDayId) {
        view.showLoading();
        // The vote reply has the same shape as the home cars reply, so handleCarsOfDay refreshes
        // the whole car-of-day list from it.
        App.getComponent().getApi().voteForCar(carOfDayId)
                .enqueue(new ArbaCallback<CarOfDayResponse>(view) {

                    @Override
                    public void onResponse(Response<CarOfDayResponse> response) {
                        view.hideLoading();
                        handleCarsOfDay(response);
                    }
                });
    }

    /**
     * With sendToChannel true (after a country change), the channel's country id is saved as home
     * before applyCountry; with false it is only displayed.
     */
    private void loadCountryChannel(boolean sendToChannel) {
        view.showLoading();
        App.getComponent().getApi().getCountryChannelForUser().enqueue(
                new ArbaCallback<ChannelResponse>(view) {
                    @Override
                    public void onResponse(Response<ChannelResponse> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getChannel() != null) {
                                ChannelModel channel = response.body().getChannel();
                                channelId = channel.id;
                                // The channel id is stored and shown as soon as a channel arrives,
                                // even without a country; the steps below need both a country and
                                // a country name.
                                view.showChannelId(channelId);
                                if (channel.country != null) {
                                    if (channel.country.countryName != null) {
                                        previouslyRequested = channel.isPreviouslyRequested ? 1 : 0;
                                        if (sendToChannel) {
                                            // Saving has to come before applyCountry, because
                                            // applyCountry and updateView read the home country id
                                            // from preferences; a previous value of 0 would
                                            // otherwise be labelled global.
                                            saveCountry(channel.country.countryId);
                                        }
                                        applyCountry(channel.country.countryId, channel.country.countryName);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void handleCarsOfDay(Response<CarOfDayResponse> response) {
        if (response != null && response.body() != null &&
                response.body().cars != null) {
            List<Winner> cars = response.body().cars;
            List<Winner> winner = response.body().winner;
            boolean hasWinner = false;
            // The first winner, if any, is inserted at index 0 of the reply's own cars list, so
            // the view gets one list with the winner first. For example, cars [A, B] and winner
            // [W] give [W, A, B] with hasWinner true.
            if (winner != null && !winner.isEmpty()) {
                cars.add(0, winner.get(0));
                hasWinner = true;
            }

            view.showCarOfDay(response.body(), hasWinner);
        }
    }

    private void fetchTags() {
        // Tags are requested on the io scheduler, held back 5000 ms, then delivered on the main
        // thread; any error shows the generic error toast.
        io.reactivex.disposables.Disposable disposable = requestTags()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTags, throwable -> App.getComponent()
                        .getToaster().show(R.string.all_some_error));
        disposables.add(disposable);
    }

    private Single<TagsResponse> requestTags() {
        // ApiCallHelper turns the Retrofit call into a Single; the tag query comes from stored
        // preferences.
        return ApiCallHelper.toSingle(
                App.getComponent().getApi().getTags(App.getComponent().getPreferences().getTagsQuery())
        );
    }

    private void handleTags(TagsResponse response) {
        List<TagModel> tags = response.getTags();
        onTagsReceived(tags);
    }

    private void onTagsReceived(List<TagModel> tags) {
        Log.d("Tags", "HomeRootPresenter onTagsReceived: tags.size(): " + tags.size());
        view.showTags(tags);
    }

    private void syncSharingChannels() {
        List<SharingChannelModel> channels = App.getComponent()
                .getStorage().getSharingChannelStorage().getChannels();
        // Nothing is sent when no channels are stored or when sharing is turned off in
        // preferences.
        if (channels == null || channels.isEmpty() ||
                !App.getComponent().getPreferences().isSharingEnabled()) {
            return;
        }
        // One whole-second timestamp is shared by every event in this pass; for example, 90,500 ms
        // becomes 90.
        long nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        for (SharingChannelModel model : channels) {
            // Only channels with requestCode 0 are updated in storage and reannounced; each event
            // carries the channel id, the timestamp, false and that requestCode.
            if (model.requestCode == 0) {
                App.getComponent().getStorage().getSharingChannelStorage().updateChannel(model.channelId);
                EventBus.getDefault().post(
                        new SharingChannelEvent(model.channelId,
                                nowSeconds,
                                false,
                                model.requestCode)
                );
            }
        }
    }

    public void showCountry(int countryId, String countryName, int countryCount) {
        view.showCountryChannel(countryId, countryName, countryCount);
    }

    private void showError() {
        App.getComponent()
                .getToaster().show(R.string.all_some_error);
    }

    /**
     * The label follows the saved home country id, not countryId. 0 gives the global_loc text, and
     * any other id gives the my_loc text followed by the country name in parentheses; "Chile"
     * gives "<my_loc text> (Chile)".
     */
    private void applyCountry(int countryId, String countryName) {
        int homeStatus = App.getComponent().getPreferences().getHomeCountryId();
        String locationFilter;
        if (homeStatus == 0) {
            locationFilter = App.getComponent().getContext().getString(R.string.global_loc);
        } else {
            locationFilter = String.format(
                    "%s (%s)",
                    App.getComponent().getContext().getString(R.string.my_loc), countryName);
        }
        updateView(countryId, countryName, locationFilter);
        view.showFilter(locationFilter);
    }

    private void saveCountry(int countryId) {
        App.getComponent().getPreferences().setHomeCountryId(countryId);
    }

    private void updateView(int countryId, String countryName, String locationFilter) {
        // Re-reads the saved home id so the label and location match what saveCountry stored;
        // channel info uses the fields set by the last loadCountryChannel.
        int homeStatus = App.getComponent().getPreferences().getHomeCountryId();
        view.showCountryLabel(countryName, countryId, homeStatus);
        view.showLocation(homeStatus, locationFilter);
        view.showChannelInfo(channelId, countryName, previouslyRequested);
    }
}
