/*
 * Shows a form to add or edit a vehicle appointment, with its date, phone and comment plus send
 * and remove buttons. The factory methods pack ids or a parcelled Appointment, plus a screen-mode
 * ordinal, into arguments. initViews unpacks them, and onViewCreated wires the listeners and fills
 * the form. Picking a date opens DateChooserFragment with this fragment as target under request
 * code 5894, and the result lands in appointmentDate via onActivityResult. Saving and removing go
 * through AppointmentPresenter, and the send button is enabled only while the date text is
 * non-blank.
 */
package com.melvania.arba.vehicle_dsb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.api.models.Appointment
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.setTabLayoutVisibility
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DialogDefaultCallbacks
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.utils.ext.visibleOrGone
import com.melvania.arba.vehicle_dsb.presenter.AppointmentPresenter
import com.melvania.arba.vehicle_dsb.view.CloseableView
import kotlinx.android.synthetic.main.fragment_appointment_add.*
import java.util.Locale

class AppointmentFragment : BaseFragment<MainActivity, AppointmentPresenter>(), CloseableView {

    /**
     * Only the ordinal is stored in the arguments under screen_type and compared back.
     */
    enum class ScreenMode{
        ADD,
        EDIT
    }

    private var carId: Int? = null
    private var appointment: Appointment? = null
    private var dsbId: Int? = null
    private var appointmentDate: String? = null
    private var companyId: Int = 0
    /**
     * Holds the ScreenMode ordinal read in initViews; while it is null, isAddScreen treats the
     * screen as not ADD.
     */
    private var screenType: Int? = null

    private fun isAddScreen(): Boolean {
        return screenType?.equals(ScreenMode.ADD.ordinal) ?: false
    }

    /**
     * True until onViewCreated has run once, so populate fills the fields from the Appointment
     * only on first load.
     */
    private var firstLoad = true

    override fun getLayoutId() = R.layout.fragment_appointment_add

    companion object {
        private val TAG = AppointmentFragment::class.simpleName

        fun getTagName() = TAG

        /**
         * ADD mode stores car, dsb and company ids; no Appointment is passed, so the remove button
         * stays hidden.
         */
        fun newAddInstance(carId: Int, dsbId: Int, companyId: Int): AppointmentFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", carId)
            args.putInt("dsb_id", dsbId)
            args.putInt("ARG_COMPANY_ID", companyId)
            args.putInt("screen_type", ScreenMode.ADD.ordinal)
            return AppointmentFragment().apply { arguments = args }
        }

        /**
         * EDIT mode keeps the whole Appointment; populate later reads the car and dsb ids from it.
         */
        fun newEditInstance(appointment: Appointment, companyId: Int): AppointmentFragment {
            val args = Bundle()
            args.putParcelable("arg_app", appointment)
            args.putInt("ARG_COMPANY_ID", companyId)
            args.putInt("screen_type", ScreenMode.EDIT.ordinal)
            return AppointmentFragment().apply { arguments = args }
        }

    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string into the HH:mm, MMMM dd, yyyy display form; null
     * leaves the field unchanged.
     */
    private fun showDate(date: String?) {
        date?.let {
            val tvDateOfVisit = tvDateOfVisit
            tvDateOfVisit.text = DateTimeUtils.convertDateFormatWithLocales(
                it,
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm, MMMM dd, yyyy",
                null,
                null
            )
        }
    }

    /**
     * Expects arguments set by a factory method, otherwise !! throws; Bundle.getInt returns 0 for
     * absent keys.
     */
    override fun initViews(rootView: View) {
        companyId = arguments!!.getInt("ARG_COMPANY_ID")
        setupToolbar(rootView)
        screenType = arguments!!.getInt("screen_type")
        if (screenType == ScreenMode.ADD.ordinal) {
            carId = arguments!!.getInt("arg_veh_id")
            dsbId = arguments!!.getInt("dsb_id")
        } else if (screenType == ScreenMode.EDIT.ordinal) {
            appointment = arguments!!.getParcelable("arg_app")
        }
    }

