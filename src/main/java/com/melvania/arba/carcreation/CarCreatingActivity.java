/*
 * Hosts vehicle creation for one location. The launching intent's location name and id are read
 * once views are set up, then handed to a VehicleAddFragment placed in the car-creation container
 * under that fragment's tag. The screen's presenter is a MainPresenter bound to this activity.
 */
package com.melvania.arba.carcreation;

import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.new_pack.car.VehicleAddFragment;

public class CarCreatingActivity extends BaseMvpActivity<MainPresenter> {

    private String locationName;
    private int locationId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_creation;
    }

    @Override
    protected void injectComponent(AppComponent component) {

    }

    @Override
    protected void initViews() {
        locationName = getIntent().getStringExtra("location_name");

        // A missing location_id extra yields 0.
        locationId = getIntent().getIntExtra("location_id", 0);
        replaceFragmentWithTag(R.id.container_car_creation, VehicleAddFragment.newInstance(locationId, locationName), VehicleAddFragment.TAG);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }
}
