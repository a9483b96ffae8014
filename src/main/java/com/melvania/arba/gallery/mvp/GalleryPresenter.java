/*
 * Drives the gallery screen for one logbook. Each public method shows the loading indicator and
 * sends one API call through the app component. When a response arrives, it hides the indicator
 * and hands the result to GalleryView. Uploading, listing, choosing a cover and deleting all
 * follow this same shape, with responses delivered through an ArbaCallback that is also given the
 * view.
 */
package com.melvania.arba.gallery.mvp;

import android.text.TextUtils;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.responses.AddImageResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.GalleryResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.ImageUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class GalleryPresenter extends BasePresenter<GalleryView> {

    public GalleryPresenter(GalleryView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    public void uploadImage(int logbookId, String imagePath) {
        view.showLoading();

        // With an empty or null path the body stays null, and addImage is still called with it.
        RequestBody imageFile = null;
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // The file is compressed by ImageUtils first, and its bytes are sent with the wildcard
            // image media type.
            imageFile = RequestBody.create(MediaType.parse("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        App.getComponent().getApi()
                .addImage(logbookId, imageFile)
                .enqueue(new ArbaCallback<AddImageResponse>(view) {
                    @Override
                    public void onResponse(Response<AddImageResponse> result) {
                        view.hideLoading();

                        AddImageResponse imageResponse = result.body();
                        // A response without a body hides the loader but reports nothing to the
                        // view.
                        if (imageResponse != null)
                            view.onImageAdded(imageResponse.image);
                    }
                });
    }

    public void loadImages(int logbookId) {
        view.showLoading();

        App.getComponent().getApi()
                .getLogbookImages(logbookId)
                .enqueue(new ArbaCallback<GalleryResponse>(view) {
                    @Override
                    public void onResponse(Response<GalleryResponse> result) {
                        view.hideLoading();

                        GalleryResponse galleryResponse = result.body();
                        // When the body is null, the loader is still hidden and showImages is not
                        // called, so the view keeps whatever it showed before.
                        if (galleryResponse != null)
                            view.showImages(galleryResponse.images);
                    }
                });
    }

    public void selectCover(int imageId) {
        view.showLoading();

        App.getComponent().getApi()
                .selectImageAsCover(imageId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        view.hideLoading();
                        // The cover callback fires on any response that reaches onResponse,
                        // without looking at the body.
                        view.onCoverSelected();
                    }
                });
    }

    public void deleteImage(GalleryModel model) {
        view.showLoading();

        App.getComponent().getApi()
                .removeImage(model.id)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        view.hideLoading();
                        // The same model that was passed in is handed back, so the view can remove
                        // that exact object from its list.
                        view.onImageRemoved(model);
                    }
                });
    }
}
