/*
 * Collects sale details for one vehicle (price, currency, phone, location and a maintenance
 * checkbox) and hands them back to the launching screen as an activity result. setupViews wires
 * every listener, then loadVehicle observes the stored vehicle named by the launch intent and
 * pre-fills the form through bindVehicle and setupCurrency. The location is picked in
 * GetLocationActivity, and onActivityResult writes it into the address and coordinate fields. The
 * save, clear and pre-fill paths also read or reset those fields. Save returns the form only after
 * validation, while remove-sale returns a currency of -1 and a price of 0.
 */
package com.melvania.arba.new_pack.mvp.vehicle.forsale

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.new_pack.badges.NumberFormatUtils
import com.melvania.arba.new_pack.badges.TextViewUtils
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.melvania.arba.new_pack.mvp.getlocation.GetLocationActivity
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.jaredrummler.materialspinner.MaterialSpinner
import com.joooonho.SelectableRoundedImageView
import com.bumptech.glide.Glide

class ForSaleActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Set by bindVehicle or onActivityResult and nulled by the clear button; save copies them into
     * the result, sending the coordinates only when they are non-null.
     */
    private var address: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null

    override fun getLayoutId() = R.layout.activity_for_sale

    /**
     * Loads a static map image URL for the coordinates into the preview image and reveals the map
     * container, which the clear button hides again.
     */
    private fun showMapPreview(lat: Double, lng: Double) {
        val iv: SelectableRoundedImageView = findViewById(ViewIds.mapImageIV)
        val geo = IntentUtils.buildStaticMapUrl(this, lat, lng, 16)
        Glide.with(this).load(geo).into(iv)
        val map: FrameLayout = findViewById(ViewIds.mapLayout)
        map.setVisible()
    }

    override fun setupViews() {
        findViewById<TextView>(ViewIds.tv_toolbar_title).apply {
            text = getString(R.string.vehicle_details_sell_title)
            TextViewUtils.applyTitleStyle(this)
        }
        findViewById<TextView>(ViewIds.tv_toolbar_back).apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
            setOnClickListener { finish() }
        }

        findViewById<EditText>(ViewIds.priceET).apply {
            NumberFormatUtils.numberWithSpacesInput(this)
        }

        // The location field is not typed into. Tapping it opens GetLocationActivity, and its text
        // comes from the result or the stored vehicle, with the font bold when the text is
        // non-empty and regular when it is empty.
        findViewById<TextView>(ViewIds.locationET).apply {
            addTextChangedListener(SimpleTextWatcher {
                typeface = if (it.isEmpty()) {
                    ResourcesCompat.getFont(this@ForSaleActivity, R.font.font_regular)
                } else {
                    ResourcesCompat.getFont(this@ForSaleActivity, R.font.font_bold)
                }
            })

            setOnClickListener {
                val intent = Intent(this@ForSaleActivity, GetLocationActivity::class.java)
                this@ForSaleActivity.startActivityForResult(intent, REQ_LOCATION)
            }
        }

        findViewById<AppCompatButton>(ViewIds.saveBtn).setOnClickListener {
            // The price input groups digits with spaces
            val priceRaw = findViewById<EditText>(ViewIds.priceET).text.toString().replace(" ", "")
            // Both checks run before branching, so a failed save can mark the price and the
            // currency as errors together.
            val priceOk = TextUtils.isInteger(priceRaw)
            val currencyOk = findViewById<TextView>(ViewIds.currencyTV).text.isNotEmpty()
            if (priceOk && currencyOk) {
                val intent = Intent()
                // The id is looked up by the spinner's selected index in the preferences currency
                // list, so the spinner must hold that same list in the same order, as
                // setupCurrency sets it.
                intent.putExtra("arg_currency_id", App.getAppComponent().preferences()
                    .getCurrencies()[findViewById<MaterialSpinner>(ViewIds.currencySpinner).selectedIndex].id)
                intent.putExtra("arg_price", priceRaw.toInt())
                intent.putExtra("arg_phone", findViewById<EditText>(ViewIds.phoneET).text.toString())
                intent.putExtra("arg_address", address)
                // The checkbox is sent as the integer 1 when checked and 0 otherwise.
                intent.putExtra("arg_m_s", if (findViewById<CheckBox>(ViewIds.onderhoudenCB).isChecked) 1 else 0)
                latitude?.let { intent.putExtra("arg_latitude", it) }
                longitude?.let { intent.putExtra("arg_longitude", it) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // Only the failing fields get the error background; the price watcher below
                // restores the price field on its next edit.
                if (!priceOk) {
                    findViewById<EditText>(ViewIds.priceET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                }
                if (!currencyOk) {
                    findViewById<TextView>(ViewIds.currencyTV).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                }
            }
        }

        // Any change to the price text, including the pre-fill in bindVehicle, clears a previous
        // error background.
        findViewById<EditText>(ViewIds.priceET).addTextChangedListener(SimpleTextWatcher {
            findViewById<EditText>(ViewIds.priceET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
        })

        // Resets the location, price and phone, but leaves the currency selection and the checkbox
        // as they are.
        findViewById<TextView>(ViewIds.clearTV).setOnClickListener {
            findViewById<FrameLayout>(ViewIds.mapLayout).setGone()
            findViewById<EditText>(ViewIds.priceET).setText("")
            findViewById<EditText>(ViewIds.phoneET).setText("")
            findViewById<TextView>(ViewIds.locationET).text = ""
            address = null
            latitude = null
            longitude = null
        }

        // Takes the vehicle off sale: no currency and a zero price
        findViewById<TextView>(ViewIds.removeSaleTV).setOnClickListener {
            // The result carries only these two extras, so no phone, address or coordinates are
            // returned.
            val intent = Intent()
            intent.putExtra("arg_currency_id", -1)
            intent.putExtra("arg_price", 0)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        loadVehicle()
    }

    /**
     * Returns -1 when the launching intent has no vehicle id.
     */
    private fun getVehicleId(): Int = intent.getIntExtra("arg_veh_id", -1)

    private fun loadVehicle() {
        // If the repository returns no LiveData, nothing is bound and the currency spinner stays
        // unset. Otherwise each emission with a car re-runs bindVehicle.
        GarageRepository.getCarModelLive(getVehicleId())?.observe(this, Observer<CarModelFull> {
            it?.car?.let { car -> bindVehicle(car) }
        })
    }

    private fun bindVehicle(car: CarModel) {
        val price = car.sellPrice
        // The form is pre-filled only for a vehicle already on sale, meaning it has a currency and
        // a positive price. A price of 0, as sent by remove-sale, leaves the fields empty, but the
        // currency is still set up below.
        if (car.sellCurrencyId != null && price > 0) {
            findViewById<EditText>(ViewIds.priceET).setText(price.toString())
            findViewById<TextView>(ViewIds.locationET).apply {
                text = car.locationDescription
                address = car.locationDescription
            }
            val lat = car.lat
            val lng = car.lng
            // The coordinates are stored and previewed only when both are present.
            if (lat != null && lng != null) {
                latitude = lat
                longitude = lng
                showMapPreview(lat, lng)
            }
            findViewById<EditText>(ViewIds.phoneET).setText(car.sellerPhone ?: "")
            findViewById<CheckBox>(ViewIds.onderhoudenCB).isChecked = car.is_public_maintenance_status
        }
        setupCurrency(car)
    }

    private fun setupCurrency(car: CarModel) {
        val currencies = App.getAppComponent().preferences().getCurrencies()
        // The result is -1 when no id matches, including when sellCurrencyId is null. In that case
        // the first currency is shown, so the list must not be empty.
        val index = currencies.indexOfFirst { it.id == car.sellCurrencyId }
        // Tapping the currency text opens the spinner, and choosing an item copies its name back
        // into the text, which the save check requires to be non-empty.
        findViewById<TextView>(ViewIds.currencyTV).setOnClickListener { findViewById<MaterialSpinner>(ViewIds.currencySpinner).expand() }
        findViewById<MaterialSpinner>(ViewIds.currencySpinner).apply {
            setItems(currencies)
            setOnItemSelectedListener { _, position, _, _ ->
                this@ForSaleActivity.findViewById<TextView>(ViewIds.currencyTV).text = currencies[position].name
            }
        }
        if (index == -1) {
            findViewById<TextView>(ViewIds.currencyTV).text = currencies[0].name
            findViewById<MaterialSpinner>(ViewIds.currencySpinner).selectedIndex = 0
        } else {
            findViewById<TextView>(ViewIds.currencyTV).text = currencies[index].name
            findViewById<MaterialSpinner>(ViewIds.currencySpinner).selectedIndex = index
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results for any other request are ignored.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != REQ_LOCATION) return

        address = data?.getStringExtra("arg_address")
        // Missing data or extras fall back to 0.0, so both fields are non-null here and the !!
        // below cannot throw.
        latitude = data?.getDoubleExtra("arg_latitude", 0.0) ?: 0.0
        longitude = data?.getDoubleExtra("arg_longitude", 0.0) ?: 0.0

        showMapPreview(latitude!!, longitude!!)

        findViewById<TextView>(ViewIds.locationET).text = address
    }

    /**
     * Left empty; the preview comes from the static image loaded in showMapPreview, not from a
     * GoogleMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {
    }

    companion object {
        /**
         * Matches the location pick started from the location field to its result in
         * onActivityResult.
         */
        private const val REQ_LOCATION = 2007
    }
}
