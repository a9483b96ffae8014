/*
 * Looks up each view of a service card row by its resource id and stores it in the matching field
 * of a ServiceCardAdapter.ServiceCardViewHolder, so the holder can use its fields right after
 * binding. Each Utils lookup searches the inflated row and throws when an id is absent, putting
 * the quoted field name in the error. The text, image and rating views are cast to their widget
 * types, while the two divider lines stay plain View. unbind releases nothing, so the holder keeps
 * every view it was given.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServiceCardAdapter$ServiceCardViewHolder_ViewBinding implements Unbinder {

    /**
     * source must already hold the whole inflated card layout; all twelve fields are set here, and
     * one missing id stops the holder from being built.
     */
    public ServiceCardAdapter$ServiceCardViewHolder_ViewBinding(ServiceCardAdapter.ServiceCardViewHolder target, View source) {
        target.tvGaragesLabel = Utils.findRequiredViewAsType(source, R.id.tvServiceCardGaragesLabel, "field \'tvGaragesLabel\'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.ivServiceCardItemImage, "field \'image\'", SelectableRoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvServiceCardName, "field \'tvName\'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceCardCompanyAddress, "field \'tvAddress\'",
                TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivServiceCardAddIcon, "field \'ivAdd\'", ImageView.class);
        target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tvServiceCardRatingValue, "field \'tvRatingValue\'",
                TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceCard, "field \'ratingBar\'",
                RatingBar.class);
        target.tvVotesCount = Utils.findRequiredViewAsType(source, R.id.tvServiceCardVotesCount, "field \'tvVotesCount\'",
                TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceCardDistance, "field \'tvDistance\'",
                TextView.class);
        target.tvPartnerLine = Utils.findRequiredViewAsType(source, R.id.tvServiceCardPartnerLine, "field \'tvPartnerLine\'",
                TextView.class);
        // The dividers are only shown or hidden by the adapter, so no type check is made on them.
        target.grayLine = Utils.findRequiredView(source, R.id.grayLineServiceCard, "field \'grayLine\'");
        target.goldLine = Utils.findRequiredView(source, R.id.goldLineServiceCard, "field \'goldLine\'");
    }

    /**
     * Leaves every target field pointing at its view.
     */
    @Override
    public void unbind() {
    }
}
