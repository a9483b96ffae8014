/*
 * Wires each field of a ServiceReviewAdapter.HeaderReviewHolder to its view in the header layout.
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's binary
 * name with _ViewBinding appended and invokes this (target, source) constructor, so the class name
 * and constructor signature must stay as they are. The holder's fields are package-private, which
 * is why this class sits in the adapter's package.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.flexbox.FlexboxLayout;

public class ServiceReviewAdapter$HeaderReviewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup searches the source view tree by id, casts the view to the given class and
     * throws an exception quoting the field description when the view is absent, so the header
     * layout must contain every id below.
     */
    public ServiceReviewAdapter$HeaderReviewHolder_ViewBinding(ServiceReviewAdapter.HeaderReviewHolder target, View source) {
        target.selectService = Utils.findRequiredViewAsType(source, R.id.select_service, "field 'selectService'", TextView.class);
        // Field names do not follow the ids here: containerSelectService takes rv_search_filter
        // and selectServiceBtn takes container_select_service, matching the @BindView pairs in the
        // holder.
        target.containerSelectService = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'containerSelectService'", FlexboxLayout.class);
        target.selectServiceBtn = Utils.findRequiredViewAsType(source, R.id.container_select_service, "field 'selectServiceBtn'", RelativeLayout.class);
        target.btnSendReview = Utils.findRequiredViewAsType(source, R.id.btn_send_review, "field 'btnSendReview'", ImageView.class);
        target.etReviewComment = Utils.findRequiredViewAsType(source, R.id.et_review_comment, "field 'etReviewComment'", MultiAutoCompleteTextView.class);
        target.ratingBarReview = Utils.findRequiredViewAsType(source, R.id.rating_bar_review, "field 'ratingBarReview'", RatingBar.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        target.companyLocation = Utils.findRequiredViewAsType(source, R.id.company_location, "field 'companyLocation'", TextView.class);
        target.reviewNum = Utils.findRequiredViewAsType(source, R.id.review_num, "field 'reviewNum'", TextView.class);
        target.reviewNumTV = Utils.findRequiredViewAsType(source, R.id.reviewNumTV, "field 'reviewNumTV'", TextView.class);
        target.containerBeforeClosingTime = Utils.findRequiredViewAsType(source, R.id.container_before_closing_time, "field 'containerBeforeClosingTime'", RelativeLayout.class);
        target.tvTimeBeforeClose = Utils.findRequiredViewAsType(source, R.id.tv_time_before_close, "field 'tvTimeBeforeClose'", TextView.class);
        // The post row binding also looks up rating_bar; each lookup searches only its own source
        // tree, so the two do not clash.
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating'", RatingBar.class);
        target.reviewCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field 'reviewCount'", TextView.class);
        target.reviewCountTV = Utils.findRequiredViewAsType(source, R.id.reviewCountTV, "field 'reviewCountTV'", TextView.class);
        target.tvDistanceToService = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_service, "field 'tvDistanceToService'", TextView.class);
        target.tvAddReview = Utils.findRequiredViewAsType(source, R.id.tv_add_review, "field 'tvAddReview'", TextView.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
        target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field 'tvOpenState'", TextView.class);
        target.reviewButton = Utils.findRequiredViewAsType(source, R.id.reviewButton, "field 'reviewButton'", Button.class);
        target.noReviewsLayout = Utils.findRequiredViewAsType(source, R.id.noReviewsLayout, "field 'noReviewsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
