/*
 * Loads, creates, updates and deletes one vehicle upgrade for an edit screen. saveUpgrade packs
 * the form values into text/plain request bodies plus an optional compressed image, then calls
 * create when upgradeId is -1 and update otherwise. After a save or delete responds, finishEditing
 * posts a MarkerHolder event, which VehicleDetailPresenter listens for to reload car details, and
 * closes the view. init registers for CompanyInfo events that pass the chosen company id and name
 * to the view, and unregisterEventBus undoes this.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import timber.log.Timber;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.api.responses.VehilceUpgradeResponse;
import com.melvania.arba.data.CompanyInfo;
import com.melvania.arba.data.MarkerHolder;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.view.VehicleUpgradeView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class VehicleUpgradePresenter extends BasePresenter<VehicleUpgradeView> {

    public VehicleUpgradePresenter(VehicleUpgradeView view) {
        super(view);
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CompanyInfo event) {
        // Events that arrive after the view has been cleared are dropped.
        if (view == null) return;
        view.showUpgradeResult(event.getCompanyId(), event.getCompanyName());
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void loadUpgrade(int upgradeId) {
        view.showLoading();
        App.getComponent().getApi().getUpgrade(upgradeId).enqueue(new ArbaCallback<VehilceUpgradeResponse>(view) {
            @Override
            public void onResponse(Response<VehilceUpgradeResponse> response) {
                // Only the first upgrade in the response is shown; missing or empty data shows
                // nothing.
                if(response != null && response.body() != null && response.body().getUpgrade() != null && !response.body().getUpgrade().isEmpty())
                    view.showUpgrade(response.body().getUpgrade().get(0));
            }
        });
    }

    /**
     * upgradeId -1 marks a new upgrade and partnerId -1 means no partner company; imageUri is
     * either a URL or a local file path.
     */
    public void saveUpgrade(int upgradeId, int carId,
                            String title, String description, int partnerId, int ownSerice,
                            String cost, int status, String imageUri) {

        view.showLoading();
        String imagePath = imageUri;
        if (imageUri.contains("http")) //ez szerkeztes eseten igy nezem hogy az url vagy az image file path-e
            imagePath = null;


        // Any imageUri containing "http" or an empty path sends no image part, so only a local
        // file is uploaded, after compression.
        File file = null;
        if (imagePath != null && !imagePath.isEmpty()) {
            file = new File(imagePath);
        }

        RequestBody requestImage = null;
        if (file != null) {
            requestImage = RequestBody.create(
            MediaType.parse("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        RequestBody requestCarId = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(carId));

        RequestBody requestTitle = RequestBody.create(MediaType.parse("text/plain"),
                title);

        RequestBody requestDescription = RequestBody.create(MediaType.parse("text/plain"),
                description);

        // Left null when partnerId is -1, so no partner body is built.
        RequestBody requestPartnerId = null;
        if (partnerId != -1) {
            requestPartnerId = RequestBody.create(MediaType.parse("text/plain"),
                    String.valueOf(partnerId));
        }

        RequestBody requestOwnSerice = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(ownSerice));

        // An empty cost is sent as "0"; for example, "" becomes "0", while "1500" is sent as it
        // is.
        RequestBody requestCost = RequestBody.create(MediaType.parse("text/plain"),
                cost.isEmpty() ? "0" : cost);

        RequestBody requestStatus = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(status));

        Timber.d("upgradeId:" + upgradeId + "title:" + title + " imageUri:" + imagePath + " carId:" + carId + " description:" + description + "madeByCompanyId:" + partnerId + " madeByMyself:" + ownSerice + " cost: " + cost);

        if (upgradeId == -1) {

            App.getComponent().getApi().createUpgrade(requestCarId, requestTitle, requestDescription, requestPartnerId, requestOwnSerice,
                    requestCost, requestStatus,
                    requestImage).enqueue(new ArbaCallback<VehicleUpgrade>(view) {
                @Override
                public void onResponse(Response<VehicleUpgrade> result) {
                    view.hideLoading();
                    App.getComponent().getMessenger().showMessage(R.string.data_saved);
                    finishEditing();
                }

            });
        }
        else {
            App.getComponent().getApi().updateUpgrade(upgradeId, requestCarId, requestTitle, requestDescription, requestPartnerId, requestOwnSerice,
                    requestCost, requestStatus,
                    requestImage).enqueue(new ArbaCallback<VehicleUpgrade>(view) {
                @Override
                public void onResponse(Response<VehicleUpgrade> result) {
                    view.hideLoading();
                    App.getComponent().getMessenger().showMessage(R.string.data_saved);
                    finishEditing();
                }
            });
        }
    }

    public void deleteUpgrade(int upgradeId) {
        view.showLoading();
        App.getComponent().getApi().deleteUpgrade(upgradeId).enqueue(new ArbaCallback<VehilceUpgradeResponse>(view) {
            @Override
            public void onResponse(Response<VehilceUpgradeResponse> response) {
                view.hideLoading();
                finishEditing();
            }
        });
    }

    /**
     * Posting MarkerHolder makes a registered VehicleDetailPresenter reload the car details so
     * they reflect the saved or deleted upgrade; the view is closed afterwards.
     */
    private void finishEditing() {
        EventBus.getDefault().post(new MarkerHolder());
        view.close();
    }
}
