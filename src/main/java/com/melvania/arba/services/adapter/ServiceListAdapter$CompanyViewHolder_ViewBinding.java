/*
 * Populates a ServiceListAdapter.CompanyViewHolder from one inflated company row. Each lookup
 * finds a view by its id in source, casts it to the field's type and stores it, throwing with the
 * quoted field name when the id is absent. It covers the call and route buttons, name, rating bar,
 * review texts, location, closing-time container and text, expandable description, image, distance
 * and open-state views. unbind releases nothing, so the holder keeps all of them.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

public class ServiceListAdapter$CompanyViewHolder_ViewBinding implements Unbinder {

    /**
     * The row layout must contain all thirteen ids; one missing id stops the holder from being
     * built.
     */
    public ServiceListAdapter$CompanyViewHolder_ViewBinding(ServiceListAdapter.CompanyViewHolder target,
            View source) {
        target.butPhone = Utils.findRequiredViewAsType(source, R.id.but_phone, "field \'butPhone\'", TextView.class);
        target.containerBeforeClosingTime = Utils.findRequiredViewAsType(source, R.id.container_before_closing_time, "field \'containerBeforeClosingTime\'",
                RelativeLayout.class);
        target.butRoute = Utils.findRequiredViewAsType(source, R.id.but_route, "field \'butRoute\'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field \'companyName\'", TextView.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field \'rating\'", RatingBar.class);
        target.reviewCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field \'reviewCount\'", TextView.class);
        target.companyLocation = Utils.findRequiredViewAsType(source, R.id.company_location, "field \'companyLocation\'",
                TextView.class);
        target.reviewNum = Utils.findRequiredViewAsType(source, R.id.review_num, "field \'reviewNum\'", TextView.class);
        target.tvTimeBeforeClose = Utils.findRequiredViewAsType(source, R.id.tv_time_before_close, "field \'tvTimeBeforeClose\'",
                TextView.class);
        // This id must belong to the app's ExpandableTextView in the layout, or the type check
        // fails.
        target.tvCompanyDescription = Utils.findRequiredViewAsType(source, R.id.tv_company_description, "field \'tvCompanyDescription\'",
                ExpandableTextView.class);
        target.companyImage = Utils.findRequiredViewAsType(source, R.id.company_image, "field \'companyImage\'", ImageView.class);
        target.tvDistanceToService = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_service, "field \'tvDistanceToService\'",
                TextView.class);
        target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field \'tvOpenState\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
