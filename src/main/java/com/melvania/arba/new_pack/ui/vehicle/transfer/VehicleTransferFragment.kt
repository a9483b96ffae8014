/*
 * Shows a confirmation screen for handing a vehicle to a new owner, reading the vehicle id, new
 * owner id and optional owner name from the arguments that newInstance sets. A
 * VehicleTransferPresenter holding those values sends the transfer when the button is tapped. The
 * back and cancel views both dismiss the screen without sending anything. On success the presenter
 * calls showSuccessDialog, whose OK button pops back-stack entries before closing the dialog.
 */
package com.melvania.arba.new_pack.ui.vehicle.transfer

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.new_pack.badges.applyTitleStyle
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import moxy.MvpAppCompatFragment

internal class VehicleTransferFragment : MvpAppCompatFragment(), VehicleTransferView {

    /**
     * Must be assigned before onViewCreated runs, since that method and the success dialog both
     * read newOwnerName from it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: VehicleTransferPresenter

    fun createPresenter(): VehicleTransferPresenter {
        // Bundle.getInt returns 0 for a missing key, so the !! fails only when arguments itself is
        // null; the name may be null and is passed on as is.
        val vehicleId = arguments?.getInt("arg_veh_id")!!
        val newOwnerId = arguments?.getInt("arg_new_owner_id")!!
        val newOwnerName = arguments?.getString("arg_new_owner_name")
        return VehicleTransferPresenter(vehicleId, newOwnerId, newOwnerName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicle_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarTitle = requireView().findViewById<TextView>(ViewIds.tv_toolbar_title)
        toolbarTitle.text = getString(R.string.vehicle_transfer_i_am_title)
        toolbarTitle.applyTitleStyle()

        val backButton = requireView().findViewById<TextView>(ViewIds.tv_toolbar_back)
        backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        backButton.setOnClickListener { dismissFragmentOrHost(this) }

        val mainTV = requireView().findViewById<TextView>(ViewIds.mainTV)
        // A null owner name is shown as an empty string inside the contract text, and the success
        // message does the same.
        mainTV.text = getString(R.string.vehicle_transfer_contract_text, presenter.newOwnerName ?: "")
        requireView().findViewById<TextView>(ViewIds.cancelTV).setOnClickListener { dismissFragmentOrHost(this) }

        // This is the only place the request is sent; its result comes back through
        // showSuccessDialog.
        requireView().findViewById<AppCompatButton>(ViewIds.transferButton).setOnClickListener { presenter.transferVehicle() }
    }

    override fun showSuccessDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.vehicle_transfer_i_am_title)
        builder.setMessage(getString(R.string.vehicle_transfer_success, presenter.newOwnerName ?: ""))
        builder.setCancelable(true)

        builder.setPositiveButton(R.string.text_ok) { di: DialogInterface, _: Int ->
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                // Pops only when more than one entry is on the back stack, removing the two most
                // recent entries; with one or none it just closes the dialog.
                if (fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                    fragmentManager.popBackStack()
                }
            }
            di.dismiss()
        }
        builder.show()
    }

    companion object {
        @JvmField
        val TAG = VehicleTransferFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(vehicleId: Int, newOwnerId: Int, newOwnerName: String?): VehicleTransferFragment {
            val bundle = Bundle()
            // These keys must match the ones createPresenter reads, or the ids come back as 0 and
            // the name as null.
            bundle.putInt("arg_veh_id", vehicleId)
            bundle.putInt("arg_new_owner_id", newOwnerId)
            bundle.putString("arg_new_owner_name", newOwnerName)
            val fragment = VehicleTransferFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
