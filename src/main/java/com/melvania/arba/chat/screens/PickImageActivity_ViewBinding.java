/*
 * Assigns the activity's six @BindView fields from the given root view. Each lookup uses
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has the wrong type,
 * and names the field in its message. Each id here must match the one on the field's @BindView
 * annotation. unbind does nothing, so the fields keep their references after it is called.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class PickImageActivity_ViewBinding implements Unbinder {
    public PickImageActivity_ViewBinding(PickImageActivity activity, View view) {
        activity.ivPickedImage = Utils.findRequiredViewAsType(view, R.id.ivPickedImage, "field 'ivPickedImage'", ImageView.class);
        activity.gridView = Utils.findRequiredViewAsType(view, R.id.rv_thumbnails_pick_image, "field 'gridView'", RecyclerView.class);
        activity.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        activity.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.tvNoImages = Utils.findRequiredViewAsType(view, R.id.tv_no_images, "field 'tvNoImages'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
