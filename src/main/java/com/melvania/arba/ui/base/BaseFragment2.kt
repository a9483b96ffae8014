/*
 * Base fragment for Moxy MVP screens hosted by a BaseMvpActivity, giving typed access to the host,
 * loading display, action-bar setup and an image pick-then-crop flow. The host is captured in
 * onAttach and used by getContext, setLoading and the crop code, so none of these may run before
 * attachment. The crop flow starts when a result arrives under request code 158: onActivityResult
 * checks the picked URI, and startCrop opens UCrop with options chosen by the one-shot mode flags.
 * The cropped result is then loaded with Glide into imageView, with setImageLoading called before
 * and after that step.
 */
package com.melvania.arba.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.new_pack.base.BaseView
import com.melvania.arba.new_pack.base.BaseViewPresenter
import com.melvania.arba.new_pack.storage.PictureStorage
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.VersionUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.io.IOException

abstract class BaseFragment2<A : BaseMvpActivity<*>, P : BaseViewPresenter<*>> :
    moxy.MvpAppCompatFragment(),
    BaseView {

    /**
     * Set in onAttach from the hosting activity, so any access before onAttach throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var activity: A
    private var viewCache: HashMap<Int, View?>? = null
    private var rootView: View? = null


    /**
     * Returns the captured host rather than the framework value, so it stays non-null from
     * onAttach onward, even after detachment.
     */
    open override fun getContext(): Context? {
        return activity
    }

    protected fun requireBaseActivity(): A {
        return activity
    }


    @SuppressLint("RestrictedApi")
    protected open fun setupActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    protected fun startCrop(uri: Uri) {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setCompressionQuality(90)
        options.withMaxResultSize(1350, 1080)
        options.setHideBottomControls(true)
        options.setStatusBarColor(activity.getResources().getColor(R.color.colorAlpha))
        options.setToolbarColor(activity.getResources()
            .getColor(R.color.colorToolbarBg))
        options.setToolbarWidgetColor(activity.getResources()
            .getColor(R.color.colorPrimaryText))
        // Mode flags are checked in the order circle, free-style, source aspect, then a fixed 16:9
        // default. All three are reset afterwards, so a subclass must set its flag again before
        // each crop: with isFreeStyle and isSourceAspect both true, free-style cropping is used
        // and both flags are cleared.
        if (isCircleCrop) {
            options.setCircleDimmedLayer(true)
            options.setFreeStyleCropEnabled(true)
        } else if (isFreeStyle) {
            options.setFreeStyleCropEnabled(true)
        } else if (isSourceAspect) {
            options.useSourceImageAspectRatio()
            options.setHideBottomControls(false)
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorGoldPartner))
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE)
            // Offers the ImageUtils.ASPECT_RATIOS presets with index 3 selected first, and all
            // three gesture tabs allow scaling only.
            options.setAspectRatioOptions(3, *ImageUtils.ASPECT_RATIOS)
        } else {
            options.withAspectRatio(16f, 9f)
        }
        isCircleCrop = false
        isFreeStyle = false
        isSourceAspect = false
        val timeStamp = "IMG_" + System.currentTimeMillis().toString()
        val imagePathDir: String = PictureStorage.getAppPicturesPath(requireContext())
        val storagePath = File(imagePathDir)
        if (!storagePath.exists()) {
            storagePath.mkdir()
        }
        var image: File? = null
        try {
            image = File.createTempFile(timeStamp, ".png", storagePath)
        } catch (e: IOException) {
            Log.d("Create Image File: ", e.message ?: "")
        }
        // If createTempFile fails, the output falls back to a plain IMG_<millis>.png in the same
        // directory.
        if (image == null) {
            image = File(storagePath, "$timeStamp.png")
        }
        // Started through the fragment, so the crop result comes back to this fragment's
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(image))
            .withOptions(options)
            .start(activity, this)
    }


    protected abstract fun getLayoutId(): Int


    override fun setLoading(loading: Boolean) {
        if (loading) {
            activity.showLoading()
        } else {
            activity.hideLoading()
        }
    }

    protected open fun setImageLoading(loading: Boolean) {}
    protected var imageView: ImageView? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of picking an image to crop
        if (requestCode == 158) {
            // On Android 11 the Android 11 message is used for every error in this branch,
            // whatever the actual cause.
            val anErrorRes = if (VersionUtils.isAndroid11()) {
                R.string.error_image_android_11_miui
            } else {
                R.string.all_some_error
            }
            if (data != null && data.data != null) {
                // The path of the cached copy is only checked for null; cropping reads from the
                // originally picked URI, not from the copy.
                val aPath = ImageUtils.copyUriToCachePath(requireBaseActivity(), data.data!!)
                if (aPath != null) {
                    startCrop(data.data!!)
                } else {
                    App.getComponent().toaster().show(anErrorRes)
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                App.getComponent().toaster().show(anErrorRes)
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            setImageLoading(false)
            if (resultCode == Activity.RESULT_OK && data != null) {
                val resultUri = UCrop.getOutput(data)
                if (resultUri != null) {
                    // If UCrop returns no output URI, imagePath keeps its previous value, and an
                    // empty path makes Glide show the default avatar.
                    imagePath = resultUri.path
                }
                // Without a target view, the crop result is only kept in imagePath and
                // setImageLoading(true) is never called.
                if (imageView == null) {
                    Log.d("CROP", "imageView is null")
                    return
                }

                com.bumptech.glide.Glide.with(this)
                    .asBitmap()
                    .load(
                        if (!imagePath.isNullOrEmpty()) {
                            imagePath
                        } else {
                            R.drawable.ic_avatar_normal
                        }
                    )
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.anim_square_loading_0))
                    .into(imageView!!)
                setImageLoading(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as A
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        val fm = activity.supportFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        com.tbruyelle.rxpermissions2.RxPermissions(activity)
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action bar setup runs only when the host activity has one; subclasses change it by
        // overriding setupActionBar.
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            setupActionBar(actionBar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    protected open fun initialize() {}
    protected var isCircleCrop = false
    protected var isFreeStyle = false
    protected var isSourceAspect = false
    private var imagePath: String? = ""
}
