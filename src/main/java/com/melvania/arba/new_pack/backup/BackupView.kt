/*
 * The screen side of the backup presenter: it toggles the last-backup date, shows alerts and both
 * format lists, and launches document creation with a downloaded body.
 */
package com.melvania.arba.new_pack.backup

import android.content.Intent
import com.melvania.arba.api.models.sync.SyncDataFormat
import com.melvania.arba.new_pack.mvp.MvpView
import okhttp3.ResponseBody

interface BackupView : MvpView {
    fun showLastBackupDate(show: Boolean, date: String?)
    /**
     * success defaults to false, which is what error alerts use.
     */
    fun showAlertDialog(message: String, success: Boolean = false)
    fun showImportFormats(formats: List<SyncDataFormat>)
    fun showExportFormats(formats: List<SyncDataFormat>)
    fun startCreateDocument(intent: Intent, downloadedFile: ResponseBody)
}
