/*
 * Finds the banner ViewPager in the inflated header row by its id and stores it in
 * ServicesHeaderViewHolder.vpBanners, throwing if the id is absent; unbind releases nothing.
 */
package com.melvania.arba.services.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ServiceCardAdapter$ServicesHeaderViewHolder_ViewBinding implements Unbinder {

    public ServiceCardAdapter$ServicesHeaderViewHolder_ViewBinding(
            ServiceCardAdapter.ServicesHeaderViewHolder target, View source) {
        target.vpBanners = Utils.findRequiredViewAsType(source, R.id.vpBanners, "field 'vpBanners'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
