/*
 * Collects a new vehicle's name, model, year and optional photo on one screen and hands them to
 * VehicleAddPresenter for upload. onViewCreated wires every widget once. Picks come back through
 * onActivityResult and the year dialog and go into the presenter. The gallery image is copied to
 * cache, cropped, then kept as a path and previewed; the search screen supplies the model ids and
 * the vehicle type. Submit validates the form and passes only the name to saveVehicle. The
 * presenter answers through showProgress and onFinished, which opens MainActivity.
 */
package com.melvania.arba.new_pack.car

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.carcreation.model.CarGroupItem
import com.melvania.arba.carcreation.model.CarSubmodel
import com.melvania.arba.carcreation.model.CarTypeItem
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.ActivityUtils
import com.melvania.arba.new_pack.badges.BrowserUtils
import com.melvania.arba.new_pack.badges.TextViewUtils
import com.melvania.arba.new_pack.badges.startCrop
import com.melvania.arba.new_pack.dialog.ConfirmDialog
import com.melvania.arba.new_pack.dialog.ConfirmDialogMode
import com.melvania.arba.new_pack.sync.VehicleSyncManager
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.search.SearchActivity
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.VersionUtils
import com.melvania.arba.utils.YearPickerDialog
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import com.melvania.arba.widgets.media.IntentUtils
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.yalantis.ucrop.UCrop
import java.io.File
import retrofit2.Call
import retrofit2.Response

class VehicleAddFragment : MvpAppCompatFragment(), VehicleAddView {

    /**
     * Built once in setupYearPicker and kept so each tap on the year field reopens the same
     * dialog.
     */
    private var yearPicker: YearPickerDialog? = null

    /**
     * Created by Moxy through createPresenter. It holds the year, image path, model ids and
     * vehicle type picked so far; the name is read from its field only at submit.
     */
    @InjectPresenter
    lateinit var presenter: VehicleAddPresenter

