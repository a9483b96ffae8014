/*
 * Screen for browsing the pictures of one car, adding new ones from an image picker, deleting the
 * current one and marking one as the cover with a checkbox. The models list feeds the pager
 * adapter, and currentPosition follows the selected page through the page change callback. The
 * presenter loads, uploads, deletes and selects the cover, and reports back through the
 * GalleryView methods. Pressing back while a picture other than the cover found at load is checked
 * asks the presenter to save it, and onCoverSelected then closes the screen.
 */
package com.melvania.arba.gallery;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnPageChange;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.gallery.adapter.GalleryPagerAdapter;
import com.melvania.arba.gallery.mvp.GalleryPresenter;
import com.melvania.arba.gallery.mvp.GalleryView;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.widgets.media.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseMvpActivity<GalleryPresenter> implements GalleryView {

    /**
     * After showImages this is the same list instance handed to the adapter, so removals here also
     * change what the adapter shows once it is notified.
     */
    private List<GalleryModel> models = new ArrayList<>();
    private GalleryPagerAdapter adapter;
    /**
     * Index into models of the page shown; every access by position relies on it being in range.
     */
    private int currentPosition = 0;
    /**
     * Stays -1 when the starting intent has no car_id extra.
     */
    private int carId;
    /**
     * pictureId is the last picture checked or found on back; coverPictureId is the cover found at
     * load, -1 when none is marked.
     */
    private int pictureId = -1, coverPictureId = -1;

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.vp_gallery)
    ViewPager viewPager;
    @BindView(R.id.iv_gallery_prev)
    ImageView butPrevImage;
    @BindView(R.id.iv_gallery_next)
    ImageView butNextImage;
    @BindView(R.id.chb_gallery_make_cover)
    CheckBox chbMakeTitle;

    /**
     * Records the first selected model as the cover, and only once, so later checkbox changes do
     * not overwrite the load-time cover.
     */
    private void findCoverPicture() {
        if(coverPictureId != -1)
            return;
        for(GalleryModel model : models) {
            if(model.selected) {
                coverPictureId = model.id;
                return;
            }
        }
    }

    private void openImagePicker() {
        // 787 is the request code of the image picker
        startActivityForResult(IntentUtils.createImageIntent(), 787);
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_remove_image, 0, 0, 0);
        nextBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_add_image, 0);
        tvToolbarTitle.setText(R.string.gallery_toolbar_title);
        prevBut.setOnClickListener(this::onPrevClick);
        nextBut.setOnClickListener(this::onNextClick);
    }

    /**
     * The left toolbar button deletes the picture on screen, or closes the screen when there are
     * no pictures.
     */
    private void onPrevClick(View v) {
        if(!models.isEmpty())
            presenter.deleteImage(models.get(currentPosition));
        else
            finish();
    }

    private void onNextClick(View v) {
        openImagePicker();
    }

    /**
     * ViewPager clamps the index to the adapter range, so on the first page this stays put.
     */
    private void prevPage(View v) {
        viewPager.setCurrentItem(currentPosition - 1, true);
    }

    private void nextPage(View v) {
        viewPager.setCurrentItem(currentPosition + 1, true);
    }

    /**
     * Steps back one page unless already on the first. Removing position 2 of 3 moves to position
     * 1, the new last page; removing position 0 of 3 stays at 0, now showing the former second
     * picture.
     */
    @Override
    public void onImageRemoved(GalleryModel model) {
        if(currentPosition != 0)
            currentPosition--;
        models.remove(model);
        if(models.isEmpty())
            finish();
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        // Syncs the checkbox with the picture that is now shown.
        if(!models.isEmpty())
            chbMakeTitle.setChecked(models.get(currentPosition).selected);
    }

    @Override
    protected void initViews() {
        setupToolbar();

        carId = getIntent().getIntExtra("car_id", -1);

        new com.tbruyelle.rxpermissions2.RxPermissions(this);

        adapter = new GalleryPagerAdapter();
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The loaded list arrives later through showImages.
        presenter.loadImages(carId);

        butPrevImage.setOnClickListener(this::prevPage);
        butNextImage.setOnClickListener(this::nextPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected GalleryPresenter createPresenter() {
        return new GalleryPresenter(this);
    }

    @Override
    public void onCoverSelected() {
        finish();
    }

    /**
     * models.size() is one past the last index, and ViewPager clamps it to the last page, which
     * shows the new picture.
     */
    @Override
    public void onImageAdded(GalleryModel model) {
        models.add(model);
        adapter.setImages(models);
        viewPager.setCurrentItem(models.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 787 && data != null) {
            // The picked content is copied into the cache first, and the upload uses that path; a
            // null path means the copy failed.
            final String cachePath = ImageUtils.copyUriToCachePath(this, data.getData());
            if(cachePath != null)
                presenter.uploadImage(carId, cachePath);
            else
                App.getComponent().provideRepositoryHelper().showMessage(R.string.all_some_error);
        }
    }

    /**
     * Checking clears every other picture, so at most one is selected at a time; unchecking clears
     * only the current one. pictureId follows the current picture in both cases.
     */
    @OnCheckedChanged
    void onImageSelected(boolean isChecked) {
        if(!models.isEmpty()) {
            if(isChecked) {
                for (GalleryModel model : models)
                    model.selected = false;
            }
            models.get(currentPosition).selected = isChecked;
            pictureId = models.get(currentPosition).id;
            Log.e("TAGA", "PictureId: " + pictureId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the first selected picture. If the cover was id 5 at load and the user checked id
        // 8, selectCover(8) runs and the screen stays open until onCoverSelected. With nothing
        // checked, or the same cover, it just closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && !models.isEmpty()) {
            boolean isSelected = false;
            for (GalleryModel model : models) {
                isSelected = model.selected;
                if (isSelected) {
                    pictureId = model.id;
                    break;
                }
            }
            Log.e("TAGA", "BackPictureId: " + pictureId);
            if (isSelected && coverPictureId !=  pictureId) {
                presenter.selectCover(pictureId);
                return false;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Setting the checkbox here fires onImageSelected through its listener only when the state
     * changes, and that call reapplies the same state to the current picture.
     */
    @OnPageChange
    void onPageScrolled(int position) {
        currentPosition = position;
        chbMakeTitle.setChecked(models.get(position).selected);
    }

    /**
     * Adopts the presenter's list as models, then records the load-time cover before the user can
     * change any selection.
     */
    @Override
    public void showImages(List<GalleryModel> models) {
        adapter.setImages(models);
        this.models = models;
        findCoverPicture();
        if(!models.isEmpty())
            chbMakeTitle.setChecked(this.models.get(0).selected);
    }
}
