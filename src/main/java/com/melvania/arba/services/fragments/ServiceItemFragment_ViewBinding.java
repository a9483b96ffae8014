/*
 * Connects the service card layout to the fields of ServiceItemFragment. The constructor does all
 * the work in one pass: it looks up each id in the given source view, checks the view's class, and
 * stores the result on the target. Once this object exists, every listed field on the fragment
 * holds a live view. The layout therefore has to contain all of these ids with matching view
 * classes.
 */
package com.melvania.arba.services.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.joooonho.SelectableRoundedImageView;

/**
 * Links the fragment's fields to its layout. Building an instance performs the whole binding, and
 * no click listeners are attached here.
 */
public class ServiceItemFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required. ButterKnife's findRequiredViewAsType throws IllegalStateException,
     * with the quoted field text in the message, when the id is missing from source. It also
     * throws when the view is of another class. A missing or retyped view in the layout therefore
     * fails here at bind time, not later as a null field.
     */
    public ServiceItemFragment_ViewBinding(ServiceItemFragment target, View source) {
        // The toolbar ids tv_toolbar_prev, tv_toolbar_title and tv_toolbar_next are also bound by
        // ServiceListFragment_ViewBinding. Both layouts must declare them with the same view
        // classes.
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.cardPartnerArea = Utils.findRequiredViewAsType(source, R.id.llServiceCardPartnerArea, "field 'cardPartnerArea'", LinearLayout.class);
        target.partnerTV = Utils.findRequiredViewAsType(source, R.id.partnerTV, "field 'partnerTV'", TextView.class);
        // The field name and the id differ here (tvCardServiceArbaRating against
        // tvServiceCardRating). Renaming either one means changing both this line and the layout.
        target.tvCardServiceArbaRating = Utils.findRequiredViewAsType(source, R.id.tvServiceCardRating, "field 'tvCardServiceArbaRating'", TextView.class);
        target.tvArbaRateText = Utils.findRequiredViewAsType(source, R.id.tvArbaRateText, "field 'tvArbaRateText'", TextView.class);
        // The layout must declare this view as SelectableRoundedImageView or a subclass of it. A
        // plain ImageView fails the type check.
        target.ivCardImage = Utils.findRequiredViewAsType(source, R.id.ivServiceCardImage, "field 'ivCardImage'", SelectableRoundedImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvServiceCardName, "field 'tvCardName'", TextView.class);
        target.tvCardOpenClosed = Utils.findRequiredViewAsType(source, R.id.tvServiceCardOpenClosed, "field 'tvCardOpenClosed'", TextView.class);
        target.tvCardTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvServiceCardTimeLeft, "field 'tvCardTimeLeft'", TextView.class);
        target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tvServiceCardRatingValue, "field 'tvRatingValue'", TextView.class);
        // The rating bar is bound next to tvRatingValue, so the layout holds both a text form and
        // a bar form of the rating.
        target.ratingBarServiceCard = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceCard, "field 'ratingBarServiceCard'", RatingBar.class);
        target.tvCardServiceDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceCardDistance, "field 'tvCardServiceDistance'", TextView.class);
        target.btnConnectToService = Utils.findRequiredViewAsType(source, R.id.btnConnectToService, "field 'btnConnectToService'", Button.class);
        target.llServiceReviews = Utils.findRequiredViewAsType(source, R.id.llServCardReviews, "field 'llServiceReviews'", LinearLayout.class);
        target.llServiceCall = Utils.findRequiredViewAsType(source, R.id.llServCardCall, "field 'llServiceCall'", LinearLayout.class);
        target.llServiceRoute = Utils.findRequiredViewAsType(source, R.id.llServCardRoute, "field 'llServiceRoute'", LinearLayout.class);
        target.rlServiceMembersLine = Utils.findRequiredViewAsType(source, R.id.rlServiceMembersLine, "field 'rlServiceMembersLine'", RelativeLayout.class);
        // Field rlClaimBusinessLine maps to id rlServiceClaimBusinessLine, and the neighbouring
        // rows follow the same rlService… id pattern with shorter field names.
        target.rlClaimBusinessLine = Utils.findRequiredViewAsType(source, R.id.rlServiceClaimBusinessLine, "field 'rlClaimBusinessLine'", RelativeLayout.class);
        target.rlAddressLine = Utils.findRequiredViewAsType(source, R.id.rlServiceAddressLine, "field 'rlAddressLine'", RelativeLayout.class);
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
        target.rlBlogLine = Utils.findRequiredViewAsType(source, R.id.rlServiceBlogLine, "field 'rlBlogLine'", RelativeLayout.class);
        target.tvBlogUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvServiceBlogUnreadCount, "field 'tvBlogUnreadCount'", TextView.class);
        target.rlUsersLine = Utils.findRequiredViewAsType(source, R.id.rlServiceUsersLine, "field 'rlUsersLine'", RelativeLayout.class);
        target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tvServiceUsersCount, "field 'tvUsersCount'", TextView.class);
        target.rlSiteLine = Utils.findRequiredViewAsType(source, R.id.rlServiceSiteLine, "field 'rlSiteLine'", RelativeLayout.class);
        // This text view and its row rlSiteLine are separate from rlWebsite further down. The
        // layout holds two site-related rows.
        target.tvServiceSite = Utils.findRequiredViewAsType(source, R.id.tvServiceSite, "field 'tvServiceSite'", TextView.class);
        target.llMembersContainer = Utils.findRequiredViewAsType(source, R.id.llServiceMembersContainer, "field 'llMembersContainer'", LinearLayout.class);
        // The layout must use the app's ExpandableTextView class for this id. A plain TextView
        // there throws during binding.
        target.tvServiceAbout = Utils.findRequiredViewAsType(source, R.id.tvServiceAbout, "field 'tvServiceAbout'", ExpandableTextView.class);
        // The text views tvInstagram to tvPhone pair with the rl_* rows bound below. rl_website
        // has no text view bound in this group.
        target.tvInstagram = Utils.findRequiredViewAsType(source, R.id.tv_instagram, "field 'tvInstagram'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvYouTube = Utils.findRequiredViewAsType(source, R.id.tv_youtube, "field 'tvYouTube'", TextView.class);
        target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tv_telegram, "field 'tvTelegram'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlWebsite = Utils.findRequiredViewAsType(source, R.id.rl_website, "field 'rlWebsite'", RelativeLayout.class);
        target.rlInstagram = Utils.findRequiredViewAsType(source, R.id.rl_instagram, "field 'rlInstagram'", RelativeLayout.class);
        target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        target.rlYouTube = Utils.findRequiredViewAsType(source, R.id.rl_youtube, "field 'rlYouTube'", RelativeLayout.class);
        target.rlTelegram = Utils.findRequiredViewAsType(source, R.id.rl_telegram, "field 'rlTelegram'", RelativeLayout.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.reviewsBadgeTV = Utils.findRequiredViewAsType(source, R.id.reviewsBadgeTV, "field 'reviewsBadgeTV'", TextView.class);
        // social_container and flexboxServiceFilters both need the FlexboxLayout class from the
        // flexbox library.
        target.containerSocial = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'containerSocial'", FlexboxLayout.class);
        target.flexboxServiceFilters = Utils.findRequiredViewAsType(source, R.id.flexboxServiceFilters, "field 'flexboxServiceFilters'", FlexboxLayout.class);
    }

    public void unbind() {
    }
}
