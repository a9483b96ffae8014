/*
 * Supplies ViewPager pages for a journal's image gallery. Each page inflates a photo layout and
 * loads its image with Glide; in editable mode the final page becomes an add-photo slot instead.
 * setItems stores the list, and because getItemPosition always reports POSITION_NONE, the pager
 * then rebuilds every page, so positions captured by delete listeners stay in step with the list.
 * Add and delete taps are forwarded to the JournalPagerListener, which makes the actual changes to
 * the gallery.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.utils.ImageUtils;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.request.RequestOptions;
import java.util.List;

public class JournalPagerAdapter extends PagerAdapter {

  /**
   * Receives add and delete taps; it must be non-null by the time any page button is pressed.
   */
  private JournalPagerListener listener;
  private List<GalleryModel> galleryItems;
  private boolean readOnly;
  private AnimationDrawable loadingAnimation;

  public JournalPagerAdapter(boolean readOnly, JournalPagerListener listener) {
    this.readOnly = readOnly;
    this.listener = listener;

    // One loading animation, started once; each page gets its own started copy as placeholder.
    loadingAnimation = (AnimationDrawable) App.getComponent().getContext()
        .getDrawable(R.drawable.anim_square_loading);
    if (loadingAnimation != null)
      loadingAnimation.start();
  }

  @Override
  public int getCount() {
    // Stays 0 until setItems supplies a list, so the pager builds no pages before then.
    return galleryItems == null ? 0 : galleryItems.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Each page object returned by instantiateItem is the page's root view itself, so an identity
    // check is enough.
    return view == object;
  }

  private void onDeleteClicked(int position, View view) {
    // Uses the position captured when the page was built. It stays correct because every data
    // change rebuilds all pages.
    listener.onDeleteImage(galleryItems.get(position));
  }

  private void onAddClicked(View view) {
    listener.onAddImage();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = (LayoutInflater) App.getComponent().getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.item_journal_pager_view, null);

    SelectableRoundedImageView journalImage =
        layout.findViewById(R.id.iv_journal_pager_photo);
    ImageView deleteBtn = layout.findViewById(R.id.iv_journal_pager_delete_photo);
    Button btnAdd = layout.findViewById(R.id.btn_journal_pager_add_photo);

    // Read-only with no items: the add button becomes a disabled "no image" label, the delete
    // button is hidden, and no image is requested.
    if (galleryItems.size() == 0 && readOnly) {
      btnAdd.setEnabled(false);
      btnAdd.setText(R.string.no_image);
      deleteBtn.setVisibility(View.GONE);
      container.addView(layout, 0);
      return layout;
    }

    // when editable, the last page holds the add button instead of an image
    if (!readOnly) {
      // Example with 4 items, editable: position 3 is the add slot, positions 1 and 2 get a delete
      // button, and position 0 never does.
      if (galleryItems.size() - 1 == position) {
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener((v) -> onAddClicked(v));
        deleteBtn.setVisibility(View.GONE);
      } else {
        if (position != 0) {
          deleteBtn.setVisibility(View.VISIBLE);
          deleteBtn.setOnClickListener((v) -> onDeleteClicked(position, v));
        } else {
          deleteBtn.setVisibility(View.GONE);
        }
      }
    } else {
      deleteBtn.setVisibility(View.GONE);
    }

    // A separate placeholder for each page, so each page's loading animation runs on its own.
    AnimationDrawable pageLoading = ImageUtils.loadingAnimation(App.getComponent().getContext());
    // In editable mode the add slot gets no image request. Every other page loads its item's
    // image, center-cropped, over the placeholder.
    if (readOnly || galleryItems.size() - 1 != position)
      Glide.with(App.getComponent().getContext())
          .load(galleryItems.get(position).image).apply(RequestOptions
          .placeholderOf(pageLoading)).apply(RequestOptions.centerCropTransform()).into(journalImage);
    container.addView(layout, 0);

    return layout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The cast requires the inflated layout's root to be a ConstraintLayout.
    container.removeView((ConstraintLayout) object);
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page rather than
    // keep existing ones.
    return POSITION_NONE;
  }

  public void setItems(List<GalleryModel> items) {
    this.galleryItems = items;
    notifyDataSetChanged();
  }

  public interface JournalPagerListener {
    void onAddImage();

    void onDeleteImage(GalleryModel galleryModel);
  }
}
