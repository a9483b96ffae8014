/*
 * Drives the sign-up screen. It collects a name, an email, a location chosen in SearchActivity, an
 * optional cropped avatar and acceptance of the terms, checks them locally, and passes them to
 * RegisterPresenter together with the FCM token. Request code 158 starts the image pick, whose
 * copied file goes to the crop screen; the UCrop result then sets presenter.photoPath and the
 * avatar view. Request code 2006 returns the chosen location, which sets presenter.location and
 * presenter.age. A successful registration, reported through showRegistrationSuccess, opens
 * CarCreatingActivity and closes the host activity.
 */
package com.melvania.arba.new_pack.register

import org.jetbrains.anko.textColorResource
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.auth.PrivacyFragment
import com.melvania.arba.auth.screens.fragments.WebViewFragment
import com.melvania.arba.carcreation.CarCreatingActivity
import com.melvania.arba.carcreation.model.CarCountryItem
import com.melvania.arba.multiclickabletextview.BoldClickableSpan
import com.melvania.arba.multiclickabletextview.ClickableTarget
import com.melvania.arba.multiclickabletextview.MultiClickableTextView
import com.melvania.arba.new_pack.badges.addFragmentWithAnimation
import com.melvania.arba.new_pack.badges.convertImageToBytes
import com.melvania.arba.new_pack.badges.startCropActivity
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.dialog.ConfirmDialog
import com.melvania.arba.new_pack.dialog.ConfirmDialogMode
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.search.SearchActivity
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.VersionUtils
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import com.melvania.arba.widgets.media.IntentUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.yalantis.ucrop.UCrop
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.ArrayList
import java.util.Locale

class RegistrationFragment : moxy.MvpAppCompatFragment(), RegisterView {

