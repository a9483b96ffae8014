/*
 * Backup screen for one vehicle: it starts garage sync, exports and imports vehicle data in a
 * format picked from two spinners, and shows or deletes the last import record. Button clicks go
 * to the presenter, and the presenter calls back through the BackupView methods to fill the
 * spinners, show loading, alerts and the last import date, or start document creation. Importing
 * sends the picked document's request code 2011 through onActivityResult, which copies the
 * document to a cache file and hands it to the presenter. Exporting parks the server response in
 * importResponse before launching request 2013, whose result writes that body into the chosen
 * document.
 */
package com.melvania.arba.new_pack.backup

import android.app.Activity
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.sync.SyncDataFormat
import com.melvania.arba.app.helpers.PrefsStore
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.dialog.LoadingDialog
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Acts as both the MVP view and the host of the two document requests, so the state it keeps
 * between a launch and its result lives in these fields.
 */
class VehicleBackupFragment : MvpFragment<BackupView, BackupPresenter>(), BackupView {

    companion object FACTORY {
        private const val ARG_VEH_ID = "arg_veh_id"

        /**
         * The vehicle id is stored only in the arguments; createPresenter and onViewCreated read
         * it back and throw when the arguments are missing, while Bundle.getInt gives 0 if the
         * bundle exists but lacks the key.
         */
        fun newInstance(vehicleId: Int) = VehicleBackupFragment()
            .apply {
                arguments = Bundle().apply { putInt(ARG_VEH_ID, vehicleId) }
            }
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by startCreateDocument and read only by the request 2013 branch, where every path sets
     * it back to null.
     */
    private var importResponse: ResponseBody? = null
    lateinit var presenter: BackupPresenter
    fun createPresenter(): BackupPresenter = BackupPresenter(
        arguments?.getInt(ARG_VEH_ID) ?: throw IllegalArgumentException("No Vehicle Id")
    )

    private lateinit var paywall: PaywallDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built again on each view creation with the same vehicle id; the export click asks it
        // whether the export may run.
        paywall = PaywallDialog(
            requireContext(),
            arguments?.getInt(ARG_VEH_ID) ?: throw IllegalArgumentException("No Vehicle Id"),
            "Export_Pack",
            4
        )
        view.findViewById<Button>(ViewIds.sync_button).setOnClickHandler {
            presenter.loadGarage()
        }

        val btn_export_backup = view.findViewById<Button>(ViewIds.backup_export_button)
        // The checks run in order, and each stops the click: guests get the guest dialog, users
        // without a matching plugin get the paywall, and only then does the export start.
        btn_export_backup.setOnClickHandler {

            val oPref: PrefsStore = App.getAppComponent().preferences()
            if (oPref.isGuest) {
                showGuestDialogForView(this)
                return@setOnClickHandler
            }
            if (!paywall.hasMatchingPlugin()) {
                paywall.showPaywall()
                return@setOnClickHandler
            } else {
                // Formats are sent as the spinner position plus one, so the first item (position
                // 0) is sent as 1 and the third as 3.
                presenter.exportBackup(
                    requireContext(),
                    view.findViewById<Spinner>(ViewIds.spinnerExport).selectedItemPosition + 1
                )
            }
        }

        // Guests stop here; others go to the system document picker, and the import itself
        // continues in onActivityResult.
        view.findViewById<Button>(ViewIds.backup_import_button).setOnClickHandler {

            val oPref: PrefsStore = App.getAppComponent().preferences()
            if (oPref.isGuest) {
                showGuestDialogForView(this)
                return@setOnClickHandler
            }
            openFilePicker()
        }

        view.findViewById<Button>(ViewIds.backup_download_button).setOnClickHandler {

            val oPref: PrefsStore = App.getAppComponent().preferences()
            // Sample spreadsheet matching the user's language
            val link = when (oPref.getLangCode()) {
                "ru" -> "https://docs.google.com/spreadsheets/d/TEMPLATE_SHEET_ID_RU/edit?usp=sharing"
                "en" -> "https://docs.google.com/spreadsheets/d/TEMPLATE_SHEET_ID_EN/edit?usp=sharing"
                "nl" -> "https://docs.google.com/spreadsheets/d/TEMPLATE_SHEET_ID_NL/edit?usp=sharing"
                "de" -> "https://docs.google.com/spreadsheets/d/TEMPLATE_SHEET_ID_DE/edit?usp=sharing"
                "ar" -> "https://docs.google.com/spreadsheets/d/TEMPLATE_SHEET_ID_AR/edit?usp=sharing"
                else -> ""
            }

            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            // The view intent starts only when some installed activity can handle it, so the click
            // does nothing otherwise.
            if (i.resolveActivity(requireActivity().packageManager) != null)
                startActivity(i)
        }

        // The flag is reset to false before reloading, because LiveData hands its latest value to
        // a new observer, and a true left in place would reload the record again when the view is
        // recreated.
        presenter.importDone.observe(viewLifecycleOwner, Observer { done ->
            if (done == true) {
                presenter.importDone.setValue(false)
                presenter.loadLastRecord()
            }
        })
        view.findViewById<TextView>(ViewIds.tv_delete).setOnClickHandler {
            // Both buttons close the fragment or its host, and only Yes deletes the last record
            // first.
            val dialog: AlertDialog.Builder = AlertDialog.Builder(requireContext()).apply {
                setMessage(getString(R.string.backup_confirmation))
                setNegativeButton(getString(R.string.no)) { _, _ -> dismissFragmentOrHost(this@VehicleBackupFragment)}
                setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                    presenter.deleteLastRecord()
                    dismissFragmentOrHost(this@VehicleBackupFragment)
                }
            }
            dialog.create().show()
        }

    }


    /**
     * Spinner items follow the list order, so a position here is an index into formats, which the
     * click handler then shifts by one.
     */
    override fun showExportFormats(formats: List<SyncDataFormat>) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_vehicle_backup,
            formats.map { it.name }
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(ViewIds.spinnerExport).adapter = adapter
    }

    override fun showImportFormats(formats: List<SyncDataFormat>) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_vehicle_backup,
            formats.map { it.name }
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(ViewIds.spinnerImport).adapter = adapter
    }

    /**
     * The page reset runs in the dismiss listener, so it follows OK and any other way the dialog
     * is dismissed; if there is no parent VehicleDetailsFragment, the safe calls skip it.
     */
    override fun showAlertDialog(message: String, resetToFirstPage: Boolean) {
        AlertDialog.Builder(requireActivity()).apply {
            setTitle("")
            setMessage(message)
            setPositiveButton(R.string.text_ok, DismissClickListener)
            setOnDismissListener {
                if (resetToFirstPage) {
                    val vehFrag = parentFragment as VehicleDetailsFragment?
                    vehFrag?.view?.findViewById<ViewPager>(ViewIds.view_pager)?.setCurrentItem(0, true)
                }
            }
        }
            .create()
            .show()
    }

    /**
     * When visible is true, date must be non-null, because the non-null assertion throws
     * otherwise; the text is the localized label, a space, then the date.
     */
    override fun showLastBackupDate(visible: Boolean, date: String?) {


        if (visible) {
            requireView().findViewById<LinearLayout>(ViewIds.layout_last_import).setVisible()
            requireView().findViewById<TextView>(ViewIds.tv_last_import).text =
                getString(R.string.last_import) + " " + date!!
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_last_import).setGone()

        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    private fun openFilePicker() {

        // The picker offers openable comma-separated text documents, and its result comes back
        // under request code 2011.
        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.type = "text/comma-separated-values"
        i.addCategory(Intent.CATEGORY_OPENABLE)

        startActivityForResult(Intent.createChooser(i, "Select file or dir"), 2011)
        activity?.setResult(Activity.RESULT_OK)
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked document is copied to a cache file on the main thread before importBackup
        // runs, with the import spinner position plus one as the format; a result with no URI
        // shows the generic error toast.
        if (requestCode == 2011 && resultCode == Activity.RESULT_OK) {
            data?.data?.let {

                presenter.importBackup(
                    requireView().findViewById<Spinner>(ViewIds.spinnerImport).selectedItemPosition + 1,
                    copyUriToTempFile(requireContext().contentResolver, it, requireContext().cacheDir)
                )
            } ?: run {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.all_some_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Result of the document creation started by startCreateDocument; only OK with a URI
        // writes, and cancel or no URI goes to the else branch.
        if (requestCode == 2013) {

            when {
                resultCode == Activity.RESULT_OK && data?.data != null -> {
                    // Writes the pending response body into the document chosen by the user
                    var inputStream: InputStream? = null
                    var outputStream: OutputStream? = null
                    var pfd: ParcelFileDescriptor? = null
                    try {
                        val buffer = ByteArray(4096)
                        // If importResponse is already null, the non-null assertion in the loop
                        // throws, and the catch shows the error toast.
                        inputStream = importResponse?.byteStream()


                        pfd =
                            context?.contentResolver?.openFileDescriptor(data.data!!, "w")

                        // If the descriptor cannot be opened this throws; the catch logs it and
                        // shows an error.
                        outputStream = FileOutputStream(pfd!!.fileDescriptor)

                        // Copies in 4096-byte chunks until read returns -1; a 10000-byte body is
                        // read as 4096, 4096 and 1808 bytes, then -1 ends the loop.
                        while (true) {
                            val read = inputStream!!.read(buffer)

                            if (read == -1)
                                break
                            outputStream.write(buffer, 0, read)
                        }
                        outputStream.flush()
                    } catch (e: Exception) {

                        e.printStackTrace()
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.all_some_error),
                            Toast.LENGTH_SHORT
                        ).show()

                    } finally {
                        // Runs whether the copy succeeded or failed, so the body is dropped and
                        // the input stream, output stream and descriptor are closed on both paths.
                        importResponse = null
                        inputStream?.close()
                        outputStream?.close()
                        pfd?.close()
                    }
                }

                else -> {
                    // The body was never read here, so it is closed before being dropped.
                    importResponse?.close()
                    importResponse = null
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.all_some_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }


    }


    /**
     * Copies the content behind uri into a new file in cacheDir and returns it; if openInputStream
     * gives null, the file is returned empty.
     */
    private fun copyUriToTempFile(contentResolver: ContentResolver, uri: Uri, cacheDir: File): File {
        val tempFile = File.createTempFile("prefix", "suffix", cacheDir)
        tempFile.outputStream().use { outputStream ->
            contentResolver.openInputStream(uri)?.use { it.copyTo(outputStream) }
        }
        return tempFile
    }


    /**
     * The body must be stored before the launch, because the request 2013 result reads it from
     * this field.
     */
    override fun startCreateDocument(intent: Intent, response: ResponseBody) {
        this.importResponse = response

        startActivityForResult(intent, 2013)
    }

    /**
     * Any current dialog is dismissed first, so at most one loading dialog is on screen, and show
     * false only hides it.
     */
    override fun showLoading(show: Boolean) {
        loadingDialog?.dismiss()
        if (show) {
            loadingDialog = LoadingDialog(requireContext()).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_vehicle_backup, container, false)
    }

    /**
     * A single shared listener for the OK button that only dismisses the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
