/*
 * Extension helpers shared by fragments, activities, MVP views and presenters: fragment
 * transactions on the host activity's support FragmentManager, back-stack popping with keyboard
 * hiding, alert and guest dialogs, a uCrop launch, a badge bound to LiveData, Retrofit enqueue
 * wrappers built on ArbaCallback, and re-login. Helpers taking an MvpView check at runtime whether
 * the receiver is a MvpViewState, and then act on its first attached view, or is itself a fragment
 * or activity. Re-login clears the stored session and starts AuthActivity in a fresh task. The
 * top-level functions at the end only forward plain parameters to these extensions.
 */
@file:JvmName("FragmentExtensionsKt")

package com.melvania.arba.new_pack.badges

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.UserAction
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.auth.screens.AuthActivity
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.storage.PictureStorage
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.ImageUtils
import com.yalantis.ucrop.UCrop
import moxy.MvpAppCompatActivity
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.MvpView
import moxy.viewstate.MvpViewState
import org.jetbrains.anko.inputMethodManager
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.IOException

/** Ставит запрос в очередь; onFailure вызывается при ошибке без привязки к view. */
fun <T> Call<T>.simpleEnqueue(
    onSuccess: (Response<T>) -> Unit,
    onFailure: (() -> Unit)?
) {
    // Every response ArbaCallback hands to onResponse goes to onSuccess unchanged, and the status
    // code is not checked here. The callback is built without a view or view state, unlike the one
    // in mvpEnqueue.
    enqueue(object : ArbaCallback<T>() {
        override fun onResponse(response: Response<T>) {
            onSuccess(response)
        }

        override fun onFailureWithoutView() {
            // The base handling runs first, then the optional caller hook; a null onFailure leaves
            // only the base handling.
            super.onFailureWithoutView()
            onFailure?.invoke()
        }
    })
}

/** Показывает в tv число активностей, не больше «9+». */
fun Fragment.subscribeActivitiesCountChanging(tv: TextView) {
    // viewLifecycleOwner throws when the fragment has no view, so bail out before observing. It
    // exists already in onCreateView, where the screens' initViews bind their badge.
    val owner = try { viewLifecycleOwner } catch (e: IllegalStateException) {
        return
    }
    // The badge follows GarageRepository.carIdLive; tying the observer to the view lifecycle stops
    // updates once the view is destroyed.
    GarageRepository.carIdLive.observe(owner, Observer<Int> { integer ->
        if (integer == null || integer == 0) {
            tv.visibility = View.INVISIBLE
            return@Observer
        }
        // Caps the shown value: 4 shows "4", while 9 and 12 both give count 9 and show "9+".
        val count = Math.min(integer, 9)
        // Negative values fall to the else branch and hide the badge the same way zero does.
        if (integer > 0) {
            val text = if (count != 9) count.toString() else java.lang.String.format("%s+", 9)
            tv.visibility = View.VISIBLE
            tv.text = text
        } else {
            tv.visibility = View.INVISIBLE
        }
    })
}

fun Fragment.startCropActivity(uri: Uri, freeStyle: Boolean = false, useSourceRatio: Boolean = false, circleCrop: Boolean = false) {
    // Returns silently when detached, which is what makes the context!! calls below hold.
    if (activity == null || context == null) return
    val options = UCrop.Options().apply {
        setCompressionFormat(Bitmap.CompressFormat.PNG)
        setCompressionQuality(90)
        // The cropped output is limited to 1350 by 1080 pixels.
        withMaxResultSize(1350, 1080)
        setHideBottomControls(true)
        setStatusBarColor(context!!.resources.getColor(R.color.colorAlpha))
        setToolbarColor(context!!.resources.getColor(R.color.colorToolbarBg))
        setToolbarWidgetColor(context!!.resources.getColor(R.color.colorPrimaryText))
        // Modes are chosen in priority order: circleCrop beats freeStyle, which beats
        // useSourceRatio; with all three false the crop is fixed at 16:9.
        if (circleCrop) {
            setCircleDimmedLayer(true)
            setFreeStyleCropEnabled(true)
        } else if (freeStyle) {
            setFreeStyleCropEnabled(true)
        } else if (useSourceRatio) {
            useSourceImageAspectRatio()
            // Only this mode shows uCrop's bottom controls, undoing the hide set above, so the
            // user can pick a ratio.
            setHideBottomControls(false)
            setActiveControlsWidgetColor(resources.getColor(R.color.colorGoldPartner))
            setAllowedGestures(1, 1, 1)
            // Offers ImageUtils.ASPECT_RATIOS with the entry at index 3 selected first.
            setAspectRatioOptions(3, *ImageUtils.ASPECT_RATIOS)
        } else {
            withAspectRatio(16f, 9f)
        }
    }
    var imageFile: File? = null
    val timeStamp = "IMG_" + System.currentTimeMillis()
    // Output goes to the app pictures folder; mkdir creates only the last path segment, and its
    // result is not checked.
    val storageDir = File(PictureStorage.getAppPicturesPath(requireContext()))
    if (!storageDir.exists()) {
        storageDir.mkdir()
    }
    try {
        // createTempFile creates an empty file named from the prefix, random characters, then
        // .png.
        imageFile = File.createTempFile(timeStamp, ".png", storageDir)
    } catch (e: IOException) {
        Log.d("Create Image File: ", e.message ?: "")
    }

    // If temp file creation failed, falls back to a plain name such as IMG_<millis>.png in the
    // same folder, without creating the file.
    if (imageFile == null) {
        imageFile = File(storageDir, "$timeStamp.png")
    }
    // Passing this fragment as the target means the crop result is delivered to its
    // onActivityResult, not the activity's.
    UCrop.of(uri, Uri.fromFile(imageFile))
        .withOptions(options)
        .start(context!!, this)
}