    private val helper: VehicleSyncManager = App.getAppComponent().vehicleSync()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vehicle_add_simple, container, false)
    }

    /**
     * The setup helpers all call requireView(), so they can only run from this point on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupNameWatcher()
        setupYearPicker()
        setupCarSelection()
        setupImagePicker()
        setupButtons()
        // Starts a full sync unless one is already running, in which case only refreshPlugins is
        // called.
        if (helper.isSyncing) helper.refreshPlugins() else helper.syncAll()

        val prefs = App.getAppComponent().preferences()
        // loadCurrencies repeats this same check before it sends its request.
        if (prefs.getCurrencies() == null) {
            presenter.loadCurrencies()
        }
    }

    /**
     * Reads the keys written by newInstance: a missing location_id gives 0, while with no
     * arguments bundle both values are null.
     */
    @ProvidePresenter
    fun createPresenter() = VehicleAddPresenter(arguments?.getInt("location_id"), arguments?.getString("location_name"))

    override fun onFinished() = openMainActivity()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or crop is ignored, so backing out leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            158 -> {
                // Without a uri nothing can be copied, so only an error is shown; its text depends
                // on VersionUtils.isAndroid11().
                if (data == null || data.data == null) App.getAppComponent().messages().show(if (!VersionUtils.isAndroid11()) R.string.all_some_error else R.string.error_image_android_11_miui)
                else {
                    // The content uri is copied to a cache file first and cropping starts on a
                    // file uri built from that path; a null path gets the same error as a missing
                    // uri.
                    val path = ImageUtils.copyUriToCachePath(activity, data.data)
                    if (path != null) {
                        val uri = Uri.fromFile(File(path))
                        startCrop(this, uri)
                    } else {
                        App.getAppComponent().messages().show(if (!VersionUtils.isAndroid11()) R.string.all_some_error else R.string.error_image_android_11_miui)
                    }
                }
            }

            // The crop output path is stored for upload and also used for the preview.
            UCrop.REQUEST_CROP -> {
                if (data != null) {
                    val resultUri = UCrop.getOutput(data)
                    resultUri?.let { presenter.setImagePath(it.path) }

                    // Posted to the main looper so the load runs after this callback returns; the
                    // view is looked up again at that point because it may be gone by then.
                    Handler(Looper.getMainLooper()).post {
                        val imageView = view?.findViewById<ImageView>(ViewIds.carImage)
                        if (imageView != null && resultUri != null) {
                            Glide.with(this@VehicleAddFragment).asDrawable().load(resultUri.path)
                                .apply(RequestOptions.placeholderOf(R.drawable.anim_square_loading_0))
                                .into(imageView)
                        }
                    }
                }
            }

            // Result of the search screen that setupCarSelection starts with this request code.
            2005 -> {
                data?.extras?.let { extras ->
                    val makerModel = extras.getParcelable<CarTypeItem>("extra_maker_model")
                    val car = extras.getParcelable<CarGroupItem>("extra_car")
                    val childModel = extras.getParcelable<CarSubmodel>("extra_child_model")
                    // Falls back to carList when the extra is absent, the same default saveVehicle
                    // uses for a null type.
                    presenter.setVehicleType(extras.getString("vehicle_type", "carList"))

                    // Shows the combined name of the returned levels and clears any error
                    // background left by isFormValid.
                    requireView().findViewById<EditText>(ViewIds.vehicleModelTV).apply {
                        setText(TextUtils.buildVehicleName(makerModel, car, childModel))
                        setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                    }

                    // Each id is set only when its level came back; an id never set stays 0 in the
                    // presenter.
                    makerModel?.let { presenter.setMakerId(it.id) }
                    car?.let { presenter.setCarId(it.id) }
                    childModel?.let { presenter.setChildModelId(it.id) }
                }
            }
        }
    }

    // ---- UI setup ----

    private fun setupToolbar() {
        requireView().findViewById<View>(ViewIds.toolbarInclude).apply {
            setBackgroundColor(Color.WHITE)
            elevation = 8f
        }
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_title).apply {
            TextViewUtils.applyTitleStyle(this)
            text = getString(R.string.vehicle_details_add_your_vehicle)
        }
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_prev).setInvisible()
    }

    private fun setupNameWatcher() {
        // Any edit to the name clears the error background that isFormValid may have set.
        requireView().findViewById<EditText>(ViewIds.vehicleNameET).addTextChangedListener(SimpleTextWatcher {
            requireView().findViewById<EditText>(ViewIds.vehicleNameET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
        })
    }

    private fun setupYearPicker() {
        // On each pick the year goes to the presenter first, and the field then shows the
        // presenter's copy, so the shown value and the sent value match; prefillVehicleName runs
        // last because it reads that copy.
        yearPicker = YearPickerDialog(activity, object : YearPickerDialog.YearSelectListener {
            override fun onYearSelected(year: Int) {
                presenter.setYear(year.toString())
                requireView().findViewById<TextView>(ViewIds.vehicleYearTV).apply {
                    text = presenter.getYear()
                    setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                }
                prefillVehicleName()
            }
        })
        requireView().findViewById<TextView>(ViewIds.vehicleYearTV).setOnClickListener { yearPicker?.show() }
    }

    private fun setupCarSelection() {
        // Opens the search screen as a selector; its result returns under request code 2005.
        requireView().findViewById<EditText>(ViewIds.vehicleModelTV).setOnClickListener {
            startActivityForResult(
                SearchActivity.createIntentWithTitle(activity, "selector", false, R.string.add_car_toolbar_title),
                2005
            )
        }
        // Only the dialog's yes callback opens the request_url string in a browser.
        requireView().findViewById<TextInputLayout>(ViewIds.brandModelLayout).setEndIconOnClickListener {
            val context = requireContext()
            ConfirmDialog(context, ConfirmDialogMode.BRAND_MODEL).apply {
                yesCallback = {
                    BrowserUtils.openUrl(requireContext(), getString(R.string.request_url))
                }
                show()
            }
        }
    }

    private fun setupImagePicker() {
        requireView().findViewById<TextView>(ViewIds.imagePickerButton).setOnClickListener { openImagePicker() }
    }

    private fun setupButtons() {
        // Skips the form by posting addSampleCar, then opens MainActivity when onResponse fires.
        requireView().findViewById<TextView>(ViewIds.laterButton).setOnClickListener {
            val button = requireView().findViewById<TextView>(ViewIds.laterButton)
            // Stays unclickable while the request is pending and becomes clickable again only on
            // failure, so repeated taps send no extra requests.
            button.isClickable = false
            App.getAppComponent().api().addSampleCar().enqueue(object : ArbaCallback<Void?>() {
                override fun onResponse(response: Response<Void?>?) = openMainActivity()
                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    super.onFailure(call, t)
                    view?.findViewById<TextView>(ViewIds.laterButton)?.isClickable = true
                }
            })
        }
        requireView().findViewById<AppCompatButton>(ViewIds.submitButton).setOnClickListener { validateAndSave() }
    }

    private fun validateAndSave() {
        if (!isFormValid()) return
        // Every other value is already held by the presenter.
        presenter.saveVehicle(requireView().findViewById<EditText>(ViewIds.vehicleNameET).text.toString())
    }

    /**
     * Checks all three fields without stopping at the first failure, so every empty one is marked
     * at once. For example, a blank name with model and year set marks only the name field and
     * returns false. The year is judged by the presenter's value, not by the field text.
     */
    private fun isFormValid(): Boolean {
        var valid = true
        requireView().findViewById<EditText>(ViewIds.vehicleNameET).apply {
            if (text.toString().isEmpty()) { setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error); valid = false }
        }
        requireView().findViewById<EditText>(ViewIds.vehicleModelTV).apply {
            if (text.toString().isEmpty()) { setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error); valid = false }
        }
        requireView().findViewById<TextView>(ViewIds.vehicleYearTV).apply {
            if (presenter.getYear().isNullOrEmpty()) { setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error); valid = false }
        }
        return valid
    }

    // Suggests "<model> <year>" as the vehicle name while the name field is still blank
    private fun prefillVehicleName() {
        val nameField = requireView().findViewById<EditText>(ViewIds.vehicleNameET)
        // Called only from the year listener, so picking a model alone does not fill the name, and
        // a name that is not blank is never overwritten.
        if (nameField.text.isNullOrBlank() && presenter.getYear() != null) {
            val modelField = requireView().findViewById<EditText>(ViewIds.vehicleModelTV)
            if (!modelField.text.isNullOrBlank()) {
                nameField.setText(modelField.text.toString() + " " + (presenter.getYear() ?: ""))
            }
        }
    }

    /**
     * Does nothing once the fragment is detached, because activity is then null.
     */
    private fun openMainActivity() {
        activity?.let { activity -> ActivityUtils.startActivityWithFinish(activity, Intent(activity, MainActivity::class.java)) }
    }

    /**
     * onActivityResult matches 158 to start copying and cropping.
     */
    fun openImagePicker() = startActivityForResult(IntentUtils.createImageIntent(), 158)

    override fun showProgress(show: Boolean) = requireView().findViewById<ProgressBar>(ViewIds.progressBar).setVisibleOrInvisible(show)

    companion object {
        @JvmField
        val TAG: String = VehicleAddFragment::class.java.name

        // Writes the two keys that createPresenter reads back, so their strings must stay the same
        // in both places.
        @JvmStatic
        fun newInstance(locationId: Int, locationName: String?): VehicleAddFragment {
            val bundle = Bundle()
            bundle.putString("location_name", locationName)
            bundle.putInt("location_id", locationId)
            val fragment = VehicleAddFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
