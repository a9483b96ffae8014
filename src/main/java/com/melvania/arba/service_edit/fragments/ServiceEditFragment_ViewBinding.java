/*
 * Wires ServiceEditFragment's layout to its fields and click handlers. The constructor looks up
 * each view under the given root by id and checks its type. It then stores the view in the
 * matching fragment field and, for clickable views, attaches a listener that calls a fragment
 * method. Lookups run in constructor order, so the fragment's fields are usable only after the
 * constructor returns. A missing or wrongly typed view stops binding at that point with an
 * exception that quotes the description string.
 */
package com.melvania.arba.service_edit.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceEditFragment_ViewBinding implements Unbinder {
    /**
     * Clickable views held by the binding itself, one per listener attached below. They are only
     * assigned in the constructor and read nowhere else in this class.
     */
    private View ivCompanyImageView;
    private View tvChangePicView;
    private View containerManageRoleView;
    private View ivCompanyLocationView;
    private View upgradeButtonView;
    private View containerAddLocationView;
    private View containerDaysWorkView;
    private View containerGeoLocationView;
    private View containerCarBrandsView;
    private View containerServiceListView;

    /**
     * The view must be the inflated fragment layout containing every id used below. The fragment
     * parameter is final so the anonymous listeners can still call back into it after the
     * constructor has returned.
     */
    public ServiceEditFragment_ViewBinding(final ServiceEditFragment fragment, View view) {
        fragment.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        fragment.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        // A view that is both a field and a click target is found once untyped and then cast
        // separately, so the error text can name both the field and the handler method.
        View target = Utils.findRequiredView(view, R.id.iv_company_image, "field 'ivCompanyImage' and method 'addImageFromPlaceHolder'");
        fragment.ivCompanyImage = Utils.castView(target, R.id.iv_company_image, "field 'ivCompanyImage'", ImageView.class);
        this.ivCompanyImageView = target;
        // A DebouncingOnClickListener drops further clicks on any ButterKnife-debounced view until
        // the main thread has moved past the current click. A fast double tap on the image
        // therefore calls addImageFromPlaceHolder once.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.addImageFromPlaceHolder();
            }
        });
        target = Utils.findRequiredView(view, R.id.tv_change_pic, "field 'tvChangePic' and method 'addImage'");
        fragment.tvChangePic = Utils.castView(target, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
        this.tvChangePicView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.addImage();
            }
        });
        // Plain fields are found and cast in one call and get no listener. findRequiredViewAsType
        // throws if the id is absent from the root or the view is not of the given class.
        fragment.rvCarModels = Utils.findRequiredViewAsType(view, R.id.rv_car_models, "field 'rvCarModels'", RecyclerView.class);
        fragment.rvServices = Utils.findRequiredViewAsType(view, R.id.rv_services, "field 'rvServices'", RecyclerView.class);
        fragment.etCompanyName = Utils.findRequiredViewAsType(view, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        fragment.etCompanyLinkName = Utils.findRequiredViewAsType(view, R.id.et_company_link_name, "field 'etCompanyLinkName'", EditText.class);
        fragment.tvShareLink = Utils.findRequiredViewAsType(view, R.id.tv_workshop_share_link, "field 'tvShareLink'", TextView.class);
        fragment.tvCompanyLocation = Utils.findRequiredViewAsType(view, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
        fragment.etCompanyDescription = Utils.findRequiredViewAsType(view, R.id.et_compnay_description, "field 'etCompanyDescription'", EditText.class);
        fragment.tvDaysWork = Utils.findRequiredViewAsType(view, R.id.tv_days_work, "field 'tvDaysWork'", TextView.class);
        fragment.tvLat = Utils.findRequiredViewAsType(view, R.id.tv_lat, "field 'tvLat'", TextView.class);
        fragment.tvLng = Utils.findRequiredViewAsType(view, R.id.tv_lng, "field 'tvLng'", TextView.class);
        fragment.etCompanyPhone = Utils.findRequiredViewAsType(view, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
        fragment.etCompanyAddress = Utils.findRequiredViewAsType(view, R.id.et_compnay_address, "field 'etCompanyAddress'", EditText.class);
        fragment.etCompanyWebsite = Utils.findRequiredViewAsType(view, R.id.et_company_website, "field 'etCompanyWebsite'", EditText.class);
        fragment.etCompanyEmail = Utils.findRequiredViewAsType(view, R.id.et_company_email, "field 'etCompanyEmail'", EditText.class);
        fragment.etCompanyYouTube = Utils.findRequiredViewAsType(view, R.id.et_company_youtube, "field 'etCompanyYouTube'", EditText.class);
        fragment.etCompanyInstagram = Utils.findRequiredViewAsType(view, R.id.et_compnay_instagram, "field 'etCompanyInstagram'", EditText.class);
        fragment.etCompanyTelegram = Utils.findRequiredViewAsType(view, R.id.et_compnay_telegram, "field 'etCompanyTelegram'", EditText.class);
        fragment.containerDeleteCompany = Utils.findRequiredViewAsType(view, R.id.container_delete_company, "field 'containerDeleteCompany'", RelativeLayout.class);
        // The clickable FrameLayout is also kept as a fragment field, so the fragment can reach it
        // directly while its clicks still go to manageCompanyRoles.
        target = Utils.findRequiredView(view, R.id.container_manage_role, "field 'containerManageRole' and method 'manageCompanyRoles'");
        fragment.containerManageRole = Utils.castView(target, R.id.container_manage_role, "field 'containerManageRole'", FrameLayout.class);
        this.containerManageRoleView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.manageCompanyRoles();
            }
        });
        fragment.containerTitleManageRole = Utils.findRequiredViewAsType(view, R.id.tv_representatives, "field 'containerTitleManageRole'", TextView.class);
        fragment.butCompanyDelete = Utils.findRequiredViewAsType(view, R.id.but_company_delete, "field 'butCompanyDelete'", Button.class);
        // pickCoordinates is reached from two views: this image and container_geo_location further
        // down. Both share the debounce, so tapping both in one frame triggers it once.
        target = Utils.findRequiredView(view, R.id.iv_comapny_location_aspect, "field 'ivCompanyLocation' and method 'pickCoordinates'");
        fragment.ivCompanyLocation = Utils.castView(target, R.id.iv_comapny_location_aspect, "field 'ivCompanyLocation'", ImageView.class);
        this.ivCompanyLocationView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.pickCoordinates();
            }
        });
        target = Utils.findRequiredView(view, R.id.upgradeButton, "field 'upgradeButton' and method 'upgradeCompany'");
        fragment.upgradeButton = Utils.castView(target, R.id.upgradeButton, "field 'upgradeButton'", TextView.class);
        this.upgradeButtonView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.upgradeCompany();
            }
        });
        // Views bound only for clicks have no fragment field, so the description names just the
        // method, and the binding's own field is the only reference kept to the view.
        this.containerAddLocationView = Utils.findRequiredView(view, R.id.container_add_location, "method 'selectCarLocation'");
        this.containerAddLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.selectCarLocation();
            }
        });
        this.containerDaysWorkView = Utils.findRequiredView(view, R.id.container_days_work, "method 'selectDaysOfWork'");
        this.containerDaysWorkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.selectDaysOfWork();
            }
        });
        this.containerGeoLocationView = Utils.findRequiredView(view, R.id.container_geo_location, "method 'pickCoordinates'");
        this.containerGeoLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.pickCoordinates();
            }
        });
        // The car brands container opens selectModelsFilter, while the service list container
        // below opens selectServices.
        this.containerCarBrandsView = Utils.findRequiredView(view, R.id.container_car_brands, "method 'selectModelsFilter'");
        this.containerCarBrandsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.selectModelsFilter();
            }
        });
        // This is the last lookup. If it throws, every earlier field and listener is already set,
        // leaving the fragment partly bound.
        this.containerServiceListView = Utils.findRequiredView(view, R.id.container_service_list, "method 'selectServices'");
        this.containerServiceListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.selectServices();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