/**
 * Inside a fragment this adds on top without replacing and hides the keyboard, through
 * addFragmentWithoutReplace.
 */
fun Fragment.add(containerId: Int, fragment: Fragment, tag: String?) {
    addFragmentWithoutReplace(containerId, fragment, tag)
}

fun FragmentActivity.add(containerId: Int, fragment: Fragment, tag: String?) {
    // Activity variant: no animations and no keyboard hiding; the tag doubles as the back-stack
    // entry name.
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(containerId, fragment, tag)
    transaction.addToBackStack(tag)
    transaction.commit()
}

fun Fragment.addFragment(containerId: Int, fragment: Fragment, tag: String?) {
    // Hides the keyboard first so it does not stay over the new screen; with no activity attached
    // nothing happens.
    activity?.closeKeyboard()
    activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction()?.let { ft ->
            ft.setCustomAnimations(
                R.animator.slide_in, R.animator.slide_out,
                R.animator.pop_in, R.animator.pop_out
            )
            // Custom animations apply to operations added after them, so they are set before
            // replace; popping this entry plays pop_in and pop_out.
            ft.replace(containerId, fragment, tag)
            // The entry is named by tag, and popping it restores the replaced fragment.
            ft.addToBackStack(tag)
            ft.commit()
        }
    }
}

/**
 * Same as addFragment, but without custom animations.
 */
fun Fragment.addFragmentNoAnimation(containerId: Int, fragment: Fragment, tag: String?) {
    activity?.closeKeyboard()
    activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction()?.let { ft ->
            ft.replace(containerId, fragment, tag)
            ft.addToBackStack(tag)
            ft.commit()
        }
    }
}

/**
 * add keeps the current fragment and its view in the container under the new one; popping removes
 * only the added fragment.
 */
fun Fragment.addFragmentWithoutReplace(containerId: Int, fragment: Fragment, tag: String?) {
    activity?.closeKeyboard()
    activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction()?.let { ft ->
            ft.add(containerId, fragment, tag)
            ft.addToBackStack(tag)
            ft.commit()
        }
    }
}

/**
 * This is a no-op unless the receiver is a MvpAppCompatFragment.
 */
fun MvpView.addFragmentWithoutReplace(containerId: Int, fragment: Fragment, tag: String?) {
    // The cast to Fragment selects the Fragment overload rather than this MvpView one.
    if (this is MvpAppCompatFragment) {
        (this as Fragment).addFragmentWithoutReplace(containerId, fragment, tag)
    }
}

fun Activity.closeKeyboard() {
    // Without a focused view there is no window token to hide from, so nothing happens.
    if (currentFocus != null) {
        inputMethodManager
            .hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}

fun MvpView.dismiss() {
    if (this is MvpAppCompatFragment) {
        val fragment = this as Fragment
        // Pops only when the back stack has an entry, so the first screen is never removed;
        // popBackStack runs asynchronously, and the keyboard is closed right after the pop is
        // scheduled.
        if ((fragment.fragmentManager?.backStackEntryCount ?: 0) > 0) {
            fragment.fragmentManager?.popBackStack()
            fragment.activity?.closeKeyboard()
        }
    }
}

/**
 * Fragment variant of MvpView.dismiss with the same back-stack rule.
 */
fun Fragment.dismissFrag() {
    if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
        fragmentManager?.popBackStack()
        activity?.closeKeyboard()
    }
}

