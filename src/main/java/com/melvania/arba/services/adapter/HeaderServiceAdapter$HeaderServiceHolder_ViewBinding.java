/*
 * Assigns every @BindView field of HeaderServiceAdapter$HeaderServiceHolder from a root view, one
 * required lookup per field. The holder's own constructor does not bind, so its fields are usable
 * only after this constructor has run with the holder and its item view.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;

public class HeaderServiceAdapter$HeaderServiceHolder_ViewBinding implements Unbinder {

    /**
     * Lookups run in field order. The first missing id or mismatched type throws and leaves later
     * fields unassigned, so the header layout must carry every id listed. The quoted string names
     * the field in the error message.
     */
    public HeaderServiceAdapter$HeaderServiceHolder_ViewBinding(HeaderServiceAdapter$HeaderServiceHolder target, View source) {
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        target.companyLocation = Utils.findRequiredViewAsType(source, R.id.company_location, "field 'companyLocation'", TextView.class);
        target.reviewNum = Utils.findRequiredViewAsType(source, R.id.review_num, "field 'reviewNum'", TextView.class);
        target.containerBeforeClosingTime = Utils.findRequiredViewAsType(source, R.id.container_before_closing_time, "field 'containerBeforeClosingTime'", RelativeLayout.class);
        target.tvTimeBeforeClose = Utils.findRequiredViewAsType(source, R.id.tv_time_before_close, "field 'tvTimeBeforeClose'", TextView.class);
        // The cast target is ExpandableTextView, so a plain TextView under this id would fail
        // here.
        target.tvCompanyDescription = Utils.findRequiredViewAsType(source, R.id.tv_company_description, "field 'tvCompanyDescription'", ExpandableTextView.class);
        target.companyImage = Utils.findRequiredViewAsType(source, R.id.company_image, "field 'companyImage'", ImageView.class);
        target.tvInstagram = Utils.findRequiredViewAsType(source, R.id.tv_instagram, "field 'tvInstagram'", TextView.class);
        target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
        target.tvYouTube = Utils.findRequiredViewAsType(source, R.id.tv_youtube, "field 'tvYouTube'", TextView.class);
        target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tv_telegram, "field 'tvTelegram'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The rows are bound separately from their labels, so each contact row and its text need
        // their own id.
        target.rlInstagram = Utils.findRequiredViewAsType(source, R.id.rl_instagram, "field 'rlInstagram'", RelativeLayout.class);
        target.rlWebsite = Utils.findRequiredViewAsType(source, R.id.rl_website, "field 'rlWebsite'", RelativeLayout.class);
        target.rlYouTube = Utils.findRequiredViewAsType(source, R.id.rl_youtube, "field 'rlYouTube'", RelativeLayout.class);
        target.rlTelegram = Utils.findRequiredViewAsType(source, R.id.rl_telegram, "field 'rlTelegram'", RelativeLayout.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.containerCompanyMembers = Utils.findRequiredViewAsType(source, R.id.company_members_container, "field 'containerCompanyMembers'", LinearLayout.class);
        target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'tvReviewsCount'", TextView.class);
        // Social links and company filters both bind to FlexboxLayout containers, and any other
        // container class under these ids fails the type check.
        target.containerSocial = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'containerSocial'", FlexboxLayout.class);
        target.containerCompanyFilters = Utils.findRequiredViewAsType(source, R.id.company_filters, "field 'containerCompanyFilters'", FlexboxLayout.class);
        target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field 'tvOpenState'", TextView.class);
    }

    /**
     * Nothing is released; the holder keeps its view references after this call.
     */
    @Override
    public void unbind() {
    }
}
