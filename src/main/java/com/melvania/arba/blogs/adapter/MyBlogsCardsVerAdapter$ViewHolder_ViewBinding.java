/*
 * Looks up each child view of one card row by its id and stores it, cast to the expected widget
 * type, in the matching field of a MyBlogsCardsVerAdapter.ViewHolder. The adapter's binding code
 * then reads these fields.
 */
package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyBlogsCardsVerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an exception that names the field when the id is missing from the row
     * layout or has a different widget type. So a layout change that drops or retypes a view
     * breaks row creation.
     */
    public MyBlogsCardsVerAdapter$ViewHolder_ViewBinding(MyBlogsCardsVerAdapter.ViewHolder target, View source) {
        target.name = Utils.findRequiredViewAsType(source, R.id.tvBlogCardItemName, "field 'name'", TextView.class);
        target.btnBlog = Utils.findRequiredViewAsType(source, R.id.btnBlogCardItemBlogBtn, "field 'btnBlog'", Button.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.ivBlogCardItemImage, "field 'image'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tvBlogCardItemSellPrice, "field 'price'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.tvBlogCardItemLocation, "field 'location'", TextView.class);
        target.modelInfo = Utils.findRequiredViewAsType(source, R.id.tvBlogCardItemModelInfo, "field 'modelInfo'", TextView.class);
        target.chbLikeBtn = Utils.findRequiredViewAsType(source, R.id.chbBlogCardItemHeat, "field 'chbLikeBtn'", CheckBox.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tvBlogCardItemHeatCount, "field 'tvLikesCount'", TextView.class);
        target.likedByImagesContainer = Utils.findRequiredViewAsType(source, R.id.widget_horizontal_circle_images, "field 'likedByImagesContainer'", ConstraintLayout.class);
        // The three avatar views are kept in the order 1, 2, 3. The adapter fills them by index,
        // so the first liker goes into ivCircleImages1.
        target.likedByImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages1, "field 'likedByImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages2, "field 'likedByImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages3, "field 'likedByImages'", CircleImageView.class));
    }

    /**
     * Unbinding does nothing here, so the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
