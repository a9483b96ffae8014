/*
 * Lists the app's supported languages, each with an ISO code and a display-name string resource,
 * and picks one from the device locale.
 */
package com.melvania.arba.language

import android.content.res.Resources
import androidx.annotation.StringRes
import com.melvania.arba.R
import java.util.Locale

enum class Language(id: Int, val code: String, @StringRes val stringResId: Int) {
    ENGLISH(1, "en", R.string.lang_en),
    DUTCH(2, "nl", R.string.lang_nl),
    GERMAN(3, "de", R.string.lang_de),
    RUSSIAN(4, "ru", R.string.lang_ru),
    ARABIC(5, "ar", R.string.lang_ar);

    companion object {

        @JvmStatic
        fun detect(): Language {
            val systemLocale = Resources.getSystem().configuration.locale
            // The match is on language only, so a system locale such as de_AT gives GERMAN. A
            // locale with no listed language falls back to ENGLISH.
            return values().firstOrNull { Locale(it.code).language == systemLocale.language } ?: ENGLISH
        }
    }
}
