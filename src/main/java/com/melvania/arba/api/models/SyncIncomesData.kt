/*
 * Carries one income record for syncing: its date, repeat settings, completion flag, image data
 * and deleted item ids. A secondary constructor accepts other parameter names, maps them onto the
 * primary one and always leaves id null.
 */
package com.melvania.arba.api.models

/**
 * The secondary constructor passes its arguments by position: isPaid becomes complete, imagePath
 * becomes fileUri, imageFile becomes defaultImage, deleteImage becomes imageInt and incomesTypeId
 * becomes incomeCategoryId. Nulls are dropped from the delete list, so listOf(3, null, 7) becomes
 * [3, 7].
 */
class SyncIncomesData(
    val id: Long? = null,
    val datetime: String?,
    val isRepeatable: Int? = null,
    val periodUnit: String? = null,
    val periodValue: Int? = null,
    val complete: Int? = null,
    val fileUri: String?,
    val defaultImage: ByteArray?,
    val imageInt: Int?,
    val incomeCategoryId: Int? = null,
    val method: String? = null,
    val deletedItems: List<Int> = emptyList()
) {
    // The names the expense dialog's presenter builds the offline record with.
    constructor(operationDate: String?, isRepeatable: Int? = null, repeatIntervalUnit: String? = null, repeatInterval: Int? = null,
                isPaid: Int? = null, method: String? = null, imagePath: String? = null, imageFile: ByteArray? = null, deleteImage: Int? = null,
                incomesTypeId: Int? = null, collectDelInvoiceItems: List<Int?> = emptyList()) :
            this(null, operationDate, isRepeatable, repeatIntervalUnit, repeatInterval, isPaid, imagePath, imageFile, deleteImage,
                incomesTypeId, method, collectDelInvoiceItems.filterNotNull())
}
