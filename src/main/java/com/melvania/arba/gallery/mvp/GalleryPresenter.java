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

import k.b0;
import k.h0;

import n.t;

/**
 * Each request shows the loading state first and hides it in onResponse before calling back to the
 * view.
 */
public class GalleryPresenter extends BasePresenter<GalleryView> {

    public GalleryPresenter(GalleryView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    public void uploadImage(int logbookId, String imagePath) {
        view.showLoading();

        h0 imageFile = null;
        // With a null or empty path no body is built and addImage is still sent with null.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // The file is compressed on the calling thread before the request starts.
            imageFile = h0.f(b0.d("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        App.getComponent().getApi()
                .addImage(logbookId, imageFile)
                .Y(new ArbaCallback<AddImageResponse>(view) {
                    @Override
                    public void onResponse(t<AddImageResponse> result) {
                        view.hideLoading();

                        AddImageResponse imageResponse = result.a();
                        // An empty body still hides loading but adds nothing to the view.
                        if (imageResponse != null)
                            view.onImageAdded(imageResponse.image);
                    }
                });
    }

    public void loadImages(int logbookId) {
        view.showLoading();

        App.getComponent().getApi()
                .getLogbookImages(logbookId)
                .Y(new ArbaCallback<GalleryResponse>(view) {
                    @Override
                    public void onResponse(t<GalleryResponse> result) {
                        view.hideLoading();

                        GalleryResponse galleryResponse = result.a();
                        // An empty body leaves the shown images as they were.
                        if (galleryResponse != null)
                            view.showImages(galleryResponse.images);
                    }
                });
    }

    public void selectCover(int imageId) {
        view.showLoading();

        App.getComponent().getApi()
                .selectImageAsCover(imageId)
                .Y(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(t<BaseResponse> result) {
                        view.hideLoading();
                        // The view is told the cover changed whatever the response body holds.
                        view.onCoverSelected();
                    }
                });
    }

    public void deleteImage(GalleryModel model) {
        view.showLoading();

        App.getComponent().getApi()
                .removeImage(model.id)
                .Y(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(t<BaseResponse> result) {
                        view.hideLoading();
                        // The same model passed in is handed back, so the view can drop it by
                        // reference.
                        view.onImageRemoved(model);
                    }
                });
    }
}