fun Fragment.initToolbarLeftButtonTwoState(leftButton: View, leftImage: ImageView) {
    // If fragmentManager is null, neither the icon nor the click listener is set.
    fragmentManager?.run {
        // More than one entry means there is a screen to return to: with 1 entry the hamburger
        // opens the drawer, with 2 the back arrow pops. The value is captured now, not re-read on
        // each click.
        val hasBackStack = backStackEntryCount > 1

        leftImage.setImageResource(if (hasBackStack) R.drawable.ic_back_arrow else R.drawable.ic_gamburger)
        leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (hasBackStack) {
                    dismissFrag()
                } else {
                    openDrawer()
                }
            }
        })
    }
}

fun <T> Call<T>.mvpEnqueue(
    mvpPresenter: MvpPresenter<*>,
    onSuccess: (Response<T>) -> Unit,
    onFailure: (() -> Unit)? = null
) {
    // Passing the presenter's viewState lets ArbaCallback's failure handling reach whichever views
    // are attached.
    this.enqueue(object : ArbaCallback<T>(
        null,
        mvpPresenter.viewState
    ) {
        override fun onResponse(response: Response<T>) {
            onSuccess(response)
        }
        override fun onFailureMvp() {
            // Base failure handling runs first, then the optional caller hook.
            super.onFailureMvp()
            onFailure?.invoke()
        }
    })
}

fun MvpView.mvpRelogin() {
    if (this is MvpViewState<*>) {
        // A presenter's view state acts for its attached views; only the first one re-logs in, and
        // an empty or null list does nothing.
        getViews()?.takeIf { it.isNotEmpty() }?.first()?.let { host ->
            when (host) {
                is MvpAppCompatFragment -> host.reLogin()
                is MvpAppCompatActivity -> host.reLogin()
            }
        }
        // Returning here keeps the direct checks below from running for a view-state receiver.
        return
    }

    // Direct receivers call their own reLogin overload.
    if (this is MvpAppCompatActivity) {
        reLogin()
    }
    if (this is MvpAppCompatFragment) {
        reLogin()
    }
}

fun Fragment.openDrawer() {
    // Only MainActivity has a drawer; other hosts ignore the call.
    if (activity is MainActivity) {
        (activity as MainActivity).toggleDrawer()
    }
}

