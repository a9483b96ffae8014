/*
 * Binds the gallery screen's views by id into GalleryActivity's fields and wires two callbacks:
 * checked changes of the cover checkbox go to onImageSelected, and page selections of the pager go
 * to onPageScrolled. Each lookup is required, so a missing view fails during binding with the
 * given description. unbind reverses this by clearing the fields and detaching both listeners, and
 * a second call throws.
 */
package com.melvania.arba.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * Kept so unbind can detach the checked-change listener.
   */
  private View chbView;

  private View viewPagerView;

  /**
   * Kept because removing a page change listener needs the same instance that was added.
   */
  private ViewPager.OnPageChangeListener pageListener;

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
    target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The description string names both the field and the method bound to this view, for the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.chb_gallery_make_cover, "field 'chbMakeTitle' and method 'onImageSelected'");
    target.chbMakeTitle = Utils.castView(view, R.id.chb_gallery_make_cover, "field 'chbMakeTitle'", CheckBox.class);
    chbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onImageSelected(isChecked);
      }
    });
    target.butPrevImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_prev, "field 'butPrevImage'", ImageView.class);
    target.butNextImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_next, "field 'butNextImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vp_gallery, "field 'viewPager' and method 'onPageScrolled'");
    target.viewPager = Utils.castView(view, R.id.vp_gallery, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    pageListener = new ViewPager.OnPageChangeListener() {
      // Only page selection is forwarded; scroll offsets and scroll state changes are ignored.
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageScrolled(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, so any later unbind sees null.
    GalleryActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prevBut = null;
    target.nextBut = null;
    target.tvToolbarTitle = null;
    target.chbMakeTitle = null;
    target.butPrevImage = null;
    target.butNextImage = null;
    target.viewPager = null;

    ((CompoundButton) chbView).setOnCheckedChangeListener(null);
    chbView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    viewPagerView = null;
  }
}
