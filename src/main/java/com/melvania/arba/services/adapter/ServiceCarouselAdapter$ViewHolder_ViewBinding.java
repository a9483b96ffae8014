/*
 * Fills a ServiceCarouselAdapter.ViewHolder from one inflated carousel item. Each lookup searches
 * source for an id, stores the view in the matching field and throws with the quoted field name if
 * the id is absent. The image, name, rating value, rating bar, vote count and distance are cast to
 * their widget types, while the red selection line and the gray and gold dividers stay plain View.
 * unbind releases nothing.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServiceCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * source must be the full carousel item layout, since all nine ids are required.
     */
    public ServiceCarouselAdapter$ViewHolder_ViewBinding(ServiceCarouselAdapter.ViewHolder target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.ivServiceCarouselItemImage, "field \'image\'", SelectableRoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvServiceCarouselName, "field \'tvName\'", TextView.class);
        target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tvServiceCarouselRatingValue, "field \'tvRatingValue\'",
                TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceCarousel, "field \'ratingBar\'", RatingBar.class);
        target.tvVotesCount = Utils.findRequiredViewAsType(source, R.id.tvServiceCarouselVotesCount, "field \'tvVotesCount\'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceCarouselDistance, "field \'tvDistance\'", TextView.class);
        // These three lines are kept untyped because only View methods are needed on them.
        target.redLine = Utils.findRequiredView(source, R.id.redSelectionLine, "field \'redLine\'");
        target.grayLine = Utils.findRequiredView(source, R.id.grayDividerServiceCarouselItem, "field \'grayLine\'");
        target.goldLine = Utils.findRequiredView(source, R.id.goldDividerServiceCarouselItem, "field \'goldLine\'");
    }

    @Override
    public void unbind() {
    }
}
