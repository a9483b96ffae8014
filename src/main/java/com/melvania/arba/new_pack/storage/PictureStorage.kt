package com.melvania.arba.new_pack.storage

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Папка с картинками приложения во внешнем хранилище (Environment.DIRECTORY_PICTURES).
 *
 * Путь к папке: для разных моделей телефонов может отличаться.
 *
 * getExternalFilesDir:
 * Return the absolute path to the application-specific directory on the primary external
 * filesystem identified by type.
 * The returned path may change over time if the calling app is moved to an
 * adopted storage device, so only relative paths should be persisted.
 */
object PictureStorage {
    /**
     * Null when shared external storage is not available, so callers must handle the missing
     * folder.
     */
    @JvmStatic
    fun getPicturesDir(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    @JvmStatic
    fun getPicturesPath(context: Context): String {
        // Both fallbacks give an empty string, so callers test for empty text, not null.
        val filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ""
        return filesDir.absolutePath ?: ""
    }

    @JvmStatic
    fun getAppPicturesPath(context: Context): String {
        // Only builds the path text; the arba subfolder is not created here.
        val storeDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ""
        return "${storeDir.absolutePath}/arba"
    }
}
