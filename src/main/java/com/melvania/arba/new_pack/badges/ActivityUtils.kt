/*
 * Extension helpers for activities, with Java-callable wrappers in ActivityUtils. They cover
 * starting a screen while closing the current one, tinting the status bar from a colour resource,
 * and offering a language choice when the device language differs from the saved app language.
 */
package com.melvania.arba.new_pack.badges

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.new_pack.dialog.language.LanguageDialog
import com.melvania.arba.language.Language
import java.util.Locale

/**
 * Starts the intent and then finishes the current activity, so the current activity is dropped
 * from the back stack.
 */
fun Activity.startActivityWithFinish(intent: Intent) {
    this.startActivity(intent)
    this.finish()
}

/**
 * The color argument is a colour resource id, not an ARGB value. Any Throwable, such as a missing
 * resource, is printed and ignored.
 */
fun Activity.setStatusBarColor(color: Int) {
    try {
        window?.statusBarColor = ContextCompat.getColor(this, color)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Does nothing if no app language is saved or if no Language entry matches the device language.
 * Otherwise the dialog is shown only when the saved language differs from the detected one and the
 * detected one differs from the stored systemLang value. setDefaultLanguage runs whether or not
 * the dialog appears.
 */
fun AppCompatActivity.checkLanguage() {
    val selectedLanguage = App.getAppComponent().preferences().lang ?: return

    // Reads the device-wide configuration, not the app's own possibly overridden locale.
    val systemLanguage = Resources.getSystem().configuration.locale

    val languageOnSystem = Language.values().firstOrNull { language ->
        Locale(language.code).language == systemLanguage.language
    }

    val defaults = App.getAppComponent().preferences().systemLang

    languageOnSystem?.let { defaultLanguage ->

        if (selectedLanguage != defaultLanguage && defaultLanguage != defaults) {
            val dialog = LanguageDialog()
            dialog.firstLanguage = selectedLanguage
            dialog.secondLanguage = defaultLanguage
            dialog.selectedLanguage = selectedLanguage
            dialog.show(supportFragmentManager, null)
        }

        App.getAppComponent().preferences().setDefaultLanguage(defaultLanguage)
    }
}

object ActivityUtils {
    fun startActivityWithFinish(activity: Activity, intent: Intent) = activity.startActivityWithFinish(intent)
    fun setStatusBarColor(activity: Activity, color: Int) = activity.setStatusBarColor(color)
    @JvmStatic fun checkLanguage(activity: AppCompatActivity) = activity.checkLanguage()
}
