/*
 * Drives the backup screen for one vehicle, calling the app's API and passing results to a
 * BackupView. On first attach, and only when a network is available, it fetches the import and
 * export formats. The other operations are started by the view and stop the view's spinner once a
 * reply arrives. lastRecordId links loadLastRecord to deleteLastRecord.
 * GarageRepository.garageResponse, filled by loadGarage, is where importBackup and exportBackup
 * look up this vehicle. A successful import resyncs the vehicle's timeline and then posts true to
 * importDone.
 */
package com.melvania.arba.new_pack.backup

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.melvania.arba.App
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.LocaleFormatter
import java.io.File
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BackupPresenter(private val vehicleId: Int) : MvpPresenter<BackupView>() {

    private fun view() = viewState



    /**
     * This is set only by a successful loadLastRecord and is sent as-is by deleteLastRecord, so
     * it is null until a record has been loaded.
     */
    private var lastRecordId: Long? = null
    /**
     * Set to true only after a successful import has finished resyncing the vehicle, and never set
     * to false here.
     */
    val importDone = MutableLiveData<Boolean>()
    /**
     * Refreshes vehicle timelines after the garage loads and after an import.
     */
    private val carStore = App.getAppComponent().vehicleSyncManager()


    /**
     * If there is no connection at first attach, the view must call loadImportExportFormats itself
     * to get the lists.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (App.isNetworkConnected()) {
            loadImportExportFormats()
        }
    }

    /**
     * Both requests use the saved language code and run independently, so the two lists can arrive
     * in either order.
     */
    fun loadImportExportFormats() {
        val lang = App.getAppComponent().preferences().getLangCode()
        App.getAppComponent().api().getImportFormats(lang).enqueueMvp(this, {
            view().showImportFormats(it.body() ?: emptyList()) //in case it was null
        })
        App.getAppComponent().api().getExportFormats(lang).enqueueMvp(this, {
            view().showExportFormats(it.body() ?: emptyList())  //in case it was null
        })
    }

    /**
     * When a garage arrives, the sync callback clears the spinner; when the body is empty or the
     * request fails, it is cleared directly.
     */
    fun loadGarage(){
        view().showLoading(true)
        App.getAppComponent().api().getGarage().enqueueMvp(this, {
            val garage = it.body()
            if (garage != null){
                // Kept in memory so that importBackup and exportBackup can find this vehicle by
                // id.
                GarageRepository.garageResponse = garage

                carStore.syncVehicleTimelines(garage.carsList, true) { view().showLoading(false) }

                // The garage is only saved, and its currency and mileage preferences copied, when
                // it has a username.
                if (garage?.username != null) {
                    val db = App.getAppComponent().db()

                    db.garageStore.saveGarage(garage)


                    if (garage.currencyId != null) {
                        App.getAppComponent().preferences().setCurrencyId(garage.currencyId)
                    }

                    if (garage.milleage != null) {
                        App.getAppComponent().preferences().setMileageType(garage.milleage)

                    }


                }
            }else{
                view().showLoading(false)
            }
        }, {
            view().showLoading(false)
        })
    }

    /**
     * Does not show the spinner itself, but hides it on every reply; on success it stores the
     * record id and shows the backup time.
     */
    fun loadLastRecord(){
        App.getAppComponent().api().getLastRecord(vehicleId.toLong()).enqueueMvp(this, {
            if (it.isSuccessful() && it.body()?.created_at != null) {
                val calendar = Calendar.getInstance()

                // The server timestamp must match this pattern, or parse throws inside the
                // callback.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                calendar.time = format.parse(it.body()!!.created_at!!)!!

                // The output has an unpadded day, the full month name, the year and 24-hour time.
                val desiredFormatInRussianCase = SimpleDateFormat("d MMMM yyyy, HH:mm:ss", Locale.getDefault())

                // Matches only a plain ru locale with no country, so ru_RU keeps the standard
                // month names.
                if (Locale.getDefault() == Locale("ru")) {

                    val rLocale = Locale("ru")

                    // Nominative month names instead of the default genitive forms
                    val russianNominative = arrayOf("Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "декабрь")

                    val dfs  = DateFormatSymbols.getInstance(rLocale)
                    // MMMM now prints these twelve strings, with index 0 for January.
                    dfs.months = russianNominative

                    desiredFormatInRussianCase.dateFormatSymbols = dfs
                }

                // The id is forced non-null, so a body with created_at but no id throws here.
                lastRecordId = it.body()!!.id!!.toLong()
                view().showLastBackupDate(true, desiredFormatInRussianCase.format(calendar.time))
            }
            view().showLoading(false)
        }, {
            view().showLoading(false)
        })
    }

    /**
     * The date is hidden only when the server reports success; an unsuccessful HTTP status just
     * stops the spinner.
     */
    fun deleteLastRecord(){
        view().showLoading(true)
        App.getAppComponent().api().deleteLastRecord(vehicleId.toLong(), lastRecordId).enqueueMvp(this, {
            if (it.isSuccessful()) {
                if (it.body()?.success == true){
                    view().showLastBackupDate(false, null)
                }else{
                    view().showAlertDialog(it?.body()?.errors?.firstOrNull().toString(), false)
                }
            }

            view().showLoading(false)
        }, {
            view().showLoading(false)

        })
    }

    /**
     * Uploads the file as the multipart part "import_file" with a CSV media type, and sends the
     * chosen format id with it.
     */
    fun importBackup(format: Int, file: File) {
        view().showLoading(true)

        val requestBodyMultiPart = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("import_file", file.name, RequestBody.create(MediaType.parse("text/comma-separated-values"), file))
                .build()

        App.getAppComponent().api().importBackupFile(vehicleId.toLong(), requestBodyMultiPart, format).enqueueMvp(this, {
            if (it.isSuccessful() && it.body()?.success == true) {

                // If the vehicle is not in the cached garage, the spinner stops and neither a
                // dialog nor importDone is posted.
                GarageRepository.garageResponse?.carsList?.find { it.id == getVehicleId() }?.let { model ->
                    carStore.syncVehicleTimelines(listOf(model), true) {
                        // The success message and importDone come only after the resync completes.
                        view().showAlertDialog(it?.body()?.message.toString(), true)
                        importDone.setValue(true)
                    }
                } ?: run {
                    view().showLoading(false)
                }



            } else {
                // Covers both failed HTTP statuses and replies whose success is not true.
                view().showLoading(false)
                view().showAlertDialog(it?.body()?.errors?.firstOrNull().toString(), false)
            }


        }, {
            view().showLoading(false)
        })
    }

    /**
     * The context is used only for the error string; the downloaded body goes to the view with a
     * create-document intent that suggests a file name.
     */
    fun exportBackup(context: Context, format: Int) {
        view().showLoading(true)

        App.getAppComponent().api().exportBackupFile(vehicleId.toLong(), format).enqueueMvp(this) {
           try {
               // The vehicle name is transliterated and its spaces are replaced with underscores.
               val licensePlate = GarageRepository.garageResponse?.carsList?.find { it.id == getVehicleId() }?.name?.let {
                         LocaleFormatter.helper.transliterate(it)?.replace(" ", "_")
               }

               val calendar = Calendar.getInstance()
               // Uses only digits, dashes and an underscore, so it fits in a file name.
               val dateTimeForFileName = DateTimeUtils.formatCalendar(calendar, "yyyy-MM-dd_HH-mm-ss")


               val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                   addCategory(Intent.CATEGORY_OPENABLE)
                   type = "text/comma-separated-values"
                   putExtra(Intent.EXTRA_TITLE, "garagelog_app_${licensePlate}_backup_$dateTimeForFileName.csv")
               }


               // The body is forced non-null; an empty body throws and is caught below, which
               // shows the generic error.
               view().startCreateDocument(intent, it.body()!!)
           }catch (ex: Exception){
               ex.printStackTrace()
               view().showAlertDialog(context.getString(com.melvania.arba.R.string.all_some_error), false)
           }finally {
               // Runs on both the success and the exception paths, so the spinner clears once a
               // response arrives.
               view().showLoading(false)

           }
        }
    }

    /**
     * Returns the constructor's id, which is also used to match cars in the cached garage.
     */
    fun getVehicleId(): Int {
        return vehicleId
    }
}
