/*
 * Saves and deletes a vehicle's expense or income receipts through the app repository, and keeps a
 * local copy when the network call fails. saveReceipt prepares the data in a fixed order: it fills
 * in a default invoice item, decides the image upload or deletion, and flattens the items into
 * form fields. It then sends one of four calls, chosen by isExpense and by whether receiptId is
 * null. On success the matching garage car is re-synced and the dialog closes. On failure with a
 * carId, the receipt is written to the incomes store, a PendingRequest tagged with the operation
 * is queued, and a ChecklistHub event is posted.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.db.dao.getMileageUnits
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.InvoiceItem
import com.melvania.arba.api.models.Receipt
import com.melvania.arba.api.models.RepeatableExpenseRecord
import com.melvania.arba.api.models.SyncIncomesData
import com.melvania.arba.app.helpers.DatabaseHolder
import com.melvania.arba.db.dao.IncomesStore
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.ext.booleanToInt
import com.melvania.arba.vehicle_dsb.view.CloseableDialogView
import java.io.File
import java.util.Calendar
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Presenter behind a closeable dialog. Each public call shows progress first, and its network
 * callback ends by closing the view.
 */
class ExpensePresenter constructor(view: CloseableDialogView) : BasePresenter<CloseableDialogView>(view) {

    /**
     * Local database used by the failure fallbacks to store receipts and queue PendingRequest rows
     * for a later retry.
     */
    private val db: DatabaseHolder = App.getAppComponent().db()

    /**
     * Read once when the presenter is built. The fallbacks use it to attach a currency object to
     * the receipt by matching its currencyId.
     */
    private val currencies = App.getAppComponent().preferences().currencies
    /**
     * Read once from the catalog DAO when the presenter is built. The create fallbacks use it to
     * turn the car's mileage_unit_id into a symbol for the local row.
     */
    private val mileageUnits = db.catalogDao().getMileageUnits()

    /**
     * No setup is needed; all work starts from saveReceipt and deleteReceipt.
     */
    override fun init() {

    }

