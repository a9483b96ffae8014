/*
 * Sends data changes that were queued locally while offline to the server, one request per queued
 * entry. processQueue loads every PendingRequest and picks a branch by its requestKey. Most
 * branches read the matching local record by the id held in createdAt and enqueue the matching
 * Repository call, and an entry whose local record is gone is dropped without a request. Each
 * asynchronous result goes through completeOrRetry or retryOrDelete, which delete the entry or
 * raise its retry count, while a done counter shared by the loop and all callbacks decides when
 * the syncing flag is cleared and the listener is told the pass has ended. The injected fields are
 * set in init, before any method can run.
 */
package com.melvania.arba.new_pack.sync

import com.melvania.arba.App
import com.melvania.arba.api.Repository
import com.melvania.arba.api.models.ChecklistCompleteResponse
import com.melvania.arba.api.models.InvoiceItem
import com.melvania.arba.api.models.Receipt
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.ChecklistResponse
import com.melvania.arba.api.responses.TimelineMileageEditResponse
import com.melvania.arba.app.helpers.DatabaseHolder
import com.melvania.arba.db.dao.PendingRequestStore
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.ext.booleanToInt
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.HashMap

class OfflineSyncManager {

    /**
     * Both fields are lateinit and filled by the injectAppConfig call in init; reading either
     * before that would throw UninitializedPropertyAccessException.
     */
    lateinit var repository: Repository
    /**
     * processQueue reads checklistReminderStore, mileageTimelineStore, incomesStore and
     * fuellingStore through this holder, so each request is rebuilt from the local row as it is
     * when the pass runs.
     */
    lateinit var database: DatabaseHolder

    /**
     * Set to true at the start of processQueue and reset only on a finishing path that sees done
     * equal to the number of loaded entries, so it stays true while callbacks are still
     * outstanding.
     */
    private var syncing = false

    init {
        App.getComponent().injectAppConfig(this)
    }

    /**
     * Notified through onComplete when a pass has counted every loaded entry as handled, whether
     * that entry was sent, kept for a retry or dropped.
     */
    interface SyncCompleteListener {
        fun onComplete()
    }

    /**
     * Exposes the syncing flag, so a caller can tell whether the current pass has finished
     * counting its entries.
     */
    fun isRunning() = syncing