fun Fragment.reLogin() {
    // The session is cleared before AuthActivity starts.
    App.getAppComponent().preferences().clearSession(false)
    startActivity(Intent(context, AuthActivity::class.java).apply {
        // NEW_TASK with CLEAR_TASK removes the existing task, so back cannot return to signed-in
        // screens. The fragment must be attached, since startActivity on a detached fragment
        // throws.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
}

fun MvpAppCompatActivity.reLogin() {
    App.getAppComponent().preferences().clearSession(false)
    // Same steps as the fragment version, with the activity itself as context.
    startActivity(Intent(this, AuthActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
}

fun MvpAppCompatFragment.reLogin() {
    App.getAppComponent().preferences().clearSession(false)
    // Same steps as Fragment.reLogin; the MvpView helpers resolve to this overload.
    startActivity(Intent(context, AuthActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
}

/**
 * Replaces without a back-stack entry, so back does not return to the fragment it replaced; no
 * animations are set.
 */
fun Fragment.replaceFragment(containerId: Int, fragment: Fragment, tag: String?) {
    activity?.closeKeyboard()
    activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction()?.let { ft ->
            ft.replace(containerId, fragment, tag)
            ft.commit()
        }
    }
}

fun MvpPresenter<*>.sendWorkshopUserAction(actionType: Int, itemId: Int) {
    val prefs = App.getAppComponent().preferences()

    val userId = prefs.getUserId()
    // Unix time in seconds: 12345678 ms becomes 12345.
    val date = System.currentTimeMillis() / 1000
    // The request carries exactly one item with action type, user id, item id and time.
    val items = arrayOf(
        UserAction.Item(actionType, userId, itemId, date)
    )
    val action = UserAction(*items)
    val sendUserAction = App.getAppComponent().api().sendUserAction(action)

    val viewState = this.viewState
    // Fire-and-forget: the response is ignored, and failures go only to ArbaCallback's handling
    // with the presenter's view state.
    sendUserAction.enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
        override fun onResponse(response: Response<BaseResponse>) {
        }
    })
}

fun Fragment.setTabLayoutVisibility(visible: Boolean) {
    // Forwarded only when hosted in MainActivity; otherwise nothing happens.
    if (activity is MainActivity) {
        (activity as MainActivity).onSharingStateChanged(visible)
    }
}

fun BaseFragment<*, *>.showAlertDialog(message: String) {
    // With no context nothing is shown; the dialog has an empty title and a single OK button that
    // closes it.
    context?.let {
        androidx.appcompat.app.AlertDialog.Builder(it).run {
            setTitle("")
            setMessage(message)
            setPositiveButton(R.string.text_ok, OkGuestDismissListener)
            create().show()
        }
    }
}

fun MvpView.showAlertDialog(message: String) {
    // Unlike mvpRelogin this branch does not return, so the direct checks below still run
    // afterwards; a view state shows the dialog on its first attached view only.
    if (this is MvpViewState<*>) {
        getViews()?.takeIf { it.isNotEmpty() }?.first()?.let { host ->
            when (host) {
                is MvpAppCompatFragment -> host.context?.let {
                    androidx.appcompat.app.AlertDialog.Builder(it).run {
                        setTitle("")
                        setMessage(message)
                        setPositiveButton(R.string.text_ok, OkDismissListener)
                        create().show()
                    }
                }
                is MvpAppCompatActivity -> host.let {
                    androidx.appcompat.app.AlertDialog.Builder(it).run {
                        setTitle("")
                        setMessage(message)
                        setPositiveButton(R.string.text_ok, OkActivityDismissListener)
                        create().show()
                    }
                }
                else -> Unit
            }
        }
    }
    // Direct activity and fragment receivers show their own dialog; a fragment without context
    // shows nothing.
    if (this is MvpAppCompatActivity) {
        androidx.appcompat.app.AlertDialog.Builder(this).run {
            setTitle("")
            setMessage(message)
            setPositiveButton(R.string.text_ok, OkHostDismissListener)
            create().show()
        }
    }
    if (this is MvpAppCompatFragment) {
        context?.let {
            androidx.appcompat.app.AlertDialog.Builder(it).run {
                setTitle("")
                setMessage(message)
                setPositiveButton(R.string.text_ok, OkFragmentDismissListener)
                create().show()
            }
        }
    }
}

fun BaseFragment<*, *>.showAlertDialogYesNo(
    message: String,
    title: String? = null,
    onYes: (() -> Unit)? = null,
    onNo: (() -> Unit)? = null
) {
    // Each button runs its optional callback and then dismisses; closing the dialog any other way
    // runs neither callback.
    context?.let {
        val builder = androidx.appcompat.app.AlertDialog.Builder(it)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, i: Int) {
                onYes?.invoke()
                dialog.dismiss()
            }
        })
        builder.setNegativeButton(R.string.no, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, i: Int) {
                onNo?.invoke()
                dialog.dismiss()
            }
        })
        builder.create().show()
    }
}

fun Fragment.showGuestDialog() {
    // Uses the framework AlertDialog; any failure while building or showing, such as getString on
    // a detached fragment, is only printed.
    try {
        AlertDialog.Builder(context)
            .apply {
                setTitle("")
                setMessage(getString(R.string.guest_cannot_complete_this_action))
                setPositiveButton(R.string.guest_register,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            // Re-login starts AuthActivity in a new task before this dialog is
                            // dismissed.
                            reLogin()
                            di.dismiss()
                        }
                    })
                setNegativeButton(R.string.all_cancel, CancelGuestDismissListener)
                create().show()
            }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun MvpAppCompatFragment.showGuestDialog() {
    try {
        // Same dialog as the Fragment version; its reLogin resolves to the MvpAppCompatFragment
        // overload.
        AlertDialog.Builder(context)
            .apply {
                setTitle("")
                setMessage(getString(R.string.guest_cannot_complete_this_action))
                setPositiveButton(R.string.guest_register,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            reLogin()
                            di.dismiss()
                        }
                    })
                setNegativeButton(R.string.all_cancel, CancelDismissListener)
                create().show()
            }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The JvmName keeps this top-level function from clashing on the JVM with the Fragment.addFragment
 * extension, which compiles to the same parameter list.
 */
