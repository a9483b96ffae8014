package com.melvania.arba.new_pack.mvp.vehicle.edit

import android.app.AlertDialog
import android.text.InputFilter
import android.text.Spanned
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaredrummler.materialspinner.MaterialSpinner
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.catalog.Tank
import com.melvania.arba.new_pack.currency.input.GarageRepository

/**
 * Keeps letters and digits of a licence plate, in upper case.
 */
class LicencePlateFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() }.toString().uppercase()
        return if (kept == source.subSequence(start, end).toString()) null else kept
    }
}

/**
 * Offers no copy/paste menu on the licence plate, so text can only be typed through the filter.
 */
class LicencePlateSelectionCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/**
 * A link name is part of a URL: only letters, digits, '-' and '_' are kept.
 */
class LinkNameFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() || it == '-' || it == '_' }.toString()
        return if (kept.length == end - start) null else kept
    }
}

/**
 * Fills the form from the cached car once it is there (edit mode).
 */
class CarDataObserver(private val fragment: VehicleAddEditFragment) : Observer<CarModelFull> {
    override fun onChanged(carModelFull: CarModelFull?) {
        carModelFull?.car?.let { fragment.showCar(it) }
    }
}

/**
 * Opens or closes a form section and turns its arrow.
 */
class ToggleSectionListener(private val layout: View, private val arrow: View) : (View) -> Unit {
    override fun invoke(view: View) {
        val open = layout.visibility != View.VISIBLE
        layout.visibility = if (open) View.VISIBLE else View.GONE
        arrow.rotation = if (open) 180f else 0f
    }
}

class OpenSpinnerListener(private val spinner: MaterialSpinner) : View.OnClickListener {
    override fun onClick(v: View?) {
        spinner.expand()
    }
}

/**
 * The capacity units label opens the tank's unit spinner.
 */
class TankTypeListener(private val tankView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        tankView.findViewById<MaterialSpinner>(R.id.tankCapacityUnitsSpinner).expand()
    }
}

/**
 * Lets the user pick the tank's fuel type from the cached fuel types; the tank takes the type,
 * and the units of that type are offered for its capacity.
 */
class FuelTypeClickListener(
    private val fragment: VehicleAddEditFragment,
    private val tank: Tank,
    private val tankView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fuelTypes = GarageRepository.getFuelTypes()
        AlertDialog.Builder(fragment.requireContext())
            .setItems(fuelTypes.map { it.name }.toTypedArray()) { _, which ->
                val fuelType = fuelTypes[which]
                tank.fuelType = fuelType
                tank.unit = null
                tankView.findViewById<TextView>(R.id.fuelTypeTV).text = fuelType.name
                tankView.findViewById<TextView>(R.id.itemNameTV).setText(
                    if (fuelType.code == "electric") R.string.catalog_fuel_type_battery else R.string.catalog_fuel_type_fuel
                )
                tankView.findViewById<LinearLayout>(R.id.tankCapacityUnitsLayout).visibility = View.VISIBLE
                fragment.setupUnitSpinner(
                    tank,
                    tankView.findViewById(R.id.tankCapacityUnitsSpinner),
                    tankView.findViewById(R.id.tankCapacityUnitsTV),
                    tankView.findViewById(R.id.tankCapacityLabelTV),
                    fuelType.units.orEmpty()
                )
            }
            .show()
    }
}

/**
 * A chosen fuel type clears the error mark the form check may have set.
 */
class TankFuelWatcher(private val tankView: View) : (String) -> Unit {
    override fun invoke(text: String) {
        tankView.findViewById<TextView>(R.id.fuelTypeTV).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
    }
}

/**
 * Keeps the tank's capacity in step with the field (null while it is not a number) and clears
 * the field's error mark.
 */
class TankCapacityWatcher(private val tankView: View, private val tank: Tank) : (String) -> Unit {
    override fun invoke(text: String) {
        tank.capacity = text.trim().toIntOrNull()
        tankView.findViewById<EditText>(R.id.tankCapacityET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
    }
}

/**
 * The web-name preview does nothing when tapped while the name is empty or taken.
 */
object WebNameEmptyClick : View.OnClickListener {
    override fun onClick(v: View?) {}
}
