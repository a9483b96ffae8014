package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Fields are assigned directly, so they must stay non-private. Every id must exist in
 * item_service_carousel. The three lines are plain View fields and use the lookup form without a
 * class argument.
 */
public class ServiceCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {

    public ServiceCarouselAdapter$ViewHolder_ViewBinding(ServiceCarouselAdapter.ViewHolder target, View source) {
        target.image = d.d(source, R.id.ivServiceCarouselItemImage, "field \'image\'", SelectableRoundedImageView.class);
        target.tvName = d.d(source, R.id.tvServiceCarouselName, "field \'tvName\'", TextView.class);
        target.tvRatingValue = d.d(source, R.id.tvServiceCarouselRatingValue, "field \'tvRatingValue\'",
                TextView.class);
        target.ratingBar = d.d(source, R.id.ratingBarServiceCarousel, "field \'ratingBar\'", RatingBar.class);
        target.tvVotesCount = d.d(source, R.id.tvServiceCarouselVotesCount, "field \'tvVotesCount\'", TextView.class);
        target.tvDistance = d.d(source, R.id.tvServiceCarouselDistance, "field \'tvDistance\'", TextView.class);
        target.redLine = d.c(source, R.id.redSelectionLine, "field \'redLine\'");
        target.grayLine = d.c(source, R.id.grayDividerServiceCarouselItem, "field \'grayLine\'");
        target.goldLine = d.c(source, R.id.goldDividerServiceCarouselItem, "field \'goldLine\'");
    }
}