@JvmName("addFragmentOf") fun addFragment(host: Fragment, containerId: Int, fragment: Fragment, tag: String?) = host.addFragment(containerId, fragment, tag)
/**
 * Identical to addFragment: replace with slide animations and a back-stack entry.
 */
fun addFragmentWithAnimation(host: Fragment, containerId: Int, fragment: Fragment, tag: String?) = host.addFragment(containerId, fragment, tag)
@JvmName("addFragmentNoAnimationOf") fun addFragmentNoAnimation(host: Fragment, containerId: Int, fragment: Fragment, tag: String?) = host.addFragmentNoAnimation(containerId, fragment, tag)
/**
 * Adds without animation or keyboard hiding.
 */
fun addFragmentToActivity(activity: FragmentActivity, containerId: Int, fragment: Fragment, tag: String?) = activity.add(containerId, fragment, tag)
fun Fragment.addFragmentToView(containerId: Int, fragment: Fragment, tag: String?) = addFragmentWithoutReplace(containerId, fragment, tag)
@JvmName("addFragmentToViewOf") fun addFragmentToView(host: Fragment, containerId: Int, fragment: Fragment, tag: String?) = host.addFragmentWithoutReplace(containerId, fragment, tag)
/**
 * Only pops the back stack.
 */
fun dismissFragmentOrHost(fragment: Fragment) = fragment.dismissFrag()
fun showGuestDialogForView(fragment: Fragment) = fragment.showGuestDialog()
/**
 * Both enqueueMvp forwarders share one JvmName; their differing parameter counts keep the JVM
 * signatures apart.
 */
@JvmName("enqueueMvpOf") fun <T> enqueueMvp(call: Call<T>, mvpPresenter: MvpPresenter<*>, onSuccess: (Response<T>) -> Unit, onFailure: (() -> Unit)?) = call.mvpEnqueue(mvpPresenter, onSuccess, onFailure)
/**
 * Passes no failure hook.
 */
@JvmName("enqueueMvpOf") fun <T> enqueueMvp(call: Call<T>, mvpPresenter: MvpPresenter<*>, onSuccess: (Response<T>) -> Unit) = call.mvpEnqueue(mvpPresenter, onSuccess)
@JvmName("enqueueSimpleOf") fun <T> enqueueSimple(call: Call<T>, onSuccess: (Response<T>) -> Unit, onFailure: (() -> Unit)? = null) = call.simpleEnqueue(onSuccess, onFailure)
/**
 * The extension forms compile to enqueueMvp and enqueueSimple, which is why the top-level
 * forwarders above are renamed.
 */
fun <T> Call<T>.enqueueMvp(mvpPresenter: MvpPresenter<*>, onSuccess: (Response<T>) -> Unit, onFailure: (() -> Unit)?) = mvpEnqueue(mvpPresenter, onSuccess, onFailure)
fun <T> Call<T>.enqueueMvp(mvpPresenter: MvpPresenter<*>, onSuccess: (Response<T>) -> Unit) = mvpEnqueue(mvpPresenter, onSuccess)
fun <T> Call<T>.enqueueSimple(onSuccess: (Response<T>) -> Unit, onFailure: (() -> Unit)? = null) = simpleEnqueue(onSuccess, onFailure)
/**
 * Uses default options, so the crop is fixed at 16:9.
 */
fun startCrop(fragment: Fragment, uri: Uri) = fragment.startCropActivity(uri)
fun reLoginActivity(activity: MvpAppCompatActivity) = activity.reLogin()
fun reLoginMvp(view: MvpView) = view.mvpRelogin()
/**
 * Call once the fragment's view exists; before that nothing is observed.
 */
fun bindBadgeCount(fragment: Fragment, tv: TextView) = fragment.subscribeActivitiesCountChanging(tv)
fun showMessageDialog(view: MvpView, message: String) = view.showAlertDialog(message)
@JvmName("showGuestDialogOf") fun showGuestDialog(fragment: Fragment) = fragment.showGuestDialog()
@JvmName("showAlertDialogOf") fun showAlertDialog(fragment: BaseFragment<*, *>, message: String) = fragment.showAlertDialog(message)
/**
 * Untitled yes/no dialog in which No only dismisses.
 */
fun BaseFragment<*, *>.showAlertDialogAction(message: String, positiveAction: () -> Unit) = showAlertDialogYesNo(message, onYes = positiveAction)
