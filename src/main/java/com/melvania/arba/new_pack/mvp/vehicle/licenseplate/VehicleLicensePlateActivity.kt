/*
 * BaseActivity's onCreate first runs Moxy's super.onCreate, which injects the presenter built by
 * providePresenter, and only then calls setupViews to read and wire the views.
 */
package com.melvania.arba.new_pack.mvp.vehicle.licenseplate

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.R
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Screen for a vehicle's licence plate: the number is sent to the server and the screen closes
 * with RESULT_OK once it is stored.
 */
class VehicleLicensePlateActivity : BaseActivity(), LicensePlateView {

    @InjectPresenter
    lateinit var presenter: LicensePlatePresenter

    /**
     * Missing extras fall back to id 0 and to empty strings for the number and the country code.
     */
    @ProvidePresenter
    fun providePresenter() = LicensePlatePresenter(
        intent.getIntExtra("arg_veh_id", 0),
        intent.getStringExtra("arg_veh_license_number") ?: "",
        intent.getStringExtra("arg_veh_cc_iso") ?: ""
    )

    override fun getLayoutId(): Int = R.layout.activity_vehicle_license_plate

    override fun setupViews() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.vehicle_license_plate_title)
        findViewById<TextView>(R.id.tv_toolbar_back).setOnClickListener { finish() }
        val field = findViewById<EditText>(R.id.licencePlateET)
        // The presenter is already injected here; reading the lateinit field any earlier would
        // throw.
        field.setText(presenter.licenseNumber)
        findViewById<AppCompatButton>(R.id.btn_confirm).setOnClickListener {
            // Surrounding spaces are dropped, so " AB12 " is sent as "AB12".
            presenter.updateLicenseNumber(field.text.toString().trim())
        }
    }

    override fun onLicenseNumberUpdated() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
