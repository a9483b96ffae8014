/*
 * Shows a channel's about page: logo, title, rank, category, member count, creation details,
 * optional about and rules text, a grid of admins, and chips for the channel's car and location
 * filters. initViews reads the ChannelModel argument, keeps its logo URL and asks the presenter
 * for details by channel id. The presenter answers through showChannelAbout, which fills the
 * header and shows the about, admins and rules cards only when their data is present. Tapping the
 * creator name or an admin opens that user's GarageFragment in the main container.
 */
package com.melvania.arba.channels.screens;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.models.ChannelAboutResponse;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.presenters.ChannelAboutPresenter;
import com.melvania.arba.channels.presenters.ChannelAboutView;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.search.adapter.FilterAdapterNew;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelAboutFragment
        extends BaseFragment<MainActivity, ChannelAboutPresenter>
        implements ChannelAboutView, FilterAdapterNew.FilterSelectedListener {

    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;

    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;

    @BindView(R.id.tv_about_channel_info)
    TextView tvAboutChannelInfo;

    @BindView(R.id.tv_channel_rules_info)
    TextView tvRules;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.ivChannelAvatar)
    SelectableRoundedImageView ivAvatar;

    @BindView(R.id.tvChannelTitle)
    TextView tvChannelTitle;

    @BindView(R.id.tvCategoryTitle)
    TextView tvCategoryTitle;

    @BindView(R.id.tvChRatingPosition)
    TextView tvChRatingPosition;

    @BindView(R.id.tvMembersCount)
    TextView tvMembersCount;

    @BindView(R.id.tvMembersLabel)
    TextView tvMembersLabel;

    @BindView(R.id.tvCreatedAt)
    TextView tvCreatedAt;

    @BindView(R.id.tvCreatedUsername)
    TextView tvCreatedUsername;

    @BindView(R.id.aboutContainer)
    CardView aboutContainer;

    @BindView(R.id.adminsContainer)
    CardView adminsContainer;

    @BindView(R.id.settingsContainer)
    CardView settingsContainer;

    @BindView(R.id.rulesContainer)
    CardView rulesContainer;

    @BindView(R.id.tbl_admins)
    TableLayout tableAdmins;

    private FilterAdapterNew filterAdapter;
    /**
     * The logo comes from the ChannelModel argument, not from the presenter's response;
     * showChannelAbout loads it from here.
     */
    private String logoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_about;
    }

    public static ChannelAboutFragment newInstance(ChannelModel channel) {
        Bundle args = new Bundle();
        args.putParcelable("about", channel);
        ChannelAboutFragment fragment = new ChannelAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // When embedded in ChannelMainFragment, this screen's own toolbar container is hidden.
        if (getParentFragment() instanceof ChannelMainFragment) {
            view.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        }
        int channelId;
        if (getArguments() != null) {
            ChannelModel channel = getArguments().getParcelable("about");
            // A missing channel returns before setupToolbar, so no request is made and the toolbar
            // is left as inflated. Null arguments skip only the request.
            if (channel == null) return;
            channelId = channel.id;
            logoUrl = channel.logo;
            presenter.loadChannelAbout(channelId);
        }
        setupToolbar();
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClicked);

        toolbarTitle.setText(R.string.channel_about_label);

        nextBut.setVisibility(View.GONE);
    }

    @Override
    protected ChannelAboutPresenter createPresenter() {
        return new ChannelAboutPresenter(this);
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    /**
     * Lays the filter items out as chips, at most 5 per row. Scrolling is off, so the list grows
     * to fit inside the page, and the decoration adds 16 by 16 spacing between chips.
     */
    private void setupFilters(ArrayList<FilterItem> list) {
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(activity)
                .setChildGravity(Gravity.FILL)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(pos -> Gravity.CENTER_VERTICAL)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();

        filterAdapter = new FilterAdapterNew(getContext(), this, true, 0);

        rvFilters.setHasFixedSize(true);
        rvFilters.setLayoutManager(layoutManager);
        rvFilters.addItemDecoration(new SpacingItemDecoration(16, 16));
        rvFilters.setAdapter(filterAdapter);

        filterAdapter.setFilters(list);
    }

    @Override
    public void showChannelAbout(ChannelAboutResponse.Data data) {
        // apply set data
        Glide.with(activity)
                .load(logoUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.anim_square_loading))
                .apply(new RequestOptions())
                .into(ivAvatar);

        tvChannelTitle.setText(data.fullLongTitle);
        // Formats the rank with the default locale; a rank of 7 shows as "#7".
        tvChRatingPosition.setText(String.format(Locale.getDefault(), "#%d", data.rank));

        // An empty category falls back to the fixed text "Car Clubs". The category must be
        // non-null, because isEmpty is called on it.
        tvCategoryTitle.setText(data.category.isEmpty() ? "Car Clubs" : data.category);

        tvMembersCount.setText(String.valueOf(data.countMembers));
        // Only a count of exactly 1 switches to the singular label; every other count keeps the
        // label from the layout.
        if (data.countMembers == 1) {
            tvMembersLabel.setText(R.string.all_member_label);
        }

        tvCreatedAt.setText(data.sinceDate);
        // Shows the creator's name with an "@" in front, for example "@name".
        tvCreatedUsername.setText(String.format(Locale.getDefault(), "@%s", data.createdBy));

        tvCreatedUsername.setOnClickListener(v -> onCreatorClicked(data, v));

        // info
        if (data.aboutText != null && !data.aboutText.isEmpty()) {
            aboutContainer.setVisibility(View.VISIBLE);
            tvAboutChannelInfo.setText(data.aboutText);
        }

        // admins
        // create a dynamic table
        if (data.admins != null && !data.admins.isEmpty()) {
            adminsContainer.setVisibility(View.VISIBLE);
            showAdminsTable(data.admins);
        }

        // car and location filters
        ArrayList<FilterItem> list = new ArrayList<>();
        // Each car setting has its type set to "carList" so the chip adapter receives it tagged as
        // a car filter. With no car settings, a single chip with id 0 and the all-models label is
        // added instead.
        if (data.settings != null && data.settings.car != null && !data.settings.car.isEmpty()) {
            for (CarTypeItem item : data.settings.car) {
                item.type = "carList";
                list.add(item);
            }
        } else {
            list.add(new CarTypeItem(0, getString(R.string.channels_all_models), "carList"));
        }

        // The same rule applies to locations: each item is tagged "location", or an id-0
        // all-locations chip is added when there are none.
        if (data.settings != null
                && data.settings.location != null && !data.settings.location.isEmpty()) {
            for (CarTypeItem item : data.settings.location) {
                item.type = "location";
                list.add(item);
            }
        } else {
            list.add(new CarTypeItem(0, getString(R.string.channels_all_locations), "location"));
        }

        setupFilters(list);

        // rules
        if (data.rulesText != null && !data.rulesText.isEmpty()) {
            rulesContainer.setVisibility(View.VISIBLE);
            tvRules.setText(data.rulesText);
        }

        boolean isEmbedded = getParentFragment() instanceof ChannelMainFragment;
    }

    // table
    public void showAdminsTable(List<AdminModel> admins) {
        // Four admins fit in each row, so rows equal the ceiling of the count divided by 4. For 9
        // admins that is ceil(2.25), giving 3 rows that hold 4, 4 and 1.
        int nRows = (int) Math.ceil((float) admins.size() / (float) 4);
        tableAdmins.setStretchAllColumns(false);
        tableAdmins.setShrinkAllColumns(false);
        // add rows
        int adminIndex = 0;
        for (int i = 0; i < nRows; i++) {
            TableRow row = new TableRow(getContext());
            TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams
                    (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(tableParams);
            // set params
            row.setWeightSum(4f);

            // add cells
            for (int c = 0; c < 4; c++) {
                adminIndex = adminIndex + 1;
                if (adminIndex > admins.size()) break;
                View InflatedLayout = LayoutInflater.from(tableAdmins.getContext())
                        .inflate(R.layout.item_channel_about_admin, null);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                InflatedLayout.setLayoutParams(rowParams);
                TextView tvAdminName = InflatedLayout.findViewById(R.id.tvChannelAdminName);
                CircleImageView civAdminAvatar = InflatedLayout.findViewById(R.id.ivChannelAdminAvatar);
                // Zero-based index of this admin, copied into a final variable so the click lambda
                // below can capture it.
                final int _c = adminIndex - 1;

                Glide.with(activity)
                        .load(admins.get(_c).user.avatarUrl)
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                        .apply(new RequestOptions())
                        .into(civAdminAvatar);
                tvAdminName.setText(admins.get(_c).user.name);
                InflatedLayout.setOnClickListener(v -> onAdminClicked(admins, _c, v));
                row.addView(InflatedLayout, c);
            }
            // Rows are appended to the table as they are built; nothing already in tableAdmins is
            // cleared first.
            tableAdmins.addView(row, i);
        }
    }

    /**
     * Opens the clicked admin's garage, using the userId of the entry at that position.
     */
    private void onAdminClicked(List admins, int position, View v) {
        addFragment(R.id.container_main, GarageFragment.newInstance(((AdminModel) admins.get(position)).userId), GarageFragment.TAG);
    }

    private void onCreatorClicked(ChannelAboutResponse.Data data, View v) {
        // A creator id of 0 counts as unknown, and the click opens the first admin's garage
        // instead. If there are also no admins, the click does nothing.
        if (data.createdByUserId != 0) {
            addFragment(R.id.container_main, GarageFragment.newInstance(data.createdByUserId), GarageFragment.TAG);
        } else {
            if (data.admins != null && !data.admins.isEmpty()) {
                addFragment(R.id.container_main, GarageFragment.newInstance(data.admins.get(0).userId),
                        GarageFragment.TAG);
            }
        }
    }

    @Override
    public void onFilterSelected(FilterItem item) {

    }
}
