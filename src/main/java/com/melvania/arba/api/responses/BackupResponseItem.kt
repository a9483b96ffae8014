/*
 * Per-record result holding an id, a success flag, a message and an optional error list.
 */
package com.melvania.arba.api.responses

data class BackupResponseItem(
    val backup_record_id: Int?,
    val message: String?,
    val success: Boolean?,
    val errors: List<String>? = null
)
