/*
 * Drives a vehicle detail screen: it finds a car either by id (setCar, then loadInitialData) or by
 * name (loadCarByName), keeps the first blog entry as the current car, and then starts requests
 * for specs, upgrades, visibility options and logbook images whose results go to the view. The
 * fields car, carId and isOtherOwner are shared state: carId must be set before the id-based loads
 * run, and isOtherOwner decides which sections are fetched. init registers for MarkerHolder events
 * so the details reload whenever one is posted, and unregisterEventBus stops that. The write
 * actions (price, likes, images, specs, removal) send requests and update the given CarModel or
 * the view from the response.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.api.responses.AddImageResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.CarPriceSetResponse;
import com.melvania.arba.api.responses.GalleryResponse;
import com.melvania.arba.api.responses.VehicleLikesResponse;
import com.melvania.arba.api.responses.VehicleSpecsResponse;
import com.melvania.arba.api.responses.VehicleUpgradeVisibiltyResponse;
import com.melvania.arba.api.responses.VehicleUpgradesResponse;
import com.melvania.arba.data.MarkerHolder;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.view.VehicleSpecsView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleDetailPresenter extends BasePresenter<VehicleSpecsView> {
    /**
     * Current car, taken from the first entry of a blog response; loadCarDetails does nothing
     * while it is null.
     */
    private CarModel car;
    private int carId;
    /**
     * True when the car belongs to another user; loadCarDetails then skips sections whose
     * visibility id is 2.
     */
    private boolean isOtherOwner;
    /**
     * Text-change pipeline of the price field, kept so that a later bindPriceWatcher call can
     * dispose the previous one.
     */
    private Disposable subscription;

    public VehicleDetailPresenter(VehicleSpecsView view) {
        super(view);
    }

    @Override
    public void init() {
        // Registration lets onEvent receive MarkerHolder posts, such as the one
        // VehicleUpgradePresenter sends after saving or deleting an upgrade; pair it with
        // unregisterEventBus.
        EventBus.getDefault().register(this);
    }

    public void setCar(int carId, boolean isOtherOwner) {
        // An id of 0 is ignored and leaves the earlier carId and isOtherOwner untouched; both are
        // 0 and false until first set.
        if(carId == 0) return;

        this.carId = carId;
        this.isOtherOwner = isOtherOwner;

    }

    @Subscribe
    public void onEvent(MarkerHolder event) {
        // Events can arrive after the view has been cleared, so a null view skips the reload.
        if (view == null) return;
        loadCarDetails();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs carId set first through setCar. The blog request calls loadCarDetails once the car is
     * known, while the gallery request runs alongside it.
     */
    public void loadInitialData() {
        loadCarBlog();
        loadLogbookImages();
    }

    private void loadCarBlog() {
        view.showLoading();
        App.getComponent().getApi().getCarJournal(carId,0,0).enqueue(new Callback<BlogsResponse>() {
            @Override
            public void onFailure(Call<BlogsResponse> call, Throwable t) {
                App.getComponent().getMessenger().showMessage(R.string.all_some_error);
                view.hideLoading();
            }

            @Override
            public void onResponse(Call<BlogsResponse> call, Response<BlogsResponse> result) {
                view.hideLoading();
                if (result == null)
                    return;

                // A 404 means the car was not found: any server message is shown and the screen is
                // closed.
                if (result.code() == 404) {
                    if (result.message() != null)
                        App.getComponent().getMessenger().showMessageText(result.message());

                    view.close();
                }
                else {
                    if (result.body() == null) return;
                    // Only the first blog entry is used as the car; a missing or empty list leaves
                    // car unchanged and loads nothing further.
                    if (result.body().blog == null || result.body().blog.isEmpty()) return;
                    car = result.body().blog.get(0);
                    loadCarDetails();
                }

            }
        });
    }

    /**
     * Looks a car up by name instead of by id; on success it sets carId and ownership from the
     * result, so setCar is not needed on this path.
     */
    public void loadCarByName(String carName) {
        view.showLoading();
        App.getComponent().getApi().getVehicleByName(carName).enqueue(new ArbaCallback<BlogsResponse>(view) {
            @Override
            public void onResponse(Response<BlogsResponse> result) {
                if (result == null || result.body() == null
                        || result.body().blog == null || result.body().blog.isEmpty()) {
                    // Any missing part of the response ends here and passes the searched name to
                    // view.showMessage.
                    view.showMessage(carName);
                    return;
                }
                car = result.body().blog.get(0);
                carId = car.id;

                // Must run after carId is updated on the line above, because loadLogbookImages
                // reads that field.
                loadLogbookImages();

                int appUserId = App.getComponent().getUserManager().getUserId();
                // A negative userId never counts as another user's car; for example, userId 7 with
                // app user 3 gives true, while userId -1 gives false.
                isOtherOwner = (car.userId >= 0 && car.userId != appUserId);
                view.setEnabled(isOtherOwner);

                loadCarDetails();

            }
        });
    }

    private void loadLogbookImages() {
        view.showLoading();
        App.getComponent().getApi().getLogbookImages(carId).enqueue(new ArbaCallback<GalleryResponse>(view) {
            @Override
            public void onResponse(Response<GalleryResponse> result) {

                if(result != null && result.body() != null && result.body().images != null) {
                   List<GalleryModel> models = result.body().images;
                   // the selected (cover) image is moved to the front of the list
                    int curselSelIdx = -1;
                    for(int i = 0; i < models.size(); i++) {
                        if(models.get(i).selected && i != 0) {
                            curselSelIdx = i;
                            break;
                        }
                    }
                    // Removing the image and then inserting it at 0 shifts the earlier images back
                    // by one, so [A, B, C*] becomes [C*, A, B]. The list is reordered in place, so
                    // result.body().images below is the same reordered list.
                    if(curselSelIdx != -1) {
                        GalleryModel tmpModel = models.get(curselSelIdx);
                        models.remove(curselSelIdx);
                        models.add(0, tmpModel);
                    }
                    view.showGalleries(result.body().images);
                }
            }
        });
    }

    /**
     * Requires car to be set. Specs and upgrades are fetched independently, and showCar runs at
     * once without waiting for either response.
     */
    private void loadCarDetails() {
            if(car != null) {
                // for another user's car, data with visibility id 2 is not loaded
                if(!isOtherOwner || car.specsVisibilityId != 2) {
                        loadVehicleSpecs();
                }

                // Upgrades and their visibility options are fetched together, gated by the same
                // rule as specs but using upgradeVisibilityId.
                if(!isOtherOwner || car.upgradeVisibilityId != 2) {
                    loadVehicleUpgrades();
                    loadUpgradeVisibilities();
                }

                view.showCar(car);
            }

    }

    private void loadUpgradeVisibilities() {
        // The visibility options are requested by the user's language, not by car.
        App.getComponent().getApi().getUpgradeVisibilities(App.getComponent().getUserManager().getLanguage()).enqueue(new ArbaCallback<VehicleUpgradeVisibiltyResponse>(view) {
            @Override
            public void onResponse(Response<VehicleUpgradeVisibiltyResponse> result) {
                if(result != null && result.body()!= null) {
                    view.showSpecs(result.body().getUpgradeCarVisibility());
                }
            }
        });
    }

    private void loadVehicleSpecs() {
        App.getComponent().getApi().getVehicleSpecs(App.getComponent().getUserManager().getLanguage()).enqueue(new ArbaCallback<VehicleSpecsResponse>(view) {
            @Override
            public void onResponse(Response<VehicleSpecsResponse> result) {
                if(result != null && result.body()!= null) {
                    view.showSpecsResponse(result.body());
                }
            }
        });
    }

    private void loadVehicleUpgrades() {
        view.showLoading();
        App.getComponent().getApi().getVehicleUpgrades(carId).enqueue(new ArbaCallback<List<VehicleUpgradesResponse>>(view) {
            @Override
            public void onResponse(Response<List<VehicleUpgradesResponse>> result) {
                // Only the upgrades of the first list element are shown; an empty list or null
                // upgrades shows nothing.
                if(result != null && result.body()!= null && !result.body().isEmpty() && result.body().get(0).getUpgrades() != null) {
                    view.showUpgrades(result.body().get(0).getUpgrades());
                }
            }
        });
    }

    public void updateUpgradesVisibility(int upgradeVisibiltyId) {
        view.showLoading();
        App.getComponent().getApi().setVehicleUpgradesVisibilityId(carId, upgradeVisibiltyId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                if(response != null && response.body() == null) {

                }
            }
        });
    }

    /**
     * fieldId picks which one of five visibility fields receives value (1 engine, 2 transmission,
     * 3 grade, 4 drive, 5 weight), and the other four are sent as null; for example,
     * updateSpecs(3, 2) sends only the grade value 2. Any other fieldId returns before loading is
     * shown or a request is made.
     */
    public void updateSpecs(int fieldId, Integer value) {
        Integer engineSelectedVisibType = null;
        Integer transmissionSelectedVisibType = null;
        Integer gradeSelectedVisibType = null;
        Integer driveSelectedVisibType = null;
        Integer weightSelectedVisibType = null;
        switch (fieldId){
            case 1:
                engineSelectedVisibType = value;
                break;
            case 2:
                transmissionSelectedVisibType = value;
                break;
            case 3:
                gradeSelectedVisibType = value;
                break;
            case 4:
                driveSelectedVisibType = value;
                break;
            case 5:
                weightSelectedVisibType = value;
                break;
            default:
                return;
        }
        view.showLoading();
        App.getComponent().getApi().setVehicleSpecs( carId,
                engineSelectedVisibType,
                transmissionSelectedVisibType,
                gradeSelectedVisibType,
                driveSelectedVisibType, weightSelectedVisibType).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                if(response != null && response.body() == null){

                }
            }
        });

    }


    /**
     * Uses carModel.id rather than the carId field, so it acts on whichever model is passed in.
     */
    public void updatePrice(CarModel carModel, int currencyId, Integer price) {
        App.getComponent().getApi().setVehiclePrice(carModel.id, currencyId, price).enqueue(new ArbaCallback<List<CarPriceSetResponse>>(view) {
            @Override
            public void onResponse(Response<List<CarPriceSetResponse>> result) {
                if(result != null && result.body() != null && !result.body().isEmpty()) {
                    CarPriceSetResponse resultCar = result.body().get(0);
                    // The returned price and currency are applied only when the first response
                    // entry has the same id as the car; the updated model is then pushed to the
                    // view.
                    if(carModel.id == resultCar.id) {
                        carModel.sellPrice = resultCar.price;
                        carModel.sellCurrencyId = resultCar.currencyId;
                        view.updateCar(carModel);
                    }
                }
            }
        });
    }

    public void uploadImage(int carId, String filePath) {
        view.showLoading();
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        RequestBody requestImage = null;
        if (file != null) {
            requestImage = RequestBody.create(
                    MediaType.parse("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        App.getComponent().getApi().addImage(carId, requestImage).enqueue(new ArbaCallback<AddImageResponse>(view) {
            @Override
            public void onResponse(Response<AddImageResponse> result) {
                view.hideLoading();

                AddImageResponse response = result.body();
                if (response != null) {
                    view.showGalleryDetails(response.image);
                }
            }
        });
    }

    public void selectImageAsCover(int imageId) {
        view.showLoading();
        App.getComponent().getApi().selectImageAsCover(imageId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                view.hideLoading();
            }
        });
    }

    private void showError() {
        App.getComponent().getMessenger().showMessage(R.string.all_some_error);
    }

    /**
     * car.liked decides the action: null means the user has no like yet, so one is posted;
     * otherwise the existing like is deleted by its id. On success, likesCount is changed by one
     * locally and the liker list is replaced from the response.
     */
    public void toggleLike(final CarModel car, int likeTypeId) {
        view.showLoading();
        if(car.liked == null) {
            App.getComponent().getApi().postVehicleLike(car.id, likeTypeId).enqueue(new Callback<VehicleLikesResponse>() {
        @Override
        public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
            view.hideLoading();
            showError();
        }

        @Override
        public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> result) {
            view.hideLoading();
            if (result == null || result.body() == null) return;
            List<VehicleLike> likedBy = result.body().getLikedBy();
            List<VehicleLike> userLike = result.body().getUserLike();
            // The user's own like is the first entry of getUserLike, or null when none is
            // returned.
            car.liked = userLike != null && !userLike.isEmpty() ? userLike.get(0) : null;
            car.likesCount++;
            car.likes = likedBy;
            view.updateCar(car);
        }
                    });
        }
        else {
            App.getComponent().getApi().deleteVehicleLike(car.liked.id).enqueue(new Callback<VehicleLikesResponse>() {
                @Override
                public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
                    view.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> result) {
                    view.hideLoading();
                    if (result == null || result.body() == null) return;
                    // The deletion counts only when getDeleted equals the text_ok string resource,
                    // ignoring case; otherwise the car is left unchanged.
                    if(result.body().getDeleted() != null && result.body().getDeleted().equalsIgnoreCase(App.getComponent().getContext().getString(R.string.text_ok))) {
                        car.liked = null;
                        List<VehicleLike> likedBy = result.body().getLikedBy();
                        car.likesCount--;
                        car.likes = likedBy;
                        view.updateCar(car);
                    }
                }
            });
        }
    }

    public void removeCar(CarModel car) {
        view.showLoading();
        App.getComponent().getApi().removeCar(car.id).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                view.removeUpgrade(car.id);
            }
        });
    }

    public void bindPriceWatcher(EditText priceInput, TextView priceLabel, boolean initialCheck) {
        // Disposing any earlier subscription keeps at most one watcher on the field when binding
        // repeats.
        if(subscription != null && !subscription.isDisposed()) subscription.dispose();

        // When initialCheck is set, skip(1) drops the current text that RxTextView emits on
        // subscription; debounce then waits for 400 ms without changes before the value is
        // checked.
        subscription = RxTextView.textChanges(priceInput)
                .skip(initialCheck ? 1 : 0)
                 .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(editable -> editable.toString())
                .filter(value -> {
                    // Without a label, the value is dropped and the input is not reformatted.
                    if(priceLabel == null) return false;
                    // An integer value is reformatted, the cursor is moved to the end, and the
                    // label is enabled in black; any other text greys out and disables the label.
                    if (com.melvania.arba.utils.TextUtils.isInteger(value)) {
                        priceInput.setText(com.melvania.arba.utils.TextUtils.formatPlateNumber(value));
                        priceInput.setSelection(priceInput.getText().length());
                        priceLabel.setTextColor(ContextCompat.getColor(App.getComponent().getContext(), R.color.colorBlack));
                        priceLabel.setEnabled(true);
                        return true;
                    }
                    else {
                        priceLabel.setTextColor(ContextCompat.getColor(App.getComponent().getContext(), R.color.colorGrayPrimary));
                        priceLabel.setEnabled(false);
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(txt -> {}, error -> Timber.d(error, "addPriceTextChanges error:"));
    }
}
