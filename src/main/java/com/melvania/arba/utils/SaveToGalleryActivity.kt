/*
 * Copies a media file, given as a Uri extra, into the device gallery and then closes itself.
 * onCreate takes the file name from the Uri path and requests storage permissions; once they are
 * granted, saveToGallery uses MediaStore on Android Q and later and a direct file copy before
 * that. Both save paths end in scanAndNotify. onSaveFinished then deletes the source through
 * AppUtils and finishes, whether or not permission was granted.
 */
package com.melvania.arba.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.provider.MediaStore
import android.util.Log
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.di.AppComponent
import com.melvania.arba.mvp.MainPresenter
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.new_pack.storage.PictureStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class SaveToGalleryActivity : BaseMvpActivity<MainPresenter>() {

	/**
	 * Last path segment of the source Uri, used as both file name and display name; it is set in
	 * onCreate before requestStoragePermission runs.
	 */
	private lateinit var name: String

	/**
	 * A stock framework layout; the activity shows no UI of its own.
	 */
	override fun getLayoutId(): Int = android.R.layout.expandable_list_content

	override fun initViews() {}

	override fun createPresenter(): MainPresenter = MainPresenter(this)

	override fun injectComponent(appComponent: AppComponent) {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val uri: Uri? = intent.getParcelableExtra("extra_path")
		val path = uri?.path
		if (uri == null || path == null) {
			App.getAppComponent().provideRepositoryHelper().showMessage("Wrong url error")
			// Even with a bad extra, onSaveFinished still calls finish, so the activity closes.
			onSaveFinished(null)
			return
		}
		// For a path like /a/b/photo.jpg, the last slash is found and name becomes photo.jpg; with
		// no slash, -1 + 1 gives 0 and the whole path is kept.
		name = path.substring(path.lastIndexOf("/") + 1)
		requestStoragePermission(uri)
	}

	@SuppressLint("CheckResult")
	private fun requestStoragePermission(uri: Uri) {
		rxPermissions
			.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			.subscribeBy(onError = { FirebaseCrashlytics.getInstance().recordException(it) }) { granted ->
				if (granted) {
					saveToGallery(uri)
				} else {
					App.getAppComponent().provideRepositoryHelper().showMessage("Permission Denied")
				}
				// Runs after either outcome, so the source is deleted and the activity closes even
				// when permission is denied.
				onSaveFinished(uri)
			}
	}

	private fun saveToGallery(uri: Uri) {
		// MediaStore inserts with IS_PENDING and FileUtils.copy need API 29 (Q); older versions
		// write a file path directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			saveWithMediaStore(uri)
		} else {
			saveLegacy(uri)
		}
	}

	private fun saveLegacy(srcUri: Uri) {
		val outDir: File? = PictureStorage.getPicturesDir(this)
		val outFile = File(outDir, name)
		try {
			// A null stream returns early, with no scan and no message; the subscriber still calls
			// onSaveFinished afterwards.
			val inputStream = App.getAppComponent().context().contentResolver.openInputStream(srcUri) ?: return
			inputStream.use {
				FileOutputStream(outFile).use { outputStream ->
					AppUtils.copyStream(inputStream as FileInputStream, outputStream)
				}
			}
		} catch (ex: IOException) {
			// A failed copy deletes the partly written file and skips the scan.
			ex.printStackTrace()
			outFile.delete()
			return
		}
		scanAndNotify(outFile)
	}

	private fun saveWithMediaStore(srcUri: Uri) {
		val outDir: File? = PictureStorage.getPicturesDir(this)
		// Here outFile is used only by scanAndNotify; the copy itself goes to outUri.
		val outFile = File(outDir, name)
		val values = ContentValues().also {
			it.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
			it.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
			it.put(MediaStore.MediaColumns.MIME_TYPE, intent.getStringExtra("extra_media_type"))
			// IS_PENDING 1 hides the new entry from other apps until it is reset to 0 below.
			it.put(MediaStore.MediaColumns.IS_PENDING, 1)
		}
		val resolver = App.getAppComponent().context().contentResolver
		val mediaType =
			if ("image/*" == intent.getStringExtra("extra_media_type")) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
		// A failed insert throws out of saveToGallery, so onSaveFinished is skipped for that save.
		val outUri = resolver
			.insert(mediaType, values)
			?: throw RuntimeException("MediaStore failed for some reason")

		// A null output stream skips the copy and falls through to the update below.
		resolver
			.openOutputStream(outUri)
			?.use {// write the file
				// If the source cannot be opened, the pending entry is removed and no scan runs.
				val inputStream = resolver.openInputStream(srcUri) ?: run { resolver.delete(outUri, null, null); return }
				inputStream.use { input -> FileUtils.copy(input, it) }
				it.close()
			}
		// now update the record
		values.apply {
			clear()
			put(MediaStore.MediaColumns.IS_PENDING, 0)
		}
		// Because the values were cleared first, only IS_PENDING = 0 is sent, which publishes the
		// entry.
		resolver.update(outUri, values, null, null)
		scanAndNotify(outFile)
	}

	private fun scanAndNotify(outFile: File) {
		// update picture gallery
		MediaScannerConnection.scanFile(
			context,
			arrayOf(outFile.absolutePath),
			arrayOf(intent.getStringExtra("extra_media_type"))
		) { path, uri ->
			Log.i("SaveToGalleryActivity", "Scanned $path")
			Log.i("SaveToGalleryActivity", "-> srcUri=$uri")
		}
		// scanFile works asynchronously and its callback only logs; the success message depends
		// only on outFile existing on disk.
		if (outFile.exists()) {
			App.getAppComponent().provideRepositoryHelper().showMessageRes(R.string.all_done)
		}
	}

	private fun onSaveFinished(uri: Uri?) {
		// The delete result is only logged, and finish runs regardless of it.
		Log.d("SaveToGalleryActivity", "srcFile isDeleted: ${AppUtils.deleteFile(uri)}")
		finish()
	}
}
