/*
 * Shows a screen for entering a vehicle VIN and returns a validated value to the caller as the
 * activity result. setupViews styles the toolbar, prefills the field from the "arg_vin" extra, and
 * wires the confirm and clear buttons. Every view lookup goes through findViewCached, which keeps
 * an id-to-view map for the activity, so repeated lookups of the same id reuse one findViewById
 * result.
 */
package com.melvania.arba.new_pack.mvp.vehicle.vin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.new_pack.badges.TextViewUtils
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.victorminerva.widget.edittext.AutofitEdittext

class VinActivity : BaseActivity() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_vin
    }

    override fun setupViews() {
        val aTextViewTopTitle: TextView = findViewCached(ViewIds.tv_toolbar_title) as TextView
        aTextViewTopTitle.text = this.getString(R.string.vehicle_details_vin_title)
        val aTextViewTopTitle1: TextView = findViewCached(ViewIds.tv_toolbar_title) as TextView
        TextViewUtils.applyTitleStyle(aTextViewTopTitle1)
        (findViewCached(ViewIds.tv_toolbar_back) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_back_arrow, 0, 0, 0
        )
        (findViewCached(ViewIds.tv_toolbar_back) as TextView).setOnClickListener { view: View? -> finish() }
        val aChosenVin = getIntent().getStringExtra("arg_vin")
        if (aChosenVin != null) {
            (findViewCached(ViewIds.vinET) as AutofitEdittext).setText(aChosenVin)
        }
        (findViewCached(ViewIds.btn_confirm) as AppCompatButton).setOnClickListener {
            val aTextViewField: AutofitEdittext =
                findViewCached(ViewIds.vinET) as AutofitEdittext
            val aTextFieldValue = aTextViewField.getText().toString()
            // Only a VIN accepted by GarageRepository.isValidVin ends the screen, with RESULT_OK
            // and the text under the same "arg_vin" key the caller sent; otherwise a toast is
            // shown and the screen stays open for correction.
            if (GarageRepository.isValidVin(aTextFieldValue)) {
                val aData = Intent()
                aData.putExtra("arg_vin", aTextFieldValue)
                setResult(Activity.RESULT_OK, aData)
                finish()
            } else {
                App.getComponent().toaster().show(R.string.invalid_data)
            }
        }
        (findViewCached(ViewIds.tv_clear) as TextView).setOnClickListener {
            (findViewCached(ViewIds.vinET) as AutofitEdittext).setText("")
        }
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var aView: View? = viewCache!![id]
        // A null lookup is stored but not trusted, so an id missing from the layout is searched
        // again on every call instead of being cached as absent.
        if (aView == null) {
            aView = findViewById(id)
            viewCache!![id] = aView
        }
        return aView
    }
}
