/*
 * Callbacks the gallery presenter uses to hand loaded, added and removed images, and a cover
 * change, to the screen.
 */
package com.melvania.arba.gallery.mvp;

import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface GalleryView extends BaseView {

    void showImages(List<GalleryModel> images);

    void onImageAdded(GalleryModel image);

    void onCoverSelected();

    void onImageRemoved(GalleryModel image);
}
