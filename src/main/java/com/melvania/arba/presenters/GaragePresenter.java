/*
 * Loads garages from the API and routes the results to a GarageView: the user's own garage, or
 * another user's garage looked up by id or by username. showGarage records the shown id in
 * selectedGarageId, and isNewGarage compares it with the stored user id to choose between showing
 * car details for a foreign garage and saving profile prefs plus recounting unread messages for
 * the user's own. It also handles vehicle groups, banner rejection, car group changes and transfer
 * accept or decline, and a successful transfer reloads the garage. init registers with the default
 * EventBus and unregisterBus undoes it; between them a CountChangedEvent recounts unread messages
 * only while the user's own garage is shown.
 */
package com.melvania.arba.presenters;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.data.CountChangedEvent;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.garage.view.GarageView;
import com.melvania.arba.utils.Constants;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

public class GaragePresenter extends BasePresenter<GarageView> {

    /**
     * Starts at -1, which isNewGarage treats as the user's own garage (-1 >= 0 is false), so
     * unread-count events are handled even before any garage has loaded.
     */
    private int selectedGarageId = -1;

    public GaragePresenter(GarageView view) {
        super(view);
    }

    @Override
    public void init() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void loadGarage() {
        // Unlike showGarage, this path skips the own-or-foreign branch: it only records the id,
        // refreshes the list and maybe saves prefs.
        App.getInstance().getApiService().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(Response<GarageResponse> response) {
                if (view == null) return;
                GarageResponse garage = response.body();
                if (garage == null) return;

                selectedGarageId = garage.id;
                view.showGarageList(response.body());
                saveUserInfo(garage);
            }
        });
    }

    /**
     * Writes prefs only while the stored avatar is empty, so once a non-empty avatar has been
     * saved, later loads leave username, name, code, location and currency unchanged. A null
     * location is stored as an empty name, and a null currency id keeps the previously stored
     * currency.
     */
    private void saveUserInfo(GarageResponse garage) {
        if (App.getInstance().getPrefs().getAvatar().isEmpty()) {
            App.getInstance().getPrefs().setUsername(garage.username);
            App.getInstance().getPrefs().onFirstText(garage.name);
            App.getInstance().getPrefs().setAvatar(garage.avatar);
            App.getInstance().getPrefs().onCode(garage.id);
            App.getInstance().getPrefs().setLocationName(garage.location != null ? garage.location.name : "");
            if(garage.currencyId != null)
                App.getInstance().getPrefs().setCurrencyId(garage.currencyId);
        }
    }


    /** The first load of the user's own garage: builds the list, as showGarage does for any garage. */
    public void loadOwnGarage() {
        App.getInstance().getApiService().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
            @Override
            public void onResponse(Response<GarageResponse> response) {
                if (view != null && response.body() != null) showGarage(response.body());
            }
        });
    }

    /**
     * Overrides the two-argument callback to sort status codes itself: progress is hidden first, a
     * successful response goes on to the single-argument onResponse below, 404 shows the
     * not-registered state, and any other code goes to the base server-error handling.
     */
    public void loadGarageById(int garageId) {
        view.showLoading();
        App.getInstance().getApiService().getUserGarage(garageId)
                .enqueue(new ArbaCallback<GarageResponse>(view) {
                    @Override
                    public void onResponse(Call<GarageResponse> call, Response<GarageResponse> response) {
                        if(view == null) return;
                        view.hideProgress();
                        if (response.isSuccessful()){
                            onResponse(response);
                        } else {
                            if (response.code() == 404) {
                                // Only an id is known here, so the not-registered message gets an
                                // empty name.
                                view.showUserNotRegistered("");
                            } else {
                                super.handleServerError(response);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Response<GarageResponse> response) {
                        GarageResponse garageResponse = response.body();
                        if (garageResponse == null) return;

                        showGarage(garageResponse);
                    }
                });
    }

    /**
     * The id must be stored before isNewGarage runs, since onEvent later reads it too. For a
     * stored user id of 42, a response with id 42 saves prefs and recounts unread messages, while
     * id 7 shows car details with "7", the name, the avatar and the location name, or an empty
     * string if there is no location.
     */
    private void showGarage(GarageResponse response) {
        selectedGarageId = response.id;
        boolean isNewGarage = isNewGarage(selectedGarageId);

        view.updateCarStatus(response.id, isNewGarage);
        view.showGarage(response);
        view.showGarageList(response);
        if (isNewGarage) {
            view.showCarDetails(String.valueOf(response.id), response.name, response.avatar, response.location != null ? response.location.name : "");
        } else {
            saveUserInfo(response);
            updateUnreadCount();
        }
    }


    public void loadGarageByUsername(String username) {
        view.showLoading();

        // The server expects the mention prefix in front of the username
        String query = username;
        // A username already starting with Constants.MENTION_CHAR is sent as is; otherwise "@" is
        // added, so "bob" is sent as "@bob".
        if (username.charAt(0) != Constants.MENTION_CHAR) {
            query = "@" + username;
        }

        App.getInstance().getApiService().getUserGarage(query)
                .enqueue(new ArbaCallback<GarageResponse>(view) {
                    @Override
                    public void onResponse(Response<GarageResponse> response) {
                        view.hideProgress();
                        GarageResponse garageResponse = response.body();
                        if (garageResponse == null) return;

                        // A body whose id is 0 means no user exists for that username, so the view
                        // gets the typed name rather than a garage.
                        if (garageResponse.id == 0) {
                            view.showUserNotRegistered(username);
                        } else {
                            showGarage(response.body());
                        }
                    }
                });
    }

    /**
     * A failed status, a null body and an empty array all end in the empty state. Only a non-empty
     * array is shown and published through GarageRepository's live data for other observers.
     */
    public void loadVehicleGroups() {
        App.getInstance().getApiService().getVehicleGroups(App.getInstance().getPrefs().getLangCode())
                .enqueue(new ArbaCallback<GroupCarModel[]>(view) {
                    @Override
                    public void onResponse(Response<GroupCarModel[]> response) {
                        if (!response.isSuccessful() || response.body() == null || response.body().length == 0) {
                            view.showEmptyState();
                            return;
                        }
                        view.showGroupCars(response.body());
                        GarageRepository.INSTANCE.getGroupCarsLiveData().setValue(response.body());
                    }
                });
    }

    /**
     * True only for a non-negative id that differs from the stored user id. With user id 42: 7
     * gives true, 42 gives false, and -1 gives false.
     */
    public boolean isNewGarage(int garageId) {
        return garageId >= 0 && garageId != App.getInstance().getPrefs().getUserId();
    }

    public void showBannerRejected(int rejectedCarsCount, int pendingCarsCount, int transferCarsCount) {
        view.updateStats(rejectedCarsCount, pendingCarsCount, transferCarsCount);
    }

    /**
     * Only carId goes to the server; bannerId and transferId are handed back to the view on
     * success so it can adjust its counters. A null body or success=false shows the generic error
     * toast.
     */
    public void rejectBanner(final int carId, final int bannerId, final int transferId) {
        App.getInstance().getApiService()
                .rejectBanner(carId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response != null && response.body() != null && response.body().success) {
                            view.updateCounters(carId, bannerId, transferId);
                        } else {
                            App.getInstance().getNotifier().showToast(R.string.all_some_error);
                        }
                    }
                });
    }

    /**
     * Success is only logged; a non-success response changes nothing here.
     */
    public void setCarGroup(final int carId, final int carGroupId) {
        App.getInstance().getApiService()
                .setGroupId(carId, carGroupId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            timber.log.Timber.d("Car group updated: carId: %d | groupId: %d", carId, carGroupId);
                        }
                    }
                });
    }

    /**
     * On success the whole garage is reloaded so the list reflects the accepted transfer;
     * otherwise the generic error toast is shown.
     */
    public void acceptTransfer(int transferId) {
        App.getInstance().getApiService()
                .transferAccept(transferId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response != null && response.body() != null && response.body().success) {
                            loadGarage();
                        } else {
                            App.getInstance().getNotifier().showToast(R.string.all_some_error);
                        }
                    }
                });
    }

    /**
     * Same flow as acceptTransfer, but against the decline endpoint.
     */
    public void declineTransfer(int transferId) {
        App.getInstance().getApiService()
                .transferDecline(transferId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response != null && response.body() != null && response.body().success) {
                            loadGarage();
                        } else {
                            App.getInstance().getNotifier().showToast(R.string.all_some_error);
                        }
                    }
                });
    }


    /**
     * Delivered only after init has registered this presenter. It is ignored when the view is gone
     * or a foreign garage is shown, because the unread count belongs to the current user.
     */
    @Subscribe
    public void onEvent(CountChangedEvent event) {
        if (view == null || isNewGarage(selectedGarageId)) return;
        updateUnreadCount();
    }

    /**
     * Sums unread.count over the stored dialogs into the shared static Constants.pendingCount.
     * Dialogs with 2, 0 and 3 unread give 5, and an empty list gives 0. Loading is hidden
     * afterwards in either case.
     */
    private void updateUnreadCount() {
        int sum = 0;
        for (DirectMsgData dialog : App.getInstance().getPrefs().getUserDialogs()) {
            sum += dialog.unread.count;
        }

        Constants.pendingCount = sum;
        view.hideLoading();
    }

    /**
     * Counterpart to init; skipping it leaves the presenter registered with the default bus.
     */
    public void unregisterBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * loadGarage is asynchronous, so the unread recount and onGarageRefreshed run before the new
     * garage arrives, not after it.
     */
    public void refreshGarage() {
        loadGarage();
        updateUnreadCount();
        view.onGarageRefreshed();
    }
}
