/*
 * Opens the chart screen for one tank when its row is tapped. It is a plain function object, so it
 * can be passed straight to a click setter. It reads the vehicle id from the owning reports
 * fragment's arguments and adds the charts fragment into the main container.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import android.view.View
import com.melvania.arba.R
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.vehicle_dsb.ReceiptEditFragment
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment

internal class TankClickHandler(val tank: TankDtoIn, private val fragment: VehicleReportsFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        // Only the fuel-type code "electric" picks the electricity chart; every other code,
        // including an unknown one, falls through to the petrol chart.
        if (tank.fuel_type.code == "electric")
            addFragment(
                fragment, R.id.container_main,
                VehicleChartsFragment.newInstance(
                    fragment.requireArguments().getInt("arg_veh_id"),
                    VehicleChartsFragment.ChartCategory.ELECTRICITY.ordinal, tank
                ),
                ReceiptEditFragment.tag
            )
        else addFragment(
            fragment, R.id.container_main,
            VehicleChartsFragment.newInstance(
                fragment.requireArguments().getInt("arg_veh_id"),
                VehicleChartsFragment.ChartCategory.PETROL.ordinal, tank
            ),
            ReceiptEditFragment.tag
        )
    }
}
