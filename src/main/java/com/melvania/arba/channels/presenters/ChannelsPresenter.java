/*
 * Drives the channel edit screen by turning form values into API calls that create, check, update,
 * load or delete a channel, and reports each result back to the ChannelEditView. A negative
 * channelId in createChannel runs only a server check that returns cars for the user to confirm,
 * while any other id creates the channel. updateChannel picks one of four update calls by whether
 * a parent channel is set and whether the description is empty, and each of their callbacks ends
 * in onChannelUpdated. checkNameUnique runs typed text through a debounce, local checks and a
 * server uniqueness query, measured against the name given earlier to setCurrentName.
 */
package com.melvania.arba.channels.presenters;

import android.text.TextUtils;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelCreatedResponse;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.api.responses.EditChannelResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ChannelsPresenter extends BasePresenter<ChannelEditView> {
    /**
     * Shared store from the app component; updateChannel writes the edited name into its compared
     * channel.
     */
    public ChannelSelectionStore selectionStore;
    /**
     * Starts empty; typed text equal to it counts as unchanged, so no server check runs and
     * editing is re-enabled.
     */
    private String currentName = "";
    /**
     * Holds the running name-check chain so that a later checkNameUnique call can dispose it
     * before starting a new one.
     */
    private io.reactivex.disposables.Disposable nameSubscription;

    public ChannelsPresenter(ChannelEditView view) {
        super(view);
        this.selectionStore = App.getComponent().getChannelSelectionStore();
    }

    /**
     * Set this to the channel's existing name before text arrives in checkNameUnique, so that
     * retyping that name does not send a uniqueness query.
     */
    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void createChannel(int channelId,
                              String channelImagePath,
                              String channelName,
                              String channelDescription,
                              String location,
                              List<FilterItem> channelFilters,
                              List<FilterItem> channelTopRows,
                              List<FilterItem> channelCars,
                              boolean automatic,
                              String subtitle,
                              Integer parentChannelId,
                              String hashtag,
                              boolean isLocked,
                              String password,
                              boolean visibleInGarage,
                              boolean autoJoin,
                              boolean sendNotification,
                              boolean silent) {

        // A path containing "http" is taken to be an image already on the server, so nothing is
        // uploaded. A remote URL leaves image null, while a local file path is compressed and
        // sent. channelImagePath is read here, so it must be non-null.
        if (channelImagePath.contains("http")) {
            channelImagePath = null;
        }
        File file = null;
        if (channelImagePath != null) {
            file = new File(channelImagePath);
        }
        RequestBody image = null;
        if (file != null) {
            image = RequestBody.create(okhttp3.MediaType.parse("image/*"),
                    ImageUtils.compressFile(file).toByteArray());
        }

        if (!silent) {
            view.showLoading();
        }
        // Filters and top rows travel as one id list, with filters first and top rows after.
        ArrayList<FilterItem> filterList = new ArrayList<>();
        filterList.addAll(channelFilters);
        filterList.addAll(channelTopRows);
        // a lone entry with id 0 is sent as an empty list to the check request
        List<FilterItem> carsToCheck = channelCars;
        // Only the check request uses carsToCheck; the create branch below sends channelCars as
        // given.
        if (channelCars != null
                && channelCars.size() == 1
                && channelCars.get(0).id == 0) {
            carsToCheck = new ArrayList<>();
        }
        // A negative id, for example -1, only asks the server which cars the new channel would
        // cover; 0 or above creates the channel and passes that id along.
        if (channelId < 0) {
            App.getComponent().getApi().askCreateChannel(image, channelName,
                    channelDescription,
                    location,
                    CarIdUtils.toIdArray(filterList),
                    CarIdUtils.toIdArray(carsToCheck),
                    automatic ? 1 : 0,
                    subtitle,
                    parentChannelId,
                    hashtag,
                    visibleInGarage ? 1 : 0,
                    autoJoin,
                    sendNotification ? 1 : 0)
                    .enqueue(new ArbaCallback<CreateChannelCheckResponse>(view) {
                        @Override
                        public void onResponse(retrofit2.Response<CreateChannelCheckResponse> response) {
                            view.hideLoading();
                            CreateChannelCheckResponse post = response.body();
                            if (post != null) {
                                // The silent flag is passed on so the view can decide how to
                                // present the returned cars.
                                view.showCars(post.cars, silent);
                            }
                        }
                    });
        } else {
            // Unlike the check request, this one also carries isLocked and password, and the image
            // goes last.
            App.getComponent().getApi().createChannel(channelName,
                    channelDescription,
                    location,
                    CarIdUtils.toIdArray(filterList),
                    CarIdUtils.toIdArray(channelCars),
                    channelId,
                    automatic ? 1 : 0,
                    subtitle,
                    parentChannelId,
                    null,
                    hashtag,
                    isLocked,
                    password,
                    visibleInGarage ? 1 : 0,
                    autoJoin,
                    sendNotification ? 1 : 0,
                    image)
                    .enqueue(new ArbaCallback<ChannelCreatedResponse>(view) {
                        @Override
                        public void onResponse(retrofit2.Response<ChannelCreatedResponse> response) {
                            // Silent mode (Admins tapped) opens the created channel's admins instead of the success message.
                            if (silent) { view.openAdmins(response.body().channelModel.id); return; }
                            // Reached only when silent is false.
                            view.showChannelName("Channel created " +
                                    "successfully");
                        }
                    });
        }
    }

    /**
     * On response, hiding the loading indicator is followed by onSaved, so the view can treat the
     * deletion as a finished save.
     */
    public void deleteChannel(int channelId) {
        view.showLoading();
        App.getComponent().getApi().deleteChannel(channelId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<BaseResponse> response) {
                view.hideLoading();
                view.onSaved();
            }
        });
    }

    /**
     * Nothing is loaded up front; every request here starts from a call made by the view.
     */
    @Override
    public void init() {
    }

    /**
     * A 300 ms debounce means fast typing of "abc" emits only "abc", 300 ms after the last key.
     * The unchanged-name filter runs first, so the current name never reaches validation.
     * switchMap drops a query still in flight when newer text arrives. Query errors are reported
     * and replaced by an empty stream, so one failure does not end the outer subscription.
     */
    public void checkNameUnique(Observable<CharSequence> charSequenceObservable) {
        // Disposing first keeps an older text stream from still driving setEditable once a new one
        // is wired.
        if (nameSubscription != null && !nameSubscription.isDisposed()) {
            nameSubscription.dispose();
        }
        nameSubscription = charSequenceObservable
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(username -> isNameChanged(username))
                .filter(username -> validateUsername(username))
                .map(CharSequence::toString)
                .switchMap(s -> App.getComponent().getRxApi().ifChannelNameUnique(s.trim()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> handleError(throwable))
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleNameCheck(result), throwable -> handleError(throwable));
    }

    /**
     * Returns false for the unchanged name and turns editing back on, since the name the channel
     * already has needs no uniqueness check.
     */
    private boolean isNameChanged(CharSequence username) {
        if (currentName.contentEquals(username.toString())){
            view.setEditable(true);
            return false;
        }
        return true;
    }

    /**
     * Invalid text disables editing at once, without a server call; valid text enables it until
     * the server answers.
     */
    private boolean validateUsername(CharSequence username) {
        boolean valid = com.melvania.arba.utils.TextUtils.isValidUsername(username.toString());
        view.setEditable(valid);
        return valid;
    }

    /**
     * The server's success flag alone decides whether editing stays enabled.
     */
    private void handleNameCheck(BaseResponse response) {
        view.setEditable(response.success);
    }

    /**
     * Any failure disables editing and shows the generic error toast.
     */
    private void handleError(Throwable throwable) {
        view.setEditable(false);
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * No loading indicator here; a null body leaves the screen unchanged.
     */
    public void loadChannel(int channelId) {
        App.getComponent().getApi().getChannel(channelId).enqueue(new ArbaCallback<EditChannelResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<EditChannelResponse> response) {
                EditChannelResponse channelsCategoriesResponse = response.body();
                if (channelsCategoriesResponse != null) {
                    view.showChannelData(channelsCategoriesResponse);
                }
            }
        });
    }

    /**
     * Two parent ids arrive: the long parentChannelId chooses between the event and plain update
     * calls, and parentChannelIdInt is only passed through. channelImage is the local file to
     * upload, while imagePath is sent as a separate string in every variant.
     */
    public void updateChannel(int channelId,
                              String channelImage,
                              String imagePath,
                              String channelName,
                              String channelDescription,
                              long parentChannelId,
                              List<FilterItem> channelFilters,
                              List<FilterItem> channelTopRows,
                              List<FilterItem> channelCars,
                              boolean automatic,
                              String subtitle,
                              Integer parentChannelIdInt,
                              String hashtag,
                              String captionExtra,
                              boolean isLocked,
                              String password,
                              boolean visibleInGarage,
                              boolean autoJoin,
                              boolean sendNotification,
                              boolean silent) {

        if (!silent) {
            view.showLoading();
        }

        RequestBody imageBody = null;
        ArrayList<FilterItem> filterList = new ArrayList<>();
        filterList.addAll(channelFilters);
        filterList.addAll(channelTopRows);
        if (!TextUtils.isEmpty(channelImage)) {
            File file = new File(channelImage);
            imageBody = RequestBody.create(okhttp3.MediaType.parse("image/*"),
                    ImageUtils.compressFile(file).toByteArray());
        }

        // The shared store's compared channel takes the new name before the request is sent, so
        // readers of the store see it even if the update fails.
        ChannelModel comparedChannel = selectionStore.getComparedChannel();
        if (comparedChannel != null) {
            comparedChannel.channelName = channelName;
        }
        // a lone entry with id 0 is sent as an empty list
        if (channelCars != null
                && channelCars.size() == 1
                && channelCars.get(0).id == 0) {
            channelCars = new ArrayList<>();
        }
        // Dispatch example: parent 5 with description "" calls updateEventChannelWithoutCaption,
        // and parent 0 with "Hi" calls updateChannel. The WithoutCaption variants omit the
        // description, hashtag and captionExtra, and both event variants omit isLocked and
        // password.
        if (parentChannelId != 0) {
            if (channelDescription == null || channelDescription.equals("")) {
                App.getComponent().getApi().updateEventChannelWithoutCaption(channelId,
                        "PATCH",
                        imageBody, imagePath,
                        channelName, parentChannelId,
                        false,
                        CarIdUtils.toIdArray(filterList),
                        CarIdUtils.toIdArray(channelCars), automatic ? 1 : 0,
                        subtitle,
                        parentChannelIdInt,
                        visibleInGarage ? 1 : 0,
                        autoJoin,
                        sendNotification ? 1 : 0)
                        .enqueue(new ArbaCallback<BaseResponse>(view) {
                            @Override
                            public void onResponse(retrofit2.Response<BaseResponse> response) {
                                onChannelUpdated(silent);
                            }
                        });
            } else {
                App.getComponent().getApi().updateEventChannel(channelId,
                        "PATCH",
                        imageBody, imagePath,
                        channelName, channelDescription, parentChannelId, false,
                        CarIdUtils.toIdArray(filterList),
                        CarIdUtils.toIdArray(channelCars), automatic ? 1 : 0,
                        subtitle,
                        parentChannelIdInt,
                        hashtag,
                        captionExtra,
                        visibleInGarage ? 1 : 0,
                        autoJoin,
                        sendNotification ? 1 : 0)
                        .enqueue(new ArbaCallback<BaseResponse>(view) {
                            @Override
                            public void onResponse(retrofit2.Response<BaseResponse> response) {
                                onChannelUpdated(silent);
                            }
                        });
            }
        } else if (channelDescription == null || channelDescription.equals("")) {
            App.getComponent().getApi().updateChannelWithoutCaption(channelId,
                    "PATCH",
                    imageBody, imagePath,
                    channelName, parentChannelId, false,
                    CarIdUtils.toIdArray(filterList), CarIdUtils.toIdArray(channelCars),
                    automatic ? 1 : 0,
                    subtitle,
                    parentChannelIdInt,
                    isLocked,
                    password,
                    visibleInGarage ? 1 : 0,
                    autoJoin,
                    sendNotification ? 1 : 0)
                    .enqueue(new ArbaCallback<BaseResponse>(view) {
                        @Override
                        public void onResponse(retrofit2.Response<BaseResponse> response) {
                            onChannelUpdated(silent);
                        }
                    });
        } else {
            App.getComponent().getApi().updateChannel(channelId,
                    "PATCH",
                    imageBody, imagePath,
                    channelName, parentChannelId,
                    channelDescription, false, CarIdUtils.toIdArray(filterList),
                    CarIdUtils.toIdArray(channelCars), automatic ? 1 : 0,
                    subtitle,
                    parentChannelIdInt,
                    hashtag,
                    captionExtra,
                    isLocked,
                    password,
                    visibleInGarage ? 1 : 0,
                    autoJoin,
                    sendNotification ? 1 : 0)
                    .enqueue(new ArbaCallback<BaseResponse>(view) {
                        @Override
                        public void onResponse(retrofit2.Response<BaseResponse> response) {
                            onChannelUpdated(silent);
                        }
                    });
        }
    }

    /**
     * The channels-changed preference is set even in silent mode; silent skips only the success
     * message.
     */
    private void onChannelUpdated(boolean silent) {
        App.getComponent().getPreferences().setChannelsChanged(true);
        if (silent) {
            return;
        }
        view.showChannelName("Channel updated successfully");
    }
}
