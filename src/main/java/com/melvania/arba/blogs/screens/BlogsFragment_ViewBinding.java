/*
 * Binds BlogsFragment's toolbar views, the two vehicle-type icons and the brand list from the
 * inflated layout. Each lookup is required and throws if its id is missing or its view has the
 * wrong class. The two icons also get debounced click listeners that call onCarIconClick and
 * onMotoIconClick. unbind detaches just those two listeners.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class BlogsFragment_ViewBinding implements Unbinder {
  // Views that received a click listener
  private View carIconView;
  private View motoIconView;

  public BlogsFragment_ViewBinding(final BlogsFragment target, View source) {
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // The toolbar buttons are bound as plain View because the fragment only sets click listeners
    // on them. Their images come through separate ImageView bindings.
    target.toolbarLeftButton = Utils.findRequiredView(source, R.id.leftButton, "field 'toolbarLeftButton'");
    target.toolbarRightButton = Utils.findRequiredView(source, R.id.rightButton, "field 'toolbarRightButton'");
    target.toolbarLeftButtonImage = Utils.findRequiredViewAsType(source, R.id.leftButtonImage, "field 'toolbarLeftButtonImage'", ImageView.class);
    target.toolbarRightButtonImage = Utils.findRequiredViewAsType(source, R.id.rightButtonImage, "field 'toolbarRightButtonImage'", ImageView.class);
    target.tvToolbarUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarUnreadCount, "field 'tvToolbarUnreadCount'", TextView.class);
    // The icon is looked up once, cast to ImageView for the fragment field, and kept as
    // carIconView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ivBlogsCarIcon, "field 'ivBlogsCarIcon' and method 'onCarIconClick'");
    target.ivBlogsCarIcon = Utils.castView(view, R.id.ivBlogsCarIcon, "field 'ivBlogsCarIcon'", ImageView.class);
    carIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBlogsMotoIcon, "field 'ivBlogsMotoIcon' and method 'onMotoIconClick'");
    target.ivBlogsMotoIcon = Utils.castView(view, R.id.ivBlogsMotoIcon, "field 'ivBlogsMotoIcon'", ImageView.class);
    motoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMotoIconClick();
      }
    });
    target.rvBlogsByMakers = Utils.findRequiredViewAsType(source, R.id.rvBlogsByMakers, "field 'rvBlogsByMakers'", RecyclerView.class);
  }

    @Override
    public void unbind() {
        // unbind only removes the two listeners. The fragment's bound fields are left as they are.
        if (carIconView != null) {
            carIconView.setOnClickListener(null);
        }
        if (motoIconView != null) {
            motoIconView.setOnClickListener(null);
        }
    }
}