    /**
     * Sets the toolbar title and turns the previous-button into a back arrow that dismisses this
     * fragment; safe calls skip missing views.
     */
    private fun setupToolbar(view: View?) {
        view?.run{
            findViewById<TextView>(R.id.tv_toolbar_title)?.text = getString(R.string.service_book_appointment)
        }
        (view?.findViewById<TextView>(R.id.tv_toolbar_prev))?.let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
            it.setOnClickListener {
                this.dismiss()
            }
        }
    }

    override fun close() {
        dismiss()
    }

    override fun createPresenter() = AppointmentPresenter(this)

    /**
     * 5894 matches the request code given to DateChooserFragment; the chosen string arrives in the
     * ARG_STRING extra and is shown when onViewCreated runs next.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 5894) {
            appointmentDate = data?.getStringExtra("ARG_STRING")
        }
    }

    /**
     * Hides the tab layout while this screen is resumed; onStop shows it again.
     */
    override fun onResume() {
        super.onResume()
        setTabLayoutVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        setTabLayoutVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The remove button appears only outside ADD mode; confirming calls completeAppointment
        // and does nothing if no Appointment was passed.
        with (removeButton) {
            visibleOrGone(!isAddScreen())
            setOnClickListener {
                DialogUtils.showConfirmWithMessage(
                        activity,
                        object : DialogUtils.ConfirmListener {
                            override fun onPositive() {
                                appointment?.let { presenter.completeAppointment(it) }
                            }

                            override fun onNegative() {}
                            override fun onCancel() {
                                DialogDefaultCallbacks.onCancelDefault(this)
                            }
                        }, getString(R.string.app_name),
                        getString(R.string.cancel_appointment),
                        getString(R.string.no),
                        getString(R.string.yes))
            }
        }

        // Clears the date, phone and comment; with the date text now empty, updateSendButton
        // disables sending.
        tvDiscardDate.setOnClickListener {
            appointmentDate = null
            tvDateOfVisit.text = ""
            etPhoneNumber.text.clear()
            etAdditionalComment.text.clear()
            updateSendButton()
        }
        (appointment)?.let {
            populate(it)
        }
        // Cleared after the first populate, so a recreated view keeps the date picked in
        // DateChooserFragment instead of the Appointment's stored one.
        firstLoad = false


        // Shows a date set earlier, e.g. one returned by DateChooserFragment while this view was
        // replaced.
        if (!appointmentDate.isNullOrBlank()) {
            showDate(appointmentDate)
        }
        updateSendButton()

        tvDateOfVisit.setOnClickListener {
            val tvDateOfVisit = tvDateOfVisit
            // Reformats the displayed HH:mm, MMMM dd, yyyy text from the default locale to
            // Locale.US for the chooser; an empty field passes null.
            val formattedDate = if (tvDateOfVisit.text.length > 0) {
                DateTimeUtils.convertDateFormatWithLocales(
                    tvDateOfVisit.text.toString(),
                    "HH:mm, MMMM dd, yyyy", null, Locale.getDefault(), Locale.US
                )
            } else null
            val fragment =
                DateChooserFragment.newInstance(formattedDate, companyId).apply {
                    // Request code 5894 routes the chooser's result back to onActivityResult here.
                    setTargetFragment(this@AppointmentFragment, 5894)
                }
            replaceFragmentAnimated(R.id.container_main, fragment, DateChooserFragment.getTag())
        }

        // In ADD mode the appointment id is null; the date is unwrapped with !!, relying on the
        // button being enabled only while a date is shown.
        btnSendAppointment.setOnClickListener {
            presenter.saveAppointment(
                appointment?.id,
                carId,
                companyId,
                dsbId,
                appointmentDate!!,
                etAdditionalComment.text.toString(),
                etPhoneNumber.text.toString()
            )
        }
    }

    /**
     * Copies the car and dsb ids on every call, but fills date, comment and phone only while
     * firstLoad is true.
     */
    fun populate(appointment: Appointment) {
        carId = appointment.carId
        dsbId = appointment.dsbId

        if (firstLoad) {
            appointmentDate = appointment.appointmentDate
            showDate(appointmentDate)
            etAdditionalComment.setText(appointment.comment)
            etPhoneNumber.setText(appointment.phone)
        }
        updateSendButton()
    }

    /**
     * Enables sending only when the date text has non-whitespace content, as after showDate; after
     * a discard it stays disabled.
     */
    private fun updateSendButton() {
        val btnSend = btnSendAppointment
        val tvDateOfVisit = tvDateOfVisit
        btnSend.isEnabled = !tvDateOfVisit?.text.toString().trim().isBlank()

    }
}
