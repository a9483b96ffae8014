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
import butterknife.collect.b;
import butterknife.collect.d;

import com.melvania.arba.R;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the vehicle page fields. The only click handler is the main layout's, which calls
 * onMainLayoutClick.
 */
public class VehiclePageFragment_ViewBinding implements Unbinder {

    /**
     * Holds the view that received the onMainLayoutClick listener.
     */
    private View mainLayout;

    public VehiclePageFragment_ViewBinding(VehiclePageFragment target, View source) {
        target.prevBut = d.d(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.tvToolbarTitle = d.d(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.nextBut = d.d(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        target.nestedScroll = d.d(source, R.id.vehiclePageNestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        target.likedByImagesContainer = d.d(source, R.id.widget_horizontal_circle_images, "field 'likedByImagesContainer'", ConstraintLayout.class);
        // Array order is ivCircleImages1, 2, 3, so index 0 is the first circle.
        target.likedByImages = d.f(new CircleImageView[]{
                d.d(source, R.id.ivCircleImages1, "field 'likedByImages'", CircleImageView.class),
                d.d(source, R.id.ivCircleImages2, "field 'likedByImages'", CircleImageView.class),
                d.d(source, R.id.ivCircleImages3, "field 'likedByImages'", CircleImageView.class)});
        target.vehicleName = d.d(source, R.id.tvVehicleItemName, "field 'vehicleName'", TextView.class);
        target.tvLocation = d.d(source, R.id.tvVehicleItemLocation, "field 'tvLocation'", TextView.class);
        target.modelInfo = d.d(source, R.id.tvBlogCarItemModelInfo, "field 'modelInfo'", TextView.class);
        target.blogBtn = d.d(source, R.id.btnVehicleItemBlogBtn, "field 'blogBtn'", Button.class);
        target.sellPrice = d.d(source, R.id.tvBlogCarItemSellPrice, "field 'sellPrice'", TextView.class);
        target.chbLikeBtn = d.d(source, R.id.chbVehicleItemHeat, "field 'chbLikeBtn'", CheckBox.class);
        target.tvLikesCount = d.d(source, R.id.tvVehicleItemHeatCount, "field 'tvLikesCount'", TextView.class);
        target.tvAbout = d.d(source, R.id.tvVehiclePageAbout, "field 'tvAbout'", TextView.class);
        target.dsvGallery = d.d(source, R.id.dsvVehicleGallery, "field 'dsvGallery'", DiscreteScrollView.class);
        target.tabsIndicator = d.d(source, R.id.tlVehicleIndicator, "field 'tabsIndicator'", TabLayout.class);
        target.tvSpecsEdit = d.d(source, R.id.tvVehiclePageSpecsEditBtn, "field 'tvSpecsEdit'", TextView.class);
        target.specsContainer = d.d(source, R.id.clSpecsContainer, "field 'specsContainer'", ConstraintLayout.class);
        // List order is visibility, gear, engine type, drive type, engine power. Drive type comes
        // before engine power here, unlike the single fields below. These are the same views that
        // the individual sp/et fields get.
        target.specsList = d.f(new View[]{
                d.c(source, R.id.spVehiclePageSpecsVisibility, "field 'specsList'"),
                d.c(source, R.id.spVehiclePageSpecsGear, "field 'specsList'"),
                d.c(source, R.id.spVehiclePageSpecsEngineType, "field 'specsList'"),
                d.c(source, R.id.spVehiclePageSpecsDriveType, "field 'specsList'"),
                d.c(source, R.id.etVehiclePageSpecsEnginePower, "field 'specsList'")});
        target.ivSpecsEarthIcon = d.d(source, R.id.ivVehiclePageSpecsEarthIcon, "field 'ivSpecsEarthIcon'", ImageView.class);
        target.spSpecsVisibility = d.d(source, R.id.spVehiclePageSpecsVisibility, "field 'spSpecsVisibility'", Spinner.class);
        target.spSpecsGear = d.d(source, R.id.spVehiclePageSpecsGear, "field 'spSpecsGear'", Spinner.class);
        target.spSpecsEngineType = d.d(source, R.id.spVehiclePageSpecsEngineType, "field 'spSpecsEngineType'", Spinner.class);
        target.etSpecsEnginePower = d.d(source, R.id.etVehiclePageSpecsEnginePower, "field 'etSpecsEnginePower'", EditText.class);
        target.spSpecsDriveType = d.d(source, R.id.spVehiclePageSpecsDriveType, "field 'spSpecsDriveType'", Spinner.class);
        target.clDsbBlock = d.d(source, R.id.clDsbBlock, "field 'clDsbBlock'", ConstraintLayout.class);

        // Clicks anywhere on llVehiclePageMain go to onMainLayoutClick.
        View view = d.c(source, R.id.llVehiclePageMain, "method 'onMainLayoutClick'");
        mainLayout = view;
        mainLayout.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onMainLayoutClick();
            }
        });

        target.clModifications = d.d(source, R.id.clVehiclePageModifications, "field 'clModifications'", ConstraintLayout.class);
        target.tvModificationsDescription = d.d(source, R.id.tvVehiclePageModificationsDescription, "field 'tvModificationsDescription'", TextView.class);
        target.tvModificationsAddBtn = d.d(source, R.id.tvVehiclePageModificationsAddBtn, "field 'tvModificationsAddBtn'", TextView.class);
        target.ivModificationsEarthIcon = d.d(source, R.id.ivVehiclePageModificationsEarthIcon, "field 'ivModificationsEarthIcon'", ImageView.class);
        target.spModificationsVisibility = d.d(source, R.id.spVehiclePageModificationsVisibility, "field 'spModificationsVisibility'", Spinner.class);
        target.vpModCards = d.d(source, R.id.vpVehicleMods, "field 'vpModCards'", ViewPager.class);
        target.ivVehicleItemImage = d.d(source, R.id.ivVehicleItemImage, "field 'ivVehicleItemImage'", ImageView.class);
    }

}
