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
  public PostAdapter$HeaderPostViewHolder_ViewBinding(PostAdapter.HeaderPostViewHolder target,
      View source) {
    target.image = Utils.d(source, R.id.ivVehicleBlogImage, "field 'image'", SelectableRoundedImageView.class);
    target.tvPrice = Utils.d(source, R.id.tvVehicleBlogSellPrice, "field 'tvPrice'", TextView.class);
    target.tvLocation = Utils.d(source, R.id.tvVehicleBlogLocation, "field 'tvLocation'", TextView.class);
    target.tvModelInfo = Utils.d(source, R.id.tvVehicleBlogModelInfo, "field 'tvModelInfo'", TextView.class);
    target.rlAwardsContainer = Utils.d(source, R.id.rlVehicleBlogAwardsContainer, "field 'rlAwardsContainer'", RelativeLayout.class);
    target.rvAwards = Utils.d(source, R.id.rvVehicleBlogAwards, "field 'rvAwards'", RecyclerView.class);
    target.clButtonsContainer = Utils.d(source, R.id.clVehicleBlogButtonsContainer, "field 'clButtonsContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.btnNewPost = Utils.d(source, R.id.btnVehicleBlogNewPost, "field 'btnNewPost'", TextView.class);
    target.btnRecordTrail = Utils.d(source, R.id.btnVehicleBlogRecordTrail, "field 'btnRecordTrail'", TextView.class);
    target.achievementTV = Utils.d(source, R.id.achievementTV, "field 'achievementTV'", TextView.class);
    target.achievementSwitch = Utils.d(source, R.id.achievementSwitch, "field 'achievementSwitch'", Switch.class);
  }
}
