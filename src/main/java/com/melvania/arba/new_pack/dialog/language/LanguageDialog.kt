/*
 * Full-screen dialog fragment for switching between two offered languages or opening the full
 * picker. Callers set firstLanguage and secondLanguage before showing it; the first two buttons
 * store the pick and move a check mark. Confirming a different, non-null language saves it to
 * preferences and starts a chain: a vehicle sync, then locale refresh and a garage fetch, then a
 * restart into the auth or main screen. A sync error opens an alert whose retry restarts the chain
 * from the sync.
 */
package com.melvania.arba.new_pack.dialog.language

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.auth.screens.AuthActivity
import com.melvania.arba.garage.screens.PickLanguageActivity
import com.melvania.arba.language.Language
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.dialog.BaseDialogFragment
import com.melvania.arba.new_pack.sync.VehicleSyncManager
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanguageDialog : BaseDialogFragment() {

    /**
     * Compared by identity with firstLanguage on confirm; stays null until a language button is
     * tapped unless the caller sets it.
     */
    var selectedLanguage: Language? = null

    var firstLanguage: Language? = null
    var secondLanguage: Language? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature is dropped before the layout is returned, since a window feature can
        // only be requested before content is set.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return inflater.inflate(R.layout.dialog_change_language, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A null language leaves the button with the text from the layout.
        firstLanguage?.also { requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_1).setText(it.stringResId) }
        secondLanguage?.also { requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_2).setText(it.stringResId) }


        // Button 1 or 2 selects its language and shows the check icon only on itself, in the end
        // compound drawable slot.
        requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_1).setOnClickListener {
            selectedLanguage = firstLanguage
            requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_1)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lang_ok, 0)
            requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_2)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_2).setOnClickListener {
            selectedLanguage = secondLanguage
            requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_1)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_2)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lang_ok, 0)
        }

        // Opens the full language picker as a new activity; this dialog is not dismissed.
        requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_3).setOnClickListener {
            val intent = Intent(activity, PickLanguageActivity::class.java)
            intent.putExtra("arg_lang_force_set", true)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(ViewIds.ID_LANGUAGE_BUTTON_4).setOnClickListener {
            // Identity check: picking the first language again, or no pick while firstLanguage is
            // null, just closes the dialog; a null pick otherwise does nothing.
            if (selectedLanguage === firstLanguage) {
                dismiss()
            } else if (selectedLanguage != null) {
                App.getAppComponent().preferences().lang = selectedLanguage
                retryConfig()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    fun showLoadError() {
        val context = App.getAppComponent().context()
        // A late sync error may arrive after the dialog was closed or recreated.
        val host = activity ?: return
        // The alert needs an activity to be shown; it cannot be cancelled, so retry is the only
        // way out.
        val builder = AlertDialog.Builder(host)
        builder.setMessage(context.getString(R.string.all_some_error))
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.retry) { _, _ -> retryConfig() }
        builder.show()
    }

    private fun retryConfig() {
        // Only a successful sync moves on to the garage fetch; an error shows the retry alert,
        // whose button calls this method again.
        App.getAppComponent().vehicleSyncManager().start(true, object : VehicleSyncManager.SyncListener {
            override fun onSuccess() {
                retryGarage()
            }

            override fun onError() {
                showLoadError()
            }
        })
    }

    private fun retryGarage() {
        // Formatters refresh their locale before the garage fetch and restart.
        LocaleFormatter.updateLocale()
        DateUtils2.updateLocale()

        App.getAppComponent().api().garage.enqueue(object : Callback<GarageResponse> {

            override fun onResponse(call: Call<GarageResponse>, response: Response<GarageResponse>) {
                // When response.body() is non-null, it is stored in the database and the repository.
                // The app proceeds even on failure.
                response.body()?.let {
                    App.getAppComponent().db().garageStore.setGarage(it)
                    GarageRepository.garageResponse = it
                }
                proceedToApp()
            }

            override fun onFailure(call: Call<GarageResponse>, t: Throwable) {
                proceedToApp()
            }
        })
    }

    private fun proceedToApp() {
        val pref = App.getAppComponent().preferences()
        val context = App.getAppComponent().context()

        // A blank device token leads to AuthActivity, otherwise MainActivity opens; NEW_TASK is
        // needed because the start uses the application context, and CLEAR_TASK drops the existing
        // back stack.
        if (pref.deviceToken.isBlank()) {
            val intent = Intent(
                context,
                AuthActivity::class.java
            )
            intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } else {
            val intent = Intent(
                context,
                MainActivity::class.java
            )
            intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
        // Closes this activity and those below it with the same affinity; skipped if the fragment
        // is already detached.
        activity?.finishAffinity()
    }
}
