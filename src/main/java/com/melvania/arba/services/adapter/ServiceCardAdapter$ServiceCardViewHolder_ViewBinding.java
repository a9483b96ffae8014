package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Assigns the holder's fields directly, so they must stay non-private and this class must stay in
 * the same package. Every id must exist in item_service_card, the layout the holder is inflated
 * from.
 */
public class ServiceCardAdapter$ServiceCardViewHolder_ViewBinding implements Unbinder {

    public ServiceCardAdapter$ServiceCardViewHolder_ViewBinding(ServiceCardAdapter.ServiceCardViewHolder target, View source) {
        target.tvGaragesLabel = d.d(source, R.id.tvServiceCardGaragesLabel, "field \'tvGaragesLabel\'", TextView.class);
        target.image = d.d(source, R.id.ivServiceCardItemImage, "field \'image\'", SelectableRoundedImageView.class);
        target.tvName = d.d(source, R.id.tvServiceCardName, "field \'tvName\'", TextView.class);
        target.tvAddress = d.d(source, R.id.tvServiceCardCompanyAddress, "field \'tvAddress\'",
                TextView.class);
        target.ivAdd = d.d(source, R.id.ivServiceCardAddIcon, "field \'ivAdd\'", ImageView.class);
        target.tvRatingValue = d.d(source, R.id.tvServiceCardRatingValue, "field \'tvRatingValue\'",
                TextView.class);
        target.ratingBar = d.d(source, R.id.ratingBarServiceCard, "field \'ratingBar\'",
                RatingBar.class);
        target.tvVotesCount = d.d(source, R.id.tvServiceCardVotesCount, "field \'tvVotesCount\'",
                TextView.class);
        target.tvDistance = d.d(source, R.id.tvServiceCardDistance, "field \'tvDistance\'",
                TextView.class);
        target.tvPartnerLine = d.d(source, R.id.tvServiceCardPartnerLine, "field \'tvPartnerLine\'",
                TextView.class);
        // The divider lines are plain View fields, so they use the lookup form without a class
        // argument.
        target.grayLine = d.c(source, R.id.grayLineServiceCard, "field \'grayLine\'");
        target.goldLine = d.c(source, R.id.goldLineServiceCard, "field \'goldLine\'");
    }
}