    /**
     * Returns as soon as every call is enqueued; the work is asynchronous. Completion is signalled
     * either right after the loop or later from the callback that brings done up to the entry
     * count. A null listener means the pass only updates the queue.
     */
    fun processQueue(listener: SyncCompleteListener?) {
        syncing = true
        // The queue store comes from the component's db() rather than from the injected holder,
        // and this same dao is handed to every helper that deletes or updates entries.
        val dao = App.getComponent().db().pendingRequestStore
        // Read once per pass. Its size is the total that every completion check compares against,
        // so entries stored after this read are not part of the pass.
        val pending = dao.getAll()
        // Captured by every callback below. Each entry adds exactly one, either in the loop when
        // it is dropped or inside its callback, so done equals pending.size only once every entry
        // is handled. With three entries where one local row is missing, done is 1 after the loop
        // and reaches 3 in the second callback to arrive.
        var done = 0

        for (p in pending) {
            // createdAt, converted to Int, serves as the record id for local lookups and removals,
            // while updatedAt is passed as the first server argument in many branches.
            when (p.requestKey) {
                "REMINDER_ADD" -> {
                    // The reminder is read again at send time, so the request carries the row's
                    // current values.
                    val checklist = database.checklistReminderStore.getById(p.createdAt.toInt())
                    // With no local row there is nothing to send, so the entry is removed and
                    // counted, letting the completion check still reach the total.
                    if (checklist == null) {
                        dao.delete(p)
                        done++
                        continue
                    }
                    // Dates are cut from date-time to date-only form, a checkpoint of -1 is sent
                    // as null and a null isRepeatable is sent as 0.
                    App.getComponent().repository().createVehicleChecklist(
                        p.updatedAt.toInt(),
                        checklist.name,
                        checklist.currentValue,
                        DateUtils2.reformatDate(checklist.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", false),
                        checklist.checkpoint?.takeIf { it != -1 },
                        checklist.checkpointDate?.let { DateUtils2.reformatDate(it, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", false) },
                        checklist.period,
                        checklist.interval,
                        checklist.isRepeatable ?: 0,
                        checklist.notes,
                        checklist.first_notice_days,
                        checklist.first_notice_distance,
                        checklist.checklistTypeId
                    ).enqueue(object : Callback<ChecklistResponse> {
                        // done is raised before the helper runs, so the helper's comparison
                        // already includes this entry.
                        override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<ChecklistResponse>, response: Response<ChecklistResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "REMINDER_EDIT" -> {
                    val checklist = database.checklistReminderStore.getById(p.createdAt.toInt())
                    if (checklist == null) {
                        dao.delete(p)
                        done++
                        continue
                    }
                    // Unlike the add branch, createdAt goes first and updatedAt second; the
                    // remaining fields are formatted the same way.
                    App.getComponent().repository().updateVehicleChecklist(
                        p.createdAt.toInt(),
                        p.updatedAt.toInt(),
                        checklist.name,
                        checklist.currentValue,
                        DateUtils2.reformatDate(checklist.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", false),
                        checklist.checkpoint?.takeIf { it != -1 },
                        checklist.checkpointDate?.let { DateUtils2.reformatDate(it, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", false) },
                        checklist.period,
                        checklist.interval,
                        checklist.isRepeatable ?: 0,
                        checklist.notes,
                        checklist.first_notice_days,
                        checklist.first_notice_distance,
                        checklist.checklistTypeId
                    ).enqueue(object : Callback<ChecklistResponse> {
                        override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<ChecklistResponse>, response: Response<ChecklistResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "REMINDER_COMPLETION" -> {
                    val checklist = database.checklistReminderStore.getById(p.createdAt.toInt())
                    if (checklist == null) {
                        dao.delete(p)
                        done++
                        continue
                    }
                    // The server id comes from the stored reminder rather than from the queue
                    // entry, and the !! requires that id to be set.
                    App.getComponent().repository().completeVehicleChecklist(
                        checklist.id!!,
                        checklist.completedOn,
                        DateUtils2.reformatDate(checklist.completedAt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", false),
                        checklist.progressByPeriod,
                        checklist.progressByMileage
                    ).enqueue(object : Callback<ChecklistCompleteResponse> {
                        override fun onFailure(call: Call<ChecklistCompleteResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<ChecklistCompleteResponse>, response: Response<ChecklistCompleteResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "REMINDER_REMOVAL" -> {
                    // No local row is needed: createdAt alone is the id sent to the server, so
                    // this entry is sent even after the reminder has been removed locally.
                    App.getComponent().repository()
                        .deleteVehicleChecklistItem(p.createdAt.toInt())
                        .enqueue(object : Callback<ChecklistResponse> {
                            override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                            override fun onResponse(call: Call<ChecklistResponse>, response: Response<ChecklistResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                        })
                }

                // ── Mileage ──────────────────────────────────────────────────────────

                "MILEAGE_ADD" -> {
                    val mileage = database.mileageTimelineStore.getById(p.createdAt.toInt())
                    if (mileage == null) {
                        dao.delete(p)
                        done++
                        continue
                    }
                    // value and notes are asserted non-null, and datetime is passed as stored,
                    // without the date reformatting used by the reminder branches.
                    App.getComponent().repository().createOrUpdateVehicleMileage(
                        p.updatedAt.toInt(),
                        mileage.value!!,
                        mileage.datetime,
                        mileage.notes!!
                    ).enqueue(object : Callback<TimelineMileageEditResponse> {
                        override fun onFailure(call: Call<TimelineMileageEditResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<TimelineMileageEditResponse>, response: Response<TimelineMileageEditResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "MILEAGE_EDIT" -> {
                    val mileage = database.mileageTimelineStore.getById(p.createdAt.toInt())
                    if (mileage == null) {
                        dao.delete(p)
                        done++
                        continue
                    }
                    // The server id is taken from the stored mileage row, not from createdAt.
                    App.getComponent().repository().editVehicleChecklistItemMileage(
                        mileage.id!!,
                        mileage.value!!,
                        mileage.datetime,
                        mileage.notes!!
                    ).enqueue(object : Callback<TimelineMileageEditResponse> {
                        override fun onFailure(call: Call<TimelineMileageEditResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<TimelineMileageEditResponse>, response: Response<TimelineMileageEditResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "MILEAGE_REMOVAL" -> {
                    // As with reminder removal, there is no local lookup, and createdAt alone
                    // identifies what is deleted.
                    App.getComponent().repository()
                        .deleteVehicleChecklistItemMileage(p.createdAt.toInt())
                        .enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                        })
                }

                // ── Expenses ─────────────────────────────────────────────────────────

                "EXPENSE_ADD" -> {
                    // Expenses are read from incomesStore. The request needs both the converted
                    // Receipt and the row's sync_data, so the entry is dropped if either one is
                    // missing.
                    val incomeItem = database.incomesStore.getById(p.createdAt.toInt())
                    val sync = incomeItem?.sync_data
                    val receipt = incomeItem?.toReceipt()
                    if (receipt == null || sync == null) { dao.delete(p); done++; continue }
                    // incomeItem!! cannot fail here because receipt is non-null only when
                    // incomeItem was found. A receipt with no category falls back to category id
                    // 17.
                    App.getComponent().repository().createExpense(
                        p.updatedAt.toInt(),
                        resolveImagePart(sync.fileUri, receipt.image, sync.defaultImage),
                        receipt.currencyId,
                        receipt.mileage,
                        incomeItem!!.mileage_unit_id,
                        sync.datetime,
                        receipt.userId,
                        receipt.vehicleId,
                        receipt.dsb?.id,
                        receipt.totalSum,
                        receipt.drivingBudgetId,
                        receipt.drivingLocationId,
                        receipt.notes,
                        receipt.category?.id ?: 17,
                        sync.isRepeatable,
                        sync.periodUnit,
                        sync.periodValue,
                        buildItemFields(receipt.invoiceItems, sync.deletedItems)
                    ).enqueue(object : Callback<Receipt> {
                        override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "EXPENSE_EDIT" -> {
                    val incomeItem = database.incomesStore.getById(p.createdAt.toInt())
                    val sync = incomeItem?.sync_data
                    val receipt = incomeItem?.toReceipt()
                    if (receipt == null || sync == null) { dao.delete(p); done++; continue }
                    // The edit call adds the receipt id, sync.imageInt, sync.complete and
                    // sync.method, and it sends null in the position where the add call sends the
                    // dsb id.
                    App.getComponent().repository().updateExpense(
                        p.updatedAt.toInt(),
                        receipt.id,
                        resolveImagePart(sync.fileUri, receipt.image, sync.defaultImage),
                        sync.imageInt,
                        receipt.currencyId,
                        receipt.mileage,
                        incomeItem!!.mileage_unit_id,
                        sync.datetime,
                        receipt.userId,
                        receipt.vehicleId,
                        null,
                        receipt.totalSum,
                        receipt.drivingBudgetId,
                        receipt.drivingLocationId,
                        receipt.notes,
                        receipt.category?.id ?: 17,
                        sync.isRepeatable,
                        sync.periodUnit,
                        sync.periodValue,
                        sync.complete,
                        buildItemFields(receipt.invoiceItems, sync.deletedItems),
                        sync.method
                    ).enqueue(object : Callback<Receipt> {
                        override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "EXPENSE_REMOVAL" -> {
                    // Removal sends updatedAt and createdAt without reading the local row.
                    App.getComponent().repository()
                        .deleteExpense(p.updatedAt.toInt(), p.createdAt.toInt())
                        .enqueue(object : Callback<Receipt> {
                            override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                            override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                        })
                }

                // ── Incomes ──────────────────────────────────────────────────────────

                "INCOMES_ADD" -> {
                    val incomeItem = database.incomesStore.getById(p.createdAt.toInt())
                    val sync = incomeItem?.sync_data
                    val receipt = incomeItem?.toReceipt()
                    if (receipt == null || sync == null) { dao.delete(p); done++; continue }
                    // Incomes use sync.incomeCategoryId instead of a receipt category, and they
                    // send null where the expense call sends the total sum.
                    App.getComponent().repository().createIncome(
                        p.updatedAt.toInt(),
                        resolveImagePart(sync.fileUri, receipt.image, sync.defaultImage),
                        receipt.currencyId,
                        receipt.mileage,
                        incomeItem!!.mileage_unit_id,
                        sync.datetime,
                        receipt.userId,
                        receipt.vehicleId,
                        receipt.dsb?.id,
                        null,
                        receipt.drivingBudgetId,
                        receipt.drivingLocationId,
                        receipt.notes,
                        sync.incomeCategoryId,
                        buildItemFields(receipt.invoiceItems, sync.deletedItems)
                    ).enqueue(object : Callback<Receipt> {
                        override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "INCOMES_EDIT" -> {
                    val incomeItem = database.incomesStore.getById(p.createdAt.toInt())
                    val sync = incomeItem?.sync_data
                    val receipt = incomeItem?.toReceipt()
                    if (receipt == null || sync == null) { dao.delete(p); done++; continue }
                    // Compared with the expense edit, two positions are null and there is no
                    // complete flag; the item fields and method are built the same way.
                    App.getComponent().repository().updateIncome(
                        p.updatedAt.toInt(),
                        receipt.id,
                        resolveImagePart(sync.fileUri, receipt.image, sync.defaultImage),
                        sync.imageInt,
                        receipt.currencyId,
                        receipt.mileage,
                        incomeItem!!.mileage_unit_id,
                        sync.datetime,
                        receipt.userId,
                        receipt.vehicleId,
                        null,
                        null,
                        receipt.drivingBudgetId,
                        receipt.drivingLocationId,
                        receipt.notes,
                        sync.incomeCategoryId,
                        buildItemFields(receipt.invoiceItems, sync.deletedItems),
                        sync.method
                    ).enqueue(object : Callback<Receipt> {
                        override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "INCOMES_REMOVAL" -> {
                    App.getComponent().repository()
                        .deleteIncome(p.updatedAt.toInt(), p.createdAt.toInt())
                        .enqueue(object : Callback<Receipt> {
                            override fun onFailure(call: Call<Receipt>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                            override fun onResponse(call: Call<Receipt>, response: Response<Receipt>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                        })
                }

                // ── Fuelling ─────────────────────────────────────────────────────────

                "FUELLING_ADD" -> {
                    // fuelling_volume is widened to Double, is_missed_fuelling goes through
                    // booleanToInt, and an image part is attached only when createImagePart sees a
                    // changed image that has a path.
                    val f = database.fuellingStore.getById(p.createdAt.toInt())
                    if (f == null) { dao.delete(p); done++; continue }
                    App.getComponent().repository().createFuelling(
                        p.updatedAt.toInt(),
                        f.fuel_tank_id,
                        f.datetime,
                        f.fuelling_volume?.toDouble(),
                        f.price_per_unit,
                        f.currency_id,
                        f.total,
                        f.mileage,
                        f.notes,
                        f.is_missed_fuelling.booleanToInt(),
                        f.driving_budget_id,
                        f.fuel_mark_id,
                        f.driving_cycle_id,
                        f.fullness_rate,
                        f.fuelling_location_id,
                        f.mileage_unit_id,
                        createImagePart(f.imageWasChanged, f.imageUri),
                        f.charging_time,
                        f.foreign_currency?.id,
                        f.price_per_unit_foreign_currency,
                        f.foreign_total
                    ).enqueue(object : Callback<BaseResponse> {
                        override fun onFailure(call: Call<BaseResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "FUELLING_EDIT" -> {
                    val f = database.fuellingStore.getById(p.createdAt.toInt())
                    if (f == null) { dao.delete(p); done++; continue }
                    // createdAt is used both as the lookup key and as the third argument, after
                    // the fuel tank id. The image values combine like this: a changed image with a
                    // path sends a new file and null, a changed image without a path sends no file
                    // and 0, and an unchanged image sends neither. The literal "patch" is sent as
                    // the method value.
                    App.getComponent().repository().updateFuelling(
                        p.updatedAt.toInt(),
                        f.fuel_tank_id,
                        p.createdAt.toInt(),
                        f.datetime,
                        f.fuelling_volume?.toDouble(),
                        f.price_per_unit,
                        f.currency_id,
                        f.total,
                        f.mileage,
                        f.notes,
                        f.is_missed_fuelling.booleanToInt(),
                        f.driving_budget_id,
                        f.fuel_mark_id,
                        f.driving_cycle_id,
                        f.fullness_rate,
                        f.fuelling_location_id,
                        f.mileage_unit_id,
                        createImagePart(f.imageWasChanged, f.imageUri),
                        // 0 tells the server that the image was removed
                        if (f.imageWasChanged == true && f.imageUri == null) 0 else null,
                        f.charging_time,
                        "patch",
                        f.foreign_currency?.id,
                        f.price_per_unit_foreign_currency,
                        f.foreign_total
                    ).enqueue(object : Callback<BaseResponse> {
                        override fun onFailure(call: Call<BaseResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                    })
                }

                "FUELLING_REMOVAL" -> {
                    // Unlike the other removals, this branch needs the local row for fuel_tank_id,
                    // so a missing row drops the entry without any server call.
                    val f = database.fuellingStore.getById(p.createdAt.toInt())
                    if (f == null) { dao.delete(p); done++; continue }
                    App.getComponent().repository()
                        .deleteFuelling(p.updatedAt.toInt(), f.fuel_tank_id, p.createdAt.toInt())
                        .enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) { done++; retryOrDelete(p, listener, dao, done, pending.size) }
                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) { done++; completeOrRetry(response, p, listener, dao, done, pending.size) }
                        })
                }
            }
        }

        // This covers passes where every entry was counted during the loop, such as an empty queue
        // (0 == 0) or one where every local row was missing. When calls were enqueued, completion
        // is signalled from the callback that raises done to pending.size.
        if (done == pending.size) {
            syncing = false
            listener?.onComplete()
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    // A failed request is kept for another attempt until its counter reaches 3, then dropped.
    private fun retryOrDelete(
        p: PendingRequest,
        listener: SyncCompleteListener?,
        dao: PendingRequestStore,
        done: Int,
        total: Int
    ) {
        // sentAt acts as the failure count. Starting from 0, the first three failures raise it to
        // 1, 2 and 3 and keep the entry; the fourth failure finds 3 and deletes it. That allows up
        // to four sends, one per pass.
        if (p.sentAt < 3) {
            p.sentAt += 1
            // The raised count must be written back because the next pass reloads its entries from
            // the store.
            dao.update(p)
        } else {
            dao.delete(p)
        }
        // Every finishing path repeats this check, since whichever helper call carries the count
        // equal to the total must end the pass.
        if (done == total) {
            syncing = false
            listener?.onComplete()
        }
    }

    // Only a successful HTTP response removes the entry. An error status, like onFailure where no
    // response arrived, goes through the retry count.
    private fun completeOrRetry(
        response: Response<*>,
        p: PendingRequest,
        listener: SyncCompleteListener?,
        dao: PendingRequestStore,
        done: Int,
        total: Int
    ) {
        // Both branches end in a helper that runs the completion check, so each response counts
        // toward finishing the pass once.
        if (response.isSuccessful) completeItem(p, listener, dao, done, total) else retryOrDelete(p, listener, dao, done, total)
    }

    private fun completeItem(
        p: PendingRequest,
        listener: SyncCompleteListener?,
        dao: PendingRequestStore,
        done: Int,
        total: Int
    ) {
        // The entry leaves the queue once a successful response arrives; the response body is not
        // inspected.
        dao.delete(p)
        // The check runs after the delete, so the entry is already gone from the queue when
        // onComplete is called.
        if (done == total) {
            syncing = false
            listener?.onComplete()
        }
    }

    /**
     * Serialises invoice items and the ids of deleted items into a field map
     * keyed as items[i][...] and items_delete[i][id].
     */
    private fun buildItemFields(items: List<InvoiceItem>?, deletedIds: List<Int?>): HashMap<String, Any> {
        val fields = HashMap<String, Any>()
        // Nulls are removed before indexing, so the item keys stay contiguous: a list [A, null, B]
        // gives items[0][...] for A and items[1][...] for B.
        items?.filterNotNull()?.forEachIndexed { index, item ->
            val prefix = "items[$index]"
            // A null or blank name is left out rather than sent empty.
            if (!item.name.isNullOrBlank()) fields["$prefix[name]"] = item.name!!
            // qty goes through toInt() before it is turned into text, so this field holds a whole
            // number.
            fields["$prefix[qty]"] = item.qty.toInt().toString()
            fields["$prefix[price]"] = item.price.toString()
            fields["$prefix[amount]"] = item.amount.toString()
            // categoryId wins when it is set. category?.id is used only when categoryId is null,
            // because the let on a non-null value returns Unit and so stops the elvis.
            item.categoryId?.let { fields["$prefix[category_id]"] = it } ?: item.category?.id?.let { fields["$prefix[category_id]"] = it }
            // An id key is written only for items that carry one.
            item.id?.let { fields["$prefix[id]"] = it }
        }
        // Indexing uses positions in the original list, nulls included, so [5, null, 9] gives
        // items_delete[0][id] = 5 and items_delete[2][id] = 9, with no index 1.
        deletedIds.forEachIndexed { index, id ->
            id?.let { fields["items_delete[$index][id]"] = it }
        }
        return fields
    }

    private fun createImagePart(imageWasChanged: Boolean?, imageUri: String?): RequestBody? {
        // A part is built only for an image that changed and still has a path. A removed image
        // (changed, null path) and an unchanged image both give null.
        return if (imageWasChanged == true && imageUri != null) {
            val compressedFile = ImageUtils.compressFile(File(imageUri))
            RequestBody.create(MediaType.parse("image/*"), compressedFile.toByteArray())
        } else null
    }

    /**
     * Builds the image part: the file at [fileUri] when it differs from the stored [savedImage],
     * otherwise the [defaultImage] bytes. Returns null when there is no [fileUri].
     */
    private fun resolveImagePart(fileUri: String?, savedImage: String?, defaultImage: ByteArray?): RequestBody? {
        if (fileUri == null) return null
        // This is a plain string comparison. With fileUri "a" and savedImage "b", file "a" is
        // compressed and sent. With both "a", the file is not read, and the defaultImage bytes are
        // sent, or null if there are none.
        if (fileUri != savedImage) {
            val compressedFile = ImageUtils.compressFile(File(fileUri))
            return RequestBody.create(MediaType.parse("image/*"), compressedFile.toByteArray())
        }
        return if (defaultImage != null) RequestBody.create(MediaType.parse("image/*"), defaultImage) else null
    }
}