    /**
     * TAG and tag hold the same value, the class's simple name, so callers can use either.
     */
    companion object {
        @JvmField
        val TAG: String = RegistrationFragment::class.java.simpleName
        @JvmField
        val tag: String = TAG

        /**
         * The bundle is empty, so createPresenter reads null for the social flag and photo, and
         * the login type falls back to "E".
         */
        @JvmStatic
        fun newInstance(): RegistrationFragment {
            val bundle = Bundle()
            return RegistrationFragment().apply {
                arguments = bundle
            }
        }

        /**
         * These argument keys must match the keys that createPresenter reads back; any null value
         * is stored as null and reaches the presenter unchanged.
         */
        @JvmStatic
        fun newInstanceWithSocial(photo: String?, isSocial: String?, loginType: String?): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_is_social", isSocial)
                    putString("arg_photo", photo)
                    putString("arg_login_type", loginType)
                }
            }
        }
    }
    /**
     * Listeners, view callbacks and onActivityResult all read this field. Because it is lateinit,
     * any read made before it is assigned throws.
     */
    lateinit var presenter: RegisterPresenter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register_new, container, false)
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        setupToolbar()
        setupListeners()
    }

    /**
     * Hides the host's action bar when the host is an AppCompatActivity, so that only the layout's
     * own toolbar shows; its navigation icon dismisses this fragment or its host.
     */
    private fun setupToolbar() {
        when (activity) {
            is AppCompatActivity -> (activity as AppCompatActivity).supportActionBar?.let {
                it.hide()
            }
        }

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            dismissFragmentOrHost(this@RegistrationFragment)
        }
    }

    /**
     * The three text watchers put back the normal background once the user edits a field, which
     * undoes the error background set by validateInputs. Any change to the checkbox resets the
     * terms text colour the same way.
     */
    private fun setupListeners() {
        // Очистка ошибки имени
        requireView().findViewById<EditText>(ViewIds.userNameET)
            .addTextChangedListener(SimpleTextWatcher(onChanged = {
                requireView().findViewById<EditText>(ViewIds.userNameET)
                    .setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
            }))
        requireView().findViewById<TextInputLayout>(ViewIds.userEmailTIL).setEndIconOnClickListener {
            ConfirmDialog(requireContext(), ConfirmDialogMode.E_MAIL).show()
        }
        // Очистка ошибки Email
        requireView().findViewById<EditText>(ViewIds.userEmailET)
            .addTextChangedListener(SimpleTextWatcher(onChanged = {
                requireView().findViewById<EditText>(ViewIds.userEmailET)
                    .setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
            }))
        // Обработчики для выбора местоположения
        requireView().findViewById<EditText>(ViewIds.userLocationEt)
            .addTextChangedListener(SimpleTextWatcher(onChanged = {
                requireView().findViewById<EditText>(ViewIds.userLocationEt)
                    .setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
            }))
        requireView().findViewById<EditText>(ViewIds.userLocationEt).setOnClickListener {
            // The field stays unclickable, and the progress bar stays visible, until onResume
            // restores them. This stops repeat taps while the location flow is open. The presenter
            // is told whether the field is still empty.
            it.isClickable = false
            showLoading(true)
            presenter.requestLocation(requireView().findViewById<EditText>(ViewIds.userLocationEt).text.isNullOrEmpty())
        }

        // Обработчик для чекбокса
        requireView().findViewById<CheckBox>(ViewIds.termsCB).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<MultiClickableTextView>(ViewIds.termsTV).textColorResource = R.color.colorMetallic
        }
        // Обработчик для загрузки фото
        requireView().findViewById<TextView>(ViewIds.changePhotoTV).setOnClickListener {
            // Starts the picker under request code 158, which onActivityResult handles by copying
            // the image and then cropping it.
            openImagePicker()
        }
        // Обработчики для ссылок условий использования и политики конфиденциальности
        requireView().findViewById<MultiClickableTextView>(ViewIds.termsTV).setClickableTexts(
            getString(R.string.register_privacy_policy), buildPolicyLinks()
        )

        // Простой обработчик для подсказки местоположения
        requireView().findViewById<TextInputLayout>(ViewIds.locationTIL).setEndIconOnClickListener {
            ConfirmDialog(requireContext(), ConfirmDialogMode.YOUR_CITY).show()
        }

        // Обработчик кнопки регистрации
        requireView().findViewById<AppCompatButton>(ViewIds.registerBtn).setOnClickListener {
            validateAndSubmit()
        }
    }

    /**
     * Sends the "arba_signup" event with no parameters; it is called only after registration
     * succeeds.
     */
    private fun logSignupEvent() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        firebaseAnalytics.logEvent("arba_signup", Bundle())
    }

    /**
     * Builds two bold clickable targets in order, privacy policy first and terms of use second.
     * The privacy target opens PrivacyFragment and the terms target opens the terms web page.
     */
    private fun buildPolicyLinks(): List<ClickableTarget> {
        val list = ArrayList<ClickableTarget>()
        val privacyPolicySpan = object : BoldClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }
        }

        val termsOfUseSpan = object : BoldClickableSpan() {
            override fun onClick(widget: View) {
                onUserAgreementClick()
            }
        }
        list.add(ClickableTarget(getString(R.string.text_privacy_policy), privacyPolicySpan))
        list.add(ClickableTarget(getString(R.string.text_terms_of_use), termsOfUseSpan))
        return list
    }

    private fun validateAndSubmit() {
        // Nothing is sent unless every local check passes.
        if (!validateInputs()) return

        registerWithServer()
    }

    /**
     * Every check runs even after one has failed, so all bad fields are marked at once. For
     * example, a blank name and an unticked box give two error marks and a false result. A name
     * made only of spaces counts as blank.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        if (requireView().findViewById<EditText>(ViewIds.userNameET).text.toString().isBlank()) {
            isValid = false
            requireView().findViewById<EditText>(ViewIds.userNameET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }

        if (!TextUtils.isEmail(requireView().findViewById<EditText>(ViewIds.userEmailET).text.toString())) {
            isValid = false
            requireView().findViewById<EditText>(ViewIds.userEmailET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }

        if (requireView().findViewById<EditText>(ViewIds.userLocationEt).text.isBlank()) {
            isValid = false
            requireView().findViewById<EditText>(ViewIds.userLocationEt).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }

        if (!requireView().findViewById<CheckBox>(ViewIds.termsCB).isChecked) {
            isValid = false
            // The terms text turns red here; the checkbox listener sets it back to colorMetallic
            // when the box is toggled.
            requireView().findViewById<MultiClickableTextView>(ViewIds.termsTV).textColorResource = R.color.colorRedCarouselLine
        }

        return isValid
    }

    /**
     * The FCM token is fetched asynchronously. If the fetch fails, the token stays null and
     * registration still goes ahead without it. If it succeeds, the token is saved in preferences
     * before it is used.
     */
    private fun registerWithServer() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
            var token: String? = null
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
            } else {
                App.getComponent().getPreferences().setFcmToken(task.result)
                Log.d(TAG, "FCM registration token = ${task.result}")
                token = task.result
            }

            // The callback can run after the view has been destroyed, when requireView would
            // throw; returning here drops the submit instead.
            if (view == null) return@addOnCompleteListener
            val fio = requireView().findViewById<EditText>(ViewIds.userNameET).text.toString()
            val email = requireView().findViewById<EditText>(ViewIds.userEmailET).text.toString()

            // avatar
            var photoBytes: ByteArray? = null
            // Avatar bytes are read from the image view only when the presenter holds an access
            // token; otherwise null is sent.
            if (presenter.accessToken != null) {
                val img = requireView().findViewById<CircleImageView>(ViewIds.userAvatarIV)
                photoBytes = img.convertImageToBytes()
            }
            presenter.register(fio, email, photoBytes, token)
        }
    }

    fun openImagePicker() {
        val imageIntent = IntentUtils.createImageIntent()
        // Request code 158 must match the branch in onActivityResult.
        startActivityForResult(imageIntent, 158)
    }

    fun showPrivacyPolicy() = addFragmentWithAnimation(
        this, R.id.container_auth, PrivacyFragment.newInstance(),
        "PrivacyFragment"
    )

    /**
     * If no login type argument is present, "E" is used.
     */
    fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(
            arguments?.getString("arg_is_social"),
            arguments?.getString("arg_photo"),
            arguments?.getString("arg_login_type") ?: "E"
        )
    }

    /**
     * Only non-blank values are applied, so a null or blank name, email or photo leaves the
     * current field contents as they are.
     */
    override fun showUserInfo(photo: String?, name: String?, email: String?) {
        if (!photo.isNullOrBlank()) {
            com.bumptech.glide.Glide.with(requireContext())
                .load(photo).into(requireView().findViewById<CircleImageView>(ViewIds.userAvatarIV))
        }

        if (!name.isNullOrBlank()) {
            requireView().findViewById<EditText>(ViewIds.userNameET).setText(name)
        }

        if (!email.isNullOrBlank()) {
            requireView().findViewById<EditText>(ViewIds.userEmailET).setText(email)
        }
    }

    override fun showLoading(show: Boolean) {
        setVisibleOrInvisible(requireView().findViewById<ProgressBar>(ViewIds.progressBar), show)
    }

    /**
     * A null country name becomes an empty string. The search screen's result comes back under
     * request code 2006.
     */
    override fun showLocation(countryName: String?) {
        val intent = SearchActivity.createIntentWithCountry(
            activity,
            "location",
            false,
            countryName ?: ""
        )
        startActivityForResult(intent, 2006)
    }

    /**
     * presenter.age travels under "location_id", next to the location text. Stored registration
     * data is cleared before the new activity starts, and the host is finished so that Back does
     * not return here.
     */
    override fun showRegistrationSuccess() {
        logSignupEvent()
        val intent = Intent(activity, CarCreatingActivity::class.java)
        intent.putExtra("location_name", presenter.location)
        intent.putExtra("location_id", presenter.age)
        App.getComponent().getPreferences().setRegistrationData(null)
        startActivity(intent)
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // Undoes the lock set by the location click listener once the user is back from
        // SearchActivity or any other screen.
        requireView().findViewById<EditText>(ViewIds.userLocationEt).isClickable = true
        showLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Открытие пользовательского соглашения в WebView
    fun onUserAgreementClick() {
        // The terms URL is formatted with the language code from login_guest_language, lowercased
        // using the default locale.
        val fragment = WebViewFragment.newInstance(getString(
            R.string.subscription_https_terms, getString(R.string.login_guest_language).lowercase(
                Locale.getDefault()
            )
        ))

        addFragmentWithAnimation(
            this, R.id.container_auth, fragment,
            WebViewFragment.TAG
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            158 -> {
                // On Android 11 a separate error message is shown when the picked image cannot be
                // read; other versions get the generic error.
                val errorMessage = R.string.error_image_android_11_miui
                if (data?.data != null) {
                    // The picked content URI is copied to a cache file, so that the crop screen
                    // receives a plain file URI.
                    val path = ImageUtils.copyUriToCachePath(activity, data.data)

                    if (path != null) {
                        val resultUri: Uri = Uri.fromFile(File(path))
                        startCropActivity(resultUri, circleCrop = true)
                    } else {
                        App.getComponent().getMessageHelper()
                            .showMessage(if (VersionUtils.isAndroid11()) errorMessage else R.string.all_some_error)
                    }
                } else {
                    App.getComponent().getMessageHelper()
                        .showMessage(if (VersionUtils.isAndroid11()) errorMessage else R.string.all_some_error)
                }
            }
            // UCrop.REQUEST_CROP is the code under which the crop result comes back.
            UCrop.REQUEST_CROP -> {
                data ?: return
                val resultUri: Uri? = UCrop.getOutput(data)
                // photoPath is set only when the crop produced an output; the placeholder drawable
                // is shown while Glide loads the file into the avatar.
                resultUri?.let { presenter.photoPath = it.path }
                com.bumptech.glide.Glide.with(this)
                    .asBitmap()
                    .load(resultUri?.path)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.anim_square_loading_0))
                    .into(requireView().findViewById<CircleImageView>(ViewIds.userAvatarIV))
            }
            2006 -> {
                // The result can arrive after the view is gone, so the field lookup uses the
                // nullable view rather than requireView.
                if (data != null && data.extras != null && view?.findViewById<EditText>(ViewIds.userLocationEt) != null) {
                    val carCountryItem =
                        data.extras?.getParcelable<CarCountryItem>("extra_location_model")

                    carCountryItem?.let {
                        val countryName = it.country?.countryName ?: ""
                        // A country "France" and a name "Paris" give "France, Paris"; a missing
                        // country gives ", Paris".
                        val locationName = "$countryName, ${it.name}"
                        presenter.location = locationName
                        requireView().findViewById<EditText>(ViewIds.userLocationEt).setText(locationName)
                        requireView().findViewById<EditText>(ViewIds.userLocationEt).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                        // The item id is stored in presenter.age, which showRegistrationSuccess
                        // later passes on as "location_id".
                        presenter.age = carCountryItem.id
                    }
                }
            }
        }
    }
}
