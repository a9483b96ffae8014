/*
 * View holder for a company header row. Its fields cover name and location, reviews, a
 * closing-time notice, the description, an image, contact channels with their rows, members,
 * social links, filter tags and the open state.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;

public class HeaderServiceAdapter$HeaderServiceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_location)
    TextView companyLocation;
    @BindView(R.id.review_num)
    TextView reviewNum;

    @BindView(R.id.container_before_closing_time)
    RelativeLayout containerBeforeClosingTime;
    @BindView(R.id.tv_time_before_close)
    TextView tvTimeBeforeClose;
    /**
     * Declared as the app's ExpandableTextView, so the layout view with this id must be of that
     * class or binding fails.
     */
    @BindView(R.id.tv_company_description)
    ExpandableTextView tvCompanyDescription;
    @BindView(R.id.company_image)
    ImageView companyImage;

    //Contacts
    @BindView(R.id.tv_instagram)
    TextView tvInstagram;
    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_youtube)
    TextView tvYouTube;
    @BindView(R.id.tv_telegram)
    TextView tvTelegram;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    //ContactsLayouts
    @BindView(R.id.rl_instagram)
    RelativeLayout rlInstagram;
    @BindView(R.id.rl_website)
    RelativeLayout rlWebsite;
    @BindView(R.id.rl_youtube)
    RelativeLayout rlYouTube;
    @BindView(R.id.rl_telegram)
    RelativeLayout rlTelegram;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.company_members_container)
    LinearLayout containerCompanyMembers;

    @BindView(R.id.tv_reviews_count)
    TextView tvReviewsCount;

    /**
     * Both flex containers are FlexboxLayout, which wraps children onto new lines.
     */
    @BindView(R.id.social_container)
    FlexboxLayout containerSocial;

    @BindView(R.id.company_filters)
    FlexboxLayout containerCompanyFilters;

    @BindView(R.id.tv_open_state)
    TextView tvOpenState;

    protected HeaderServiceAdapter$HeaderServiceHolder(View itemView) {
        super(itemView);
    }
}
