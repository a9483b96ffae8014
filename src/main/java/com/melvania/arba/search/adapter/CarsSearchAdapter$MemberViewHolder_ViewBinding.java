/*
 * Fills the five view fields of one CarsSearchAdapter card holder from its inflated row, so
 * onBindViewHolder can use them. Each lookup is required. A missing id, or a view of another class
 * (for example an image that is not a SelectableRoundedImageView), throws with the field name.
 */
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

    /**
     * Runs once per holder. The target's fields are package-private, which lets this class in the
     * same package assign them.
     */
    public CarsSearchAdapter$MemberViewHolder_ViewBinding(CarsSearchAdapter.MemberViewHolder target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.ivVehicleImage, "field 'image'", SelectableRoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserVehicleUserName, "field 'tvUserName'", TextView.class);
        target.tvVehicleModelName = Utils.findRequiredViewAsType(source, R.id.tvUserVehicleModel, "field 'tvVehicleModelName'", TextView.class);
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivVehicleUserAvatar, "field 'ivUserAvatar'", CircleImageView.class);
        target.ivDetailsBtn = Utils.findRequiredViewAsType(source, R.id.ivVehicleUserDetailsBtn, "field 'ivDetailsBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here
    }
}