    /**
     * Creates the record when receiptId is null and updates it otherwise. isExpense picks the
     * expense or the income endpoints. If receipt is null, no request is sent at all, so the
     * progress shown on entry is never closed by a callback. Optional arguments that are null are
     * passed through as null.
     */
    fun saveReceipt(isExpense: Boolean, carId: Int?, calendar: Calendar, receiptId: Int?, receipt: Receipt?, mileage: Int?, imagePath: String?, imageFile: ByteArray?, notes: String, drivingBudgetId: Int?, drivingLocationId: Int?, incomesTypeId: Int?, deletedItems: ArrayList<InvoiceItem>, isRepeatable: Boolean?, repeatIntervalUnit: String?, repeatInterval: Int?, isPaid: Boolean?) {
        view.showProgress()
        // One formatted date string is used in both the request and the offline copy, so both
        // carry the same operation date.
        val dateString = DateTimeUtils.formatUtcCalendar(calendar, null)

        val invoiceItems = receipt?.invoiceItems
        // A receipt with an empty item list gets one item carrying its totalSum and category. The
        // item is added to the receipt's own list, so the offline fallback later sees it too. For
        // example, totalSum 50.0 with no items becomes one item of amount 50.0, and the later
        // re-sum gives 50.0 again. A null list is left as it is.
        if (invoiceItems != null && invoiceItems.isEmpty()) {
            val item = InvoiceItem().apply {
                amount = receipt?.totalSum ?: 0.0
                category = receipt?.category
            }
            invoiceItems.add(item)
        }

        // imageBodyOrNull stays null unless a new upload is needed. deleteImage stays null unless
        // an existing image was removed.
        var imageBodyOrNull: RequestBody? = null
        var deleteImage: Int? = null
        // A cleared path on a receipt that had an image sets deleteImage to 0, and no body is
        // built. A cleared path on a receipt with no image sends neither.
        if (imagePath == null) {
            if (receipt?.image != null) {
                deleteImage = 0
            }
        } else if (imagePath == receipt?.image) {
            if (imageFile != null) {
                imageBodyOrNull = RequestBody.create(MediaType.parse("image/*"), imageFile)
            }
        } else {
            // A different path, including any path when the receipt is null, means a new image:
            // the file is compressed and its bytes are uploaded.
            imageBodyOrNull = RequestBody.create(MediaType.parse("image/*"), ImageUtils.compressFile(File(imagePath)).toByteArray())
        }

        // Invoice items
        val itemsMap = hashMapOf<String, Any>()
        // Indexes count only non-null items, so the keys stay contiguous. For example, items [A,
        // null, B] produce items[0] for A and items[1] for B. A name is added only if it is not
        // blank.
        invoiceItems?.filterNotNull()?.forEachIndexed { index, it ->
            it.name?.takeIf { n -> n.isNotBlank() }?.let { itemsMap["items[$index][name]"] = it }
            // Expenses send qty as it is stored, while incomes truncate it to an integer. For
            // example, qty 2.5 is sent as "2.5" for an expense and "2" for an income.
            itemsMap["items[$index][qty]"] = if (isExpense) it.qty.toString() else it.qty.toInt().toString()
            itemsMap["items[$index][price]"] = it.price.toString()
            itemsMap["items[$index][amount]"] = it.amount.toString()
            // The category_id and id fields appear only when the item has them, so new items are
            // sent without an id.
            it.category?.let { cat -> itemsMap["items[$index][category_id]"] = cat.id }
            it.id?.let { ii -> itemsMap["items[$index][id]"] = ii }
        }
        // Indexes follow positions in deletedItems, and entries without an id are skipped, which
        // can leave gaps. For example, [no id, id 7] yields only items_delete[1][id] = 7.
        deletedItems.forEachIndexed { index, invoiceItem ->
            invoiceItem.id?.let { itemsMap["items_delete[$index][id]"] = it }
        }

        // Taken from the car's live model, if it has a value yet. It is null when carId is null or
        // the model has not loaded, and it is sent as null in that case.
        val mileageUnitId = GarageRepository.getCarModelLive(carId)?.value?.car?.mileage_unit_id
        if (isExpense) {
            if (receiptId == null) {
                receipt?.let {
                    App.getAppComponent().repository().createExpense(carId,
                            imageBodyOrNull,
                            it.currencyId,
                            mileage,
                            mileageUnitId,
                            dateString,
                            it.userId,
                            it.vehicleId,
                            it.dsb?.id,
                            it.totalSum,
                            drivingBudgetId,
                            drivingLocationId,
                            notes,
                            it.category?.id ?: 18,
                            isRepeatable?.booleanToInt(),
                            repeatIntervalUnit,
                            repeatInterval,
                            itemsMap).enqueue(object : ArbaCallback<Receipt>(view) {

                        // A null body returns at once, so the car is not synced and the view is
                        // not closed here.
                        override fun onResponse(t: Response<Receipt>?) {
                            if (t?.body() == null) return
                            // Cars are synced only when the loaded garage contains carId.
                            GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                            // Closing the dialog ends the create flow after a successful save.
                            view.close()
                        }

                        // Every create failure ends up here. Progress is hidden only if it is
                        // still shown, so a second hide is never attempted.
                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            if (view.isProgressShown()) {
                                view.hideProgress()
                            }

                            // A carId is required, because the queued PendingRequest stores it as
                            // a Long. Without one, the user only sees a generic error.
                            if (carId != null) {
                                val newItems = 1
                                // The new local row id is one more than getLastId. The same id is
                                // later stored in the PendingRequest so the queued add can find
                                // this row.
                                val id = db.incomesDao().getLastId() + newItems
                                val isRepeatableInt = isRepeatable?.booleanToInt()
                                val syncData = SyncIncomesData(
                                        operationDate = dateString,
                                        isRepeatable = isRepeatableInt,
                                        repeatIntervalUnit = repeatIntervalUnit,
                                        repeatInterval = repeatInterval,
                                        imagePath = imagePath,
                                        imageFile = imageFile,

                                        deleteImage = deleteImage
                                )
                                // The fallback reuses the caller's receipt object, captured by the
                                // outer let, and writes the dialog's values into it before
                                // converting it to a local row.
                                it.apply {
                                    this.notes = notes
                                    this.mileage = mileage
                                    this.drivingLocationId = drivingLocationId
                                    this.drivingBudgetId = drivingBudgetId
                                    // The total is recomputed from the item amounts, so it can
                                    // differ from the totalSum sent in the request. With no items
                                    // list it becomes 0.0.
                                    this.totalSum = this.invoiceItems?.sumByDouble { item -> item.amount } ?: 0.0
                                    // The currency is null when no loaded currency has this
                                    // currencyId.
                                    this.currency = currencies.firstOrNull { c -> c.id == this.currencyId }
                                }
                                val car = GarageRepository.garageResponse?.carsList?.firstOrNull { c -> c.id == carId }
                                // The symbol is null when the car is not in the loaded garage or
                                // its unit id is not in mileageUnits.
                                val mileageUnitSymbol = car?.let { c -> mileageUnits.firstOrNull { m -> m.id == c.mileage_unit_id }?.symbol }
                                // Item ids start one past the largest id returned by getAll. For
                                // example, a highest stored id of 10 gives items 11, 12 and so on,
                                // and an empty store gives 1, 2 and so on.
                                var currentItemId = db.incomesDao().getAll().maxOfOrNull { ic -> ic.id } ?: 0
                                ++currentItemId
                                // currentItemId++ assigns the current value and then increments
                                // it, so each item gets a distinct id.
                                it.invoiceItems?.forEach { ic -> ic.id = currentItemId++ }
                                // A repeatable record is attached only when all three repeat
                                // settings are present. Otherwise the receipt keeps whatever
                                // record it already had.
                                if (isRepeatable == true && repeatIntervalUnit != null && repeatInterval != null) {
                                    it.repeatableRecord = RepeatableExpenseRecord(
                                            null,
                                            null,
                                            repeatIntervalUnit,
                                            repeatInterval,
                                            isRepeatable.booleanToInt()
                                    )
                                }

                                // сохраняем рецепт в локальное хранилище
                                db.incomesDao().insert(listOf(it.toIncomesModel(id, dateString, syncData, false, mileageUnitSymbol, mileageUnitId)))
                                // The "EXPENSE_ADD" tag plus the local row id and the car id form
                                // the queued request that the sync code replays later.
                                db.requestsDao().insert(PendingRequest(null, "EXPENSE_ADD", id.toLong(), carId.toLong()))
                                // Subscribers are told that local data changed, so they can
                                // refresh from the store.
                                EventBus.getDefault().post(ChecklistHub())
                                view.close()
                            } else {
                                // With no carId nothing is stored offline, and the dialog closes
                                // after the error toast.
                                App.getAppComponent().toaster().show(R.string.all_some_error)
                                view.close()
                            }
                        }
                    })
                }
            } else {
                receipt?.let {
                    // Unlike the create call, this passes receiptId, deleteImage, isPaid and the
                    // method string "patch". It uses the same items map, which includes the
                    // items_delete entries.
                    App.getAppComponent().repository().updateExpense(
                            carId,
                            receiptId,
                            imageBodyOrNull,
                            deleteImage,
                            it.currencyId,
                            mileage,
                            mileageUnitId,
                            dateString,
                            it.userId,
                            it.vehicleId,
                            it.dsb?.id,
                            it.totalSum,
                            drivingBudgetId,
                            drivingLocationId,
                            notes,
                            it.category?.id ?: 18,
                            isRepeatable?.booleanToInt(),
                            repeatIntervalUnit,
                            repeatInterval,
                            isPaid?.booleanToInt(),
                            itemsMap,
                            "patch"
                    ).enqueue(object : ArbaCallback<Receipt>(view) {

                        // Same success handling as the create path: a null body returns without
                        // closing, otherwise the matching car is synced.
                        override fun onResponse(t: Response<Receipt>?) {
                            if (t?.body() == null) return
                            GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                            view.close()
                        }

                        // Update failure mirrors the create fallback, but it keeps the existing
                        // receiptId and does not renumber invoice items.
                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            if (view.isProgressShown()) {
                                view.hideProgress()
                            }

                            if (carId != null) {
                                // The ids of the deleted items are kept with the sync data;
                                // entries without an id map to null. The method is marked "patch".
                                val syncData = SyncIncomesData(
                                        operationDate = dateString,
                                        isRepeatable = isRepeatable?.booleanToInt(),
                                        repeatIntervalUnit = repeatIntervalUnit,
                                        repeatInterval = repeatInterval,
                                        isPaid = isPaid?.booleanToInt(),
                                        method = "patch",
                                        imageFile = imageFile,
                                        imagePath = imagePath,
                                        deleteImage = deleteImage,
                                        collectDelInvoiceItems = deletedItems.map { di -> di.id })
                                // Applies the same field overwrites and total re-sum as the create
                                // fallback.
                                it.apply {
                                    this.notes = notes
                                    this.mileage = mileage
                                    this.drivingLocationId = drivingLocationId
                                    this.drivingBudgetId = drivingBudgetId
                                    this.totalSum = this.invoiceItems?.sumByDouble { item -> item.amount } ?: 0.0
                                    this.currency = currencies.firstOrNull { c -> c.id == this.currencyId }
                                }
                                // The repeatable record is rebuilt under the same three-part
                                // condition as on create.
                                if (isRepeatable == true && repeatIntervalUnit != null && repeatInterval != null) {
                                    it.repeatableRecord = RepeatableExpenseRecord(
                                            null,
                                            null,
                                            repeatIntervalUnit,
                                            repeatInterval,
                                            isRepeatable.booleanToInt()
                                    )
                                }

                                // сохраняем рецепт в локальное хранилище
                                db.incomesDao().insert(listOf(it.toIncomesModel(null, dateString, syncData, false, null, mileageUnitId)))
                                // The update is queued under receiptId rather than a new local id.
                                // The row above is inserted with a null id and a null mileage
                                // symbol.
                                db.requestsDao().insert(PendingRequest(null, "EXPENSE_EDIT", receiptId.toLong(), carId.toLong()))

                                // Posted only after the row and the request are both stored, so
                                // listeners read the updated data.
                                EventBus.getDefault().post(ChecklistHub())
                                view.close()
                            } else {
                                App.getAppComponent().toaster().show(R.string.all_some_error)
                                view.close()
                            }
                        }
                    })
                }
            }
        } else {
            if (receiptId == null) {
                receipt?.let {
                    // The income create call sends null in the slot where the expense call sends
                    // totalSum, and incomesTypeId where the expense call sends a category. It has
                    // no repeat or isPaid arguments.
                    App.getAppComponent().repository().createIncome(carId,
                            imageBodyOrNull,
                            it.currencyId,
                            mileage,
                            mileageUnitId,
                            dateString,
                            it.userId,
                            it.vehicleId,
                            it.dsb?.id,
                            null,
                            drivingBudgetId,
                            drivingLocationId,
                            notes,
                            incomesTypeId,
                            itemsMap).enqueue(object : ArbaCallback<Receipt>(view) {

                        // Returns early on a null body. Otherwise it syncs the matching car and
                        // closes.
                        override fun onResponse(t: Response<Receipt>?) {
                            if (t?.body() == null) return
                            GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                            view.close()
                        }

                        // The income create fallback stores the row but, unlike the expense
                        // fallback, does not renumber invoice items or attach a repeatable record.
                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            if (view.isProgressShown()) {
                                view.hideProgress()
                            }

                            if (carId != null) {
                                val newItems = 1
                                // The new local id is the store's last id plus one, the same rule
                                // the expense create path uses.
                                val id = db.incomesDao().getLastId() + newItems
                                // This sync data is marked "patch" even though it records an add,
                                // and it carries incomesTypeId for the later replay.
                                val syncData = SyncIncomesData(
                                        operationDate = dateString,
                                        method = "patch",
                                        imageFile = imageFile,
                                        imagePath = imagePath,
                                        deleteImage = deleteImage,
                                        incomesTypeId = incomesTypeId)
                                // Overwrites the notes, mileage, location, budget, total and
                                // currency, as the other fallbacks do.
                                it.apply {
                                    this.notes = notes
                                    this.mileage = mileage
                                    this.drivingLocationId = drivingLocationId
                                    this.drivingBudgetId = drivingBudgetId
                                    this.totalSum = this.invoiceItems?.sumByDouble { item -> item.amount } ?: 0.0
                                    this.currency = currencies.firstOrNull { c -> c.id == this.currencyId }
                                }
                                val car = GarageRepository.garageResponse?.carsList?.firstOrNull { c -> c.id == carId }
                                // Resolves the symbol the same way as the expense create fallback,
                                // and it is null if the car or unit is unknown.
                                val mileageUnitSymbol = car?.let { c -> mileageUnits.firstOrNull { m -> m.id == c.mileage_unit_id }?.symbol }

                                // сохраняем рецепт в локальное хранилище
                                db.incomesDao().insert(listOf(it.toIncomesModel(id, dateString, syncData, true, mileageUnitSymbol, mileageUnitId)))
                                // Queued as "INCOMES_ADD" with the local id, so the replay finds
                                // the row inserted just above.
                                db.requestsDao().insert(PendingRequest(null, "INCOMES_ADD", id.toLong(), carId.toLong()))
                                EventBus.getDefault().post(ChecklistHub())
                                view.close()
                            } else {
                                App.getAppComponent().toaster().show(R.string.all_some_error)
                                view.close()
                            }
                        }
                    })
                }
            } else {
                receipt?.let {
                    // Sends the income update with deleteImage, the items map including deletions,
                    // and the method string "patch". It has no isPaid argument.
                    App.getAppComponent().repository().updateIncome(
                            carId,
                            receiptId,
                            imageBodyOrNull,
                            deleteImage,
                            it.currencyId,
                            mileage,
                            mileageUnitId,
                            dateString,
                            it.userId,
                            it.vehicleId,
                            it.dsb?.id,
                            null,
                            drivingBudgetId,
                            drivingLocationId,
                            notes,
                            incomesTypeId,
                            itemsMap,
                            "patch"
                    ).enqueue(object : ArbaCallback<Receipt>(view) {

                        // Same success handling as the other three requests.
                        override fun onResponse(t: Response<Receipt>?) {
                            if (t?.body() == null) return
                            GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                            view.close()
                        }

                        // Fallback for a failed income update, keyed by receiptId and with no
                        // renumbering.
                        override fun onFailure(call: Call<Receipt>, t: Throwable) {
                            if (view.isProgressShown()) {
                                view.hideProgress()
                            }

                            if (carId != null) {
                                // Records the deleted item ids and incomesTypeId so the queued
                                // edit can reproduce the full change.
                                val syncData = SyncIncomesData(
                                        operationDate = dateString,
                                        method = "patch",
                                        collectDelInvoiceItems = deletedItems.map { di -> di.id },
                                        imageFile = imageFile,
                                        imagePath = imagePath,
                                        deleteImage = deleteImage,
                                        incomesTypeId = incomesTypeId)
                                // Applies the same receipt overwrites as the other fallbacks
                                // before conversion.
                                it.apply {
                                    this.notes = notes
                                    this.mileage = mileage
                                    this.drivingLocationId = drivingLocationId
                                    this.drivingBudgetId = drivingBudgetId
                                    this.totalSum = this.invoiceItems?.sumByDouble { item -> item.amount } ?: 0.0
                                    this.currency = currencies.firstOrNull { c -> c.id == this.currencyId }
                                }

                                // сохраняем рецепт в локальное хранилище
                                db.incomesDao().insert(listOf(it.toIncomesModel(null, dateString, syncData, true, null, mileageUnitId)))
                                // Queued as "INCOMES_EDIT" under the existing receiptId, matching
                                // the row written above with a null id.
                                db.requestsDao().insert(PendingRequest(null, "INCOMES_EDIT", receiptId.toLong(), carId.toLong()))
                                EventBus.getDefault().post(ChecklistHub())
                                view.close()
                            } else {
                                App.getAppComponent().toaster().show(R.string.all_some_error)
                                view.close()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Reads the stored row by id and converts it to a Receipt. It returns null when no such row
     * exists.
     */
    fun findIncomeReceipt(receiptId: Int) = App.getAppComponent().db()
            .incomesDao().getById(receiptId)?.toReceipt()

    /**
     * Deletes on the server. If the call fails and both ids are known, it removes the local row
     * instead and queues a removal to replay later.
     */
    fun deleteReceipt(isExpense: Boolean, carId: Int?, receiptId: Int?) {
        view.showProgress()
        if (isExpense) {
            App.getAppComponent().repository().deleteExpense(carId, receiptId).enqueue(object : ArbaCallback<Receipt>(view) {
                // The response body is not checked. Any response counts as a successful deletion.
                override fun onResponse(t: Response<Receipt>?) {
                    // The response body is not checked; the car is synced only if the garage holds it.
                    GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                    App.getAppComponent().toaster().show(R.string.successfully_deleted)
                    view.close()
                }

                // ArbaCallback's own failure handling runs first, then the offline fallback.
                override fun onFailure(call: Call<Receipt>, t: Throwable) {
                    super.onFailure(call, t)
                    // Both ids are needed, to delete the local row and to build the
                    // PendingRequest. Without them only the generic error is shown.
                    if (receiptId == null || carId == null) {
                        App.getAppComponent().toaster().show(R.string.all_some_error)
                        view.close()
                    } else {
                        // The local row goes away at once, and the user sees the same success
                        // toast as for an online delete.
                        db.incomesDao().delete(receiptId)
                        db.requestsDao().insert(PendingRequest(null, "EXPENSE_REMOVAL", receiptId.toLong(), carId.toLong()))
                        App.getAppComponent().toaster().show(R.string.successfully_deleted)
                        EventBus.getDefault().post(ChecklistHub())
                        view.close()
                    }
                }
            })
        } else {
            // Same flow as the expense delete, but using the income endpoint and the
            // "INCOMES_REMOVAL" tag.
            App.getAppComponent().repository().deleteIncome(carId, receiptId).enqueue(object : ArbaCallback<Receipt>(view) {
                override fun onResponse(t: Response<Receipt>?) {
                    GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.let { App.getAppComponent().syncManager().syncCars(listOf(it)) }
                    App.getAppComponent().toaster().show(R.string.successfully_deleted)
                    view.close()
                }

                override fun onFailure(call: Call<Receipt>, t: Throwable) {
                    // Delegates to ArbaCallback first, as the expense branch does.
                    super.onFailure(call, t)
                    if (receiptId == null || carId == null) {
                        App.getAppComponent().toaster().show(R.string.all_some_error)
                        view.close()
                    } else {
                        // Removes the local row and queues its removal under receiptId, keyed to
                        // the car.
                        db.incomesDao().delete(receiptId)
                        db.requestsDao().insert(PendingRequest(null, "INCOMES_REMOVAL", receiptId.toLong(), carId.toLong()))
                        App.getAppComponent().toaster().show(R.string.successfully_deleted)
                        EventBus.getDefault().post(ChecklistHub())
                        view.close()
                    }
                }
            })
        }
    }
}

// The incomes store's getCount reads MAX(id), the last local id; setItems inserts or replaces.
private fun IncomesStore.getLastId() = getCount()
/**
 * Takes the full converted list, and the fallbacks above always pass exactly one row.
 */
private fun IncomesStore.insert(items: List<com.melvania.arba.api.models.IncomesModelItem>) = setItems(items)
