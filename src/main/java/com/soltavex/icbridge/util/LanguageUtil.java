package com.soltavex.icbridge.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.soltavex.icbridge.preference.PreferenceHelper;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Applies the stored language ("en" or "in") to the default Locale and to the resources of
     * the app and of the given context; screens created afterwards use it.
     */
    public static void check(Context context) {
        String language = PreferenceHelper.getLanguage(context);
        Locale locale = new Locale(language != null ? language : "en");
        Locale.setDefault(locale);

        update(context.getApplicationContext().getResources(), locale);
        update(context.getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
