/*
 * Fills ReviewEditFragment's bound fields from the inflated layout. Utils.findRequiredViewAsType
 * looks each view up by id and fails when the view is missing or of another type; the quoted
 * string names the field in that error. unbind does nothing, so the fragment keeps its view
 * references after unbinding.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.flexbox.FlexboxLayout;

public class ReviewEditFragment_ViewBinding implements Unbinder {
    public ReviewEditFragment_ViewBinding(ReviewEditFragment target, View source) {
        target.toolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.etReviewComment = Utils.findRequiredViewAsType(source,
                R.id.et_review_comment, "field 'etReviewComment'", MultiAutoCompleteTextView.class);
        target.ratingBarReview = Utils.findRequiredViewAsType(source,
                R.id.rating_bar_review, "field 'ratingBarReview'", RatingBar.class);
        // container_service_list is the Flexbox that holds the service chips, while
        // container_select_service below is the layout that opens the selector.
        target.containerSelectService = Utils.findRequiredViewAsType(source,
                R.id.container_service_list, "field 'containerSelectService'", FlexboxLayout.class
        );
        target.btnSelectService = Utils.findRequiredViewAsType(source,
                R.id.container_select_service, "field 'btnSelectService'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
