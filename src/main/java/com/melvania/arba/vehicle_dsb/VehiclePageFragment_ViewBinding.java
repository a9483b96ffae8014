/*
 * Connects VehiclePageFragment's fields to the inflated vehicle page layout. These cover the
 * toolbar buttons, the liked-by avatars, the vehicle summary texts, the gallery and its tabs, the
 * specs block and the modifications block. The constructor resolves each id with a required
 * lookup, casts it to the declared type and assigns the fragment field, so a missing view or a
 * wrong type throws during binding. The only click handler is attached to the main layout and
 * forwards to onMainLayoutClick.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds no reference to the fragment; every field assignment happens once, in the constructor.
 */
public class VehiclePageFragment_ViewBinding implements Unbinder {

    /**
     * Kept only as the owner of the main layout's click listener, since the fragment has no field
     * for that view.
     */
    private View mainLayout;

    public VehiclePageFragment_ViewBinding(VehiclePageFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.vehiclePageNestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        // likedByImagesContainer is the ConstraintLayout bound just before the three avatar views
        // are gathered.
        target.likedByImagesContainer = Utils.findRequiredViewAsType(source, R.id.widget_horizontal_circle_images, "field 'likedByImagesContainer'", ConstraintLayout.class);
        // The three circle avatars are collected into one list in id order 1, 2, 3, and
        // listFilteringNull leaves out any null entry.
        target.likedByImages = Utils.listFilteringNull(new CircleImageView[]{
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages1, "field 'likedByImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages2, "field 'likedByImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages3, "field 'likedByImages'", CircleImageView.class)});
        target.vehicleName = Utils.findRequiredViewAsType(source, R.id.tvVehicleItemName, "field 'vehicleName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvVehicleItemLocation, "field 'tvLocation'", TextView.class);
        target.modelInfo = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemModelInfo, "field 'modelInfo'", TextView.class);
        target.blogBtn = Utils.findRequiredViewAsType(source, R.id.btnVehicleItemBlogBtn, "field 'blogBtn'", Button.class);
        target.sellPrice = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemSellPrice, "field 'sellPrice'", TextView.class);
        target.chbLikeBtn = Utils.findRequiredViewAsType(source, R.id.chbVehicleItemHeat, "field 'chbLikeBtn'", CheckBox.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tvVehicleItemHeatCount, "field 'tvLikesCount'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvVehiclePageAbout, "field 'tvAbout'", TextView.class);
        target.dsvGallery = Utils.findRequiredViewAsType(source, R.id.dsvVehicleGallery, "field 'dsvGallery'", DiscreteScrollView.class);
        target.tabsIndicator = Utils.findRequiredViewAsType(source, R.id.tlVehicleIndicator, "field 'tabsIndicator'", TabLayout.class);
        target.tvSpecsEdit = Utils.findRequiredViewAsType(source, R.id.tvVehiclePageSpecsEditBtn, "field 'tvSpecsEdit'", TextView.class);
        target.specsContainer = Utils.findRequiredViewAsType(source, R.id.clSpecsContainer, "field 'specsContainer'", ConstraintLayout.class);
        // specsList groups the four spec spinners and the engine power field as plain Views, in
        // the order visibility, gear, engine type, drive type, engine power. The same ids are
        // bound again below as typed fields, so the list and those fields refer to the same view
        // objects.
        target.specsList = Utils.listFilteringNull(new View[]{
                Utils.findRequiredView(source, R.id.spVehiclePageSpecsVisibility, "field 'specsList'"),
                Utils.findRequiredView(source, R.id.spVehiclePageSpecsGear, "field 'specsList'"),
                Utils.findRequiredView(source, R.id.spVehiclePageSpecsEngineType, "field 'specsList'"),
                Utils.findRequiredView(source, R.id.spVehiclePageSpecsDriveType, "field 'specsList'"),
                Utils.findRequiredView(source, R.id.etVehiclePageSpecsEnginePower, "field 'specsList'")});
        target.ivSpecsEarthIcon = Utils.findRequiredViewAsType(source, R.id.ivVehiclePageSpecsEarthIcon, "field 'ivSpecsEarthIcon'", ImageView.class);
        // The same view as the first entry of specsList, here typed as a Spinner.
        target.spSpecsVisibility = Utils.findRequiredViewAsType(source, R.id.spVehiclePageSpecsVisibility, "field 'spSpecsVisibility'", Spinner.class);
        target.spSpecsGear = Utils.findRequiredViewAsType(source, R.id.spVehiclePageSpecsGear, "field 'spSpecsGear'", Spinner.class);
        target.spSpecsEngineType = Utils.findRequiredViewAsType(source, R.id.spVehiclePageSpecsEngineType, "field 'spSpecsEngineType'", Spinner.class);
        // Engine power is bound between engine type and drive type here but sits last in
        // specsList, so list indexes do not follow the order of these fields.
        target.etSpecsEnginePower = Utils.findRequiredViewAsType(source, R.id.etVehiclePageSpecsEnginePower, "field 'etSpecsEnginePower'", EditText.class);
        target.spSpecsDriveType = Utils.findRequiredViewAsType(source, R.id.spVehiclePageSpecsDriveType, "field 'spSpecsDriveType'", Spinner.class);
        // clDsbBlock is looked up like the other containers, with no listener attached.
        target.clDsbBlock = Utils.findRequiredViewAsType(source, R.id.clDsbBlock, "field 'clDsbBlock'", ConstraintLayout.class);

        // The main layout is bound only for clicks, and the debouncing listener turns quick
        // repeated taps into a single onMainLayoutClick call.
        View view = Utils.findRequiredView(source, R.id.llVehiclePageMain, "method 'onMainLayoutClick'");
        mainLayout = view;
        mainLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMainLayoutClick();
            }
        });

        // The modifications block repeats the specs block's layout of an earth icon beside a
        // visibility spinner, and adds a description, an add button and a ViewPager of cards.
        target.clModifications = Utils.findRequiredViewAsType(source, R.id.clVehiclePageModifications, "field 'clModifications'", ConstraintLayout.class);
        target.tvModificationsDescription = Utils.findRequiredViewAsType(source, R.id.tvVehiclePageModificationsDescription, "field 'tvModificationsDescription'", TextView.class);
        target.tvModificationsAddBtn = Utils.findRequiredViewAsType(source, R.id.tvVehiclePageModificationsAddBtn, "field 'tvModificationsAddBtn'", TextView.class);
        target.ivModificationsEarthIcon = Utils.findRequiredViewAsType(source, R.id.ivVehiclePageModificationsEarthIcon, "field 'ivModificationsEarthIcon'", ImageView.class);
        target.spModificationsVisibility = Utils.findRequiredViewAsType(source, R.id.spVehiclePageModificationsVisibility, "field 'spModificationsVisibility'", Spinner.class);
        target.vpModCards = Utils.findRequiredViewAsType(source, R.id.vpVehicleMods, "field 'vpModCards'", ViewPager.class);
        target.ivVehicleItemImage = Utils.findRequiredViewAsType(source, R.id.ivVehicleItemImage, "field 'ivVehicleItemImage'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
