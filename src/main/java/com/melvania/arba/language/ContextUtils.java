package com.melvania.arba.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives contexts whose resources resolve in the language stored in the preferences (PrefsStore's
 * "LANG" setting, English when none is stored).
 */
public final class ContextUtils {

    public static Context wrapContext(Context context) {
        String lang = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("LANG", null);
        Locale locale = new Locale(lang != null && !lang.isEmpty() ? Language.valueOf(lang).getCode() : Language.ENGLISH.getCode());
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    public static Context applyLanguage(Context base) {
        return wrapContext(base);
    }
}
