/*
 * Lets the user choose one image from the device's MediaStore images and hands its file URI back
 * to the caller. initViews queries image paths, newest first, previews the first one and fills a
 * four-column grid whose taps replace the preview. Done puts the chosen file's URI under
 * "picked_image_uri" in the launching intent and finishes with RESULT_OK. Cancel, or Done when no
 * images exist, finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.melvania.arba.chat.screens;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.vehicle_dsb.GridSpacingDecoration;
import com.melvania.arba.vehicle_dsb.PhotoGalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickImageActivity extends BaseMvpActivity<MainPresenter> {

    @BindView(R.id.rv_thumbnails_pick_image)
    RecyclerView gridView;
    @BindView(R.id.ivPickedImage)
    ImageView ivPickedImage;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_no_images)
    TextView tvNoImages;

    /**
     * Holds the cursor from the last query, which queryImagePaths has already closed by the time
     * it returns.
     */
    private Cursor cursor;
    private File pickedFile;
    // Stays true while the gallery has no images; "done" then only closes the screen
    private Boolean pickedImage = true;

    /**
     * Reads the DATA column (the file path) of every external image, ordered by descending _ID so
     * the newest rows come first. A null cursor gives an empty list.
     */
    private List<String> queryImagePaths() {
        List<String> imagePaths = new ArrayList<>();

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getApplicationContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media._ID + " DESC");
        this.cursor = cursor;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(columnIndex));
            }
            cursor.close();
        }
        return imagePaths;
    }

    private void setupButtons() {
        prevBut.setText(R.string.all_cancel);
        prevBut.setOnClickListener(this::onCancelClicked);
        toolbarTitle.setText(R.string.crop_image_toolbar_title);
        nextBut.setText(R.string.all_done);
        nextBut.setOnClickListener(this::onDoneClicked);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onDoneClicked(View v) {
        // Even when images exist, Done returns the current preview, which is the newest image
        // unless a thumbnail was tapped.
        if (pickedImage) {
            finish();
        } else
            returnPickedImage();
    }

    /**
     * Each thumbnail tap replaces pickedFile, so Done returns the last image tapped.
     */
    private void showPickedImage(String path) {
        pickedFile = new File(path);
        ivPickedImage.setImageURI(Uri.fromFile(pickedFile));
    }

    private void returnPickedImage() {
        // The launching intent itself is reused as the result intent, with the URI string added to
        // it.
        Intent intent = getIntent();
        intent.putExtra("picked_image_uri", Uri.fromFile(pickedFile).toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initViews() {
        setupButtons();
        List<String> imagePaths = queryImagePaths();
        // pickedImage turns false only when at least one path was found, and the first path
        // becomes the initial choice.
        if (!imagePaths.isEmpty()) {
            pickedImage = false;
            pickedFile = new File(imagePaths.get(0));
            ivPickedImage.setImageURI(Uri.fromFile(pickedFile));
            PhotoGalleryAdapter photoGalleryAdapter = new PhotoGalleryAdapter(imagePaths,
                    this::showPickedImage);

            gridView.setLayoutManager(new GridLayoutManager(this, 4));
            gridView.setHasFixedSize(true);
            gridView.setItemAnimator(new DefaultItemAnimator());
            gridView.addItemDecoration(new GridSpacingDecoration());
            gridView.setAdapter(photoGalleryAdapter);
        } else {
            tvNoImages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_image;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }
}
