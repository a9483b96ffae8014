/*
 * Connects the header row's views to the fields of PostAdapter.HeaderPostViewHolder by looking
 * each one up by id inside the inflated header. ButterKnife.bind in the holder's constructor
 * creates this binding before the holder sets its switch font.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class PostAdapter$HeaderPostViewHolder_ViewBinding implements Unbinder {
  /**
   * All eleven lookups are required. A missing id, or a view of a different class than the one
   * named, throws an exception that names the field, so a changed header layout fails when the
   * holder is created rather than at bind time.
   */
  public PostAdapter$HeaderPostViewHolder_ViewBinding(PostAdapter.HeaderPostViewHolder target,
      View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.ivVehicleBlogImage, "field 'image'", SelectableRoundedImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvVehicleBlogSellPrice, "field 'tvPrice'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvVehicleBlogLocation, "field 'tvLocation'", TextView.class);
    target.tvModelInfo = Utils.findRequiredViewAsType(source, R.id.tvVehicleBlogModelInfo, "field 'tvModelInfo'", TextView.class);
    target.rlAwardsContainer = Utils.findRequiredViewAsType(source, R.id.rlVehicleBlogAwardsContainer, "field 'rlAwardsContainer'", RelativeLayout.class);
    target.rvAwards = Utils.findRequiredViewAsType(source, R.id.rvVehicleBlogAwards, "field 'rvAwards'", RecyclerView.class);
    // The container is typed as ConstraintLayout, so its element in the header layout must be that
    // class or a subclass of it.
    target.clButtonsContainer = Utils.findRequiredViewAsType(source, R.id.clVehicleBlogButtonsContainer, "field 'clButtonsContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.btnNewPost = Utils.findRequiredViewAsType(source, R.id.btnVehicleBlogNewPost, "field 'btnNewPost'", TextView.class);
    target.btnRecordTrail = Utils.findRequiredViewAsType(source, R.id.btnVehicleBlogRecordTrail, "field 'btnRecordTrail'", TextView.class);
    target.achievementTV = Utils.findRequiredViewAsType(source, R.id.achievementTV, "field 'achievementTV'", TextView.class);
    target.achievementSwitch = Utils.findRequiredViewAsType(source, R.id.achievementSwitch, "field 'achievementSwitch'", Switch.class);
  }

    /**
     * Releases nothing; the holder's view references stay set for its whole life.
     */
    @Override
    public void unbind() {
    }
}
