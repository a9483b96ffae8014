package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.collect.d;

import com.melvania.arba.R;
import com.google.android.flexbox.FlexboxLayout;

public class ReviewEditFragment_ViewBinding implements Unbinder {
    public ReviewEditFragment_ViewBinding(ReviewEditFragment target, View source) {
        target.toolbarTitle = d.d(source,
                R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = d.d(source,
                R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = d.d(source,
                R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.etReviewComment = d.d(source,
                R.id.et_review_comment, "field 'etReviewComment'", MultiAutoCompleteTextView.class);
        target.ratingBarReview = d.d(source,
                R.id.rating_bar_review, "field 'ratingBarReview'", RatingBar.class);
        target.containerSelectService = d.d(source,
                R.id.container_service_list, "field 'containerSelectService'", FlexboxLayout.class
        );
        target.btnSelectService = d.d(source,
                R.id.container_select_service, "field 'btnSelectService'", RelativeLayout.class);
    }

}
