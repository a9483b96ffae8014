package com.melvania.arba.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CarsSearchAdapter$MemberViewHolder_ViewBinding implements Unbinder {

    public CarsSearchAdapter$MemberViewHolder_ViewBinding(CarsSearchAdapter.MemberViewHolder target, View source) {
        target.image = Utils.d(source, R.id.ivVehicleImage, "field 'image'", SelectableRoundedImageView.class);
        target.tvUserName = Utils.d(source, R.id.tvUserVehicleUserName, "field 'tvUserName'", TextView.class);
        target.tvVehicleModelName = Utils.d(source, R.id.tvUserVehicleModel, "field 'tvVehicleModelName'", TextView.class);
        target.ivUserAvatar = Utils.d(source, R.id.ivVehicleUserAvatar, "field 'ivUserAvatar'", CircleImageView.class);
        target.ivDetailsBtn = Utils.d(source, R.id.ivVehicleUserDetailsBtn, "field 'ivDetailsBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here
    }
}
