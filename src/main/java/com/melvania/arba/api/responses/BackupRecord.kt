/*
 * One backup row, where Gson reads each property under its own snake_case name.
 */
package com.melvania.arba.api.responses

data class BackupRecord(
    val id: Int?,
    val car_id: Int?,
    val backup_import_mode_id: Int?,
    val created_at: String?,
    val updated_at: String?
)
