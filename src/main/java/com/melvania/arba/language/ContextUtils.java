package com.melvania.arba.language;

import android.content.Context;
import android.content.res.Configuration;

import com.melvania.arba.app.helpers.PrefsStoreFactory;

import java.util.Locale;

/**
 * Gives contexts whose resources resolve in the language stored in the preferences.
 */
public final class ContextUtils {

    public static Context wrapContext(Context context) {
        Locale locale = new Locale(new PrefsStoreFactory(() -> context).get().getLangCode());
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    public static Context applyLanguage(Context base) {
        return wrapContext(base);
    }
}
