/*
 * Fills the channel header holder's view fields by resource id and routes taps on four views to
 * the holder. The followers count and its label both call onMembersClick, and the request count
 * and its label both call onRequestsClick. Each clickable view is kept in a private field so
 * unbind can detach its listener. The holder's own follow-button listener is set afterwards in the
 * holder's constructor. Every lookup is required, and a missing id or wrong type throws with the
 * quoted field and method description.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ChannelPostsAdapter$ChannelHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * These four fields exist only so unbind can reach the views whose listeners hold a reference
     * to the holder.
     */
    private View membersCountView;
    private View membersLabelView;
    private View requestsCountView;
    private View requestsLabelView;

    public ChannelPostsAdapter$ChannelHeaderViewHolder_ViewBinding(ChannelPostsAdapter.ChannelHeaderViewHolder holder, View view) {
        holder.rivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_channel_avatar, "field 'rivAvatar'", SelectableRoundedImageView.class);
        holder.tvRegisterDate = Utils.findRequiredViewAsType(view, R.id.btn_channel_register_date, "field 'tvRegisterDate'", Button.class);
        // Each clickable view is looked up untyped first, so the same reference can be cast into
        // the holder field and also be given a listener.
        View view2 = Utils.findRequiredView(view, R.id.tv_channel_followers_count, "field 'tvMembersCount' and method 'onMembersClick'");
        holder.tvMembersCount = Utils.castView(view2, R.id.tv_channel_followers_count, "field 'tvMembersCount'", TextView.class);
        membersCountView = view2;
        // ButterKnife's debouncing listener ignores a tap that comes too soon after a previous
        // one, so a quick double tap calls onMembersClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onMembersClick();
            }
        });
        // The label shares the count's handler, so tapping either the number or the word beside it
        // has the same effect.
        View view3 = Utils.findRequiredView(view, R.id.tv_channel_followers_label, "field 'tvMembersLabel' and method 'onMembersClick'");
        holder.tvMembersLabel = Utils.castView(view3, R.id.tv_channel_followers_label, "field 'tvMembersLabel'", TextView.class);
        membersLabelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onMembersClick();
            }
        });
        holder.butFollow = Utils.findRequiredViewAsType(view, R.id.but_channel_follow_but, "field 'butFollow'", TextView.class);
        View view4 = Utils.findRequiredView(view, R.id.tv_channel_request_count, "field 'tvRequestsCount' and method 'onRequestsClick'");
        holder.tvRequestsCount = Utils.castView(view4, R.id.tv_channel_request_count, "field 'tvRequestsCount'", TextView.class);
        requestsCountView = view4;
        // The request views get listeners even when the adapter later sets them to GONE. A GONE
        // view receives no taps.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onRequestsClick();
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.tv_channel_request_label, "field 'tvRequestsLabel' and method 'onRequestsClick'");
        holder.tvRequestsLabel = Utils.castView(view5, R.id.tv_channel_request_label, "field 'tvRequestsLabel'", TextView.class);
        requestsLabelView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onRequestsClick();
            }
        });
        holder.tvChannelAbout = Utils.findRequiredViewAsType(view, R.id.tv_channel_about_expanded, "field 'tvChannelAbout'", Button.class);
        holder.btnChannelChat = Utils.findRequiredViewAsType(view, R.id.btn_channel_chat, "field 'btnChannelChat'", Button.class);
        holder.tvCreatedBy = Utils.findRequiredViewAsType(view, R.id.tv_channel_created_by, "field 'tvCreatedBy'", TextView.class);
        holder.tvCreateUsername = Utils.findRequiredViewAsType(view, R.id.tv_create_username, "field 'tvCreateUsername'", TextView.class);
        holder.btnLocationSharing = Utils.findRequiredViewAsType(view, R.id.btn_channel_loc_shar_arrow, "field 'btnLocationSharing'", Button.class);
        holder.btnMap = Utils.findRequiredViewAsType(view, R.id.btn_channel_map, "field 'btnMap'", Button.class);
        holder.cl = Utils.findRequiredViewAsType(view, R.id.clChannelHeader, "field 'cl'", ConstraintLayout.class);
    }

    /**
     * Setting each listener to null drops the view's reference to the holder. The null checks
     * cover fields that were never assigned, and a second call simply clears the listeners again.
     */
    @Override
    public void unbind() {
        if (membersCountView != null) {
            membersCountView.setOnClickListener(null);
        }
        if (membersLabelView != null) {
            membersLabelView.setOnClickListener(null);
        }
        if (requestsCountView != null) {
            requestsCountView.setOnClickListener(null);
        }
        if (requestsLabelView != null) {
            requestsLabelView.setOnClickListener(null);
        }
    }
}
