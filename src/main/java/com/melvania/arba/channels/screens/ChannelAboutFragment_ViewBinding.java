/*
 * Binds the channel about screen's views to the fields of ChannelAboutFragment, and later clears
 * them. The constructor looks up each view by id inside the given root view. It casts each one to
 * its field's type and stores it in the fragment. unbind sets those same fields back to null, so
 * the fragment stops holding the views. The two calls pair up around one view's life: bind once,
 * unbind once.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ChannelAboutFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind knows which fragment to clear. It is set to null on the first
     * unbind.
     */
    private ChannelAboutFragment target;
    /**
     * Each lookup is required. If the id is not in the given view, or the view there is not of the
     * named class, the library call fails with an error that names the quoted field. The layout
     * ids and these fields must therefore change together.
     */
    public ChannelAboutFragment_ViewBinding(ChannelAboutFragment target, View view) {
        this.target = target;
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.ivAboutAvatar, "field 'ivAvatar'", SelectableRoundedImageView.class);
        target.tvChannelTitle = Utils.findRequiredViewAsType(view, R.id.tvAboutChannelTitle, "field 'tvChannelTitle'", TextView.class);
        target.tvChRatingPosition = Utils.findRequiredViewAsType(view, R.id.tvAboutChRatingPosition, "field 'tvChRatingPosition'", TextView.class);
        target.tvCategoryTitle = Utils.findRequiredViewAsType(view, R.id.tvAboutCategoryTitle, "field 'tvCategoryTitle'", TextView.class);
        target.tvMembersCount = Utils.findRequiredViewAsType(view, R.id.tvAboutMembersCount, "field 'tvMembersCount'", TextView.class);
        target.tvMembersLabel = Utils.findRequiredViewAsType(view, R.id.tvAboutMembersCountLabel, "field 'tvMembersLabel'", TextView.class);
        target.tvCreatedAt = Utils.findRequiredViewAsType(view, R.id.tvAboutCreatedAt, "field 'tvCreatedAt'", TextView.class);
        target.tvCreatedUsername = Utils.findRequiredViewAsType(view, R.id.tvAboutCreateUsername, "field 'tvCreatedUsername'", TextView.class);
        target.tvAboutChannelInfo = Utils.findRequiredViewAsType(view, R.id.tvAboutChannelInfo, "field 'tvAboutChannelInfo'", TextView.class);
        target.tvRules = Utils.findRequiredViewAsType(view, R.id.tvAboutRulesInfo, "field 'tvRules'", TextView.class);
        target.tableAdmins = Utils.findRequiredViewAsType(view, R.id.tableLayoutChannelAdmins, "field 'tableAdmins'", TableLayout.class);
        target.aboutContainer = Utils.findRequiredViewAsType(view, R.id.cdAboutInfoContainer, "field 'aboutContainer'", CardView.class);
        target.adminsContainer = Utils.findRequiredViewAsType(view, R.id.cdAboutAdminsContainer, "field 'adminsContainer'", CardView.class);
        target.settingsContainer = Utils.findRequiredViewAsType(view, R.id.cdAboutSettingsContainer, "field 'settingsContainer'", CardView.class);
        target.rulesContainer = Utils.findRequiredViewAsType(view, R.id.cdAboutRulesContainer, "field 'rulesContainer'", CardView.class);
        // The filters list is bound like the other views; it gets no adapter or layout manager
        // here.
        target.rvFilters = Utils.findRequiredViewAsType(view, R.id.rvAboutSettingsFilters, "field 'rvFilters'", RecyclerView.class);
    }

    /**
     * Clears every target field, so after unbind the target no longer holds its view references.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ChannelAboutFragment target = this.target;
        // A second call finds the field already null and returns without doing anything, so unbind
        // may run more than once.
        if (target == null) return;
        // Dropping the reference first makes any later unbind call stop at the guard above.
        this.target = null;
        target.toolbarTitle = null;
        target.prevBut = null;
        target.nextBut = null;
        target.ivAvatar = null;
        target.tvChannelTitle = null;
        target.tvChRatingPosition = null;
        target.tvCategoryTitle = null;
        target.tvMembersCount = null;
        target.tvMembersLabel = null;
        target.tvCreatedAt = null;
        target.tvCreatedUsername = null;
        target.tvAboutChannelInfo = null;
        target.tvRules = null;
        target.tableAdmins = null;
        target.aboutContainer = null;
        target.adminsContainer = null;
        target.settingsContainer = null;
        target.rulesContainer = null;
        target.rvFilters = null;
    }
}
