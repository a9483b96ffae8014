/*
 * Hosts VehicleAddEditFragment in a single fragment container and hands it the extras of the
 * launching intent as its arguments.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit

import android.os.Bundle
import com.melvania.arba.R
import com.melvania.arba.new_pack.currency.input.base.BaseActivity

class VehicleAddEditActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_fragment_container
    override fun setupViews() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment()).commit()
        }
    }

    private fun createFragment(): VehicleAddEditFragment {
        return VehicleAddEditFragment().apply { arguments = intent.extras }
    }
}
