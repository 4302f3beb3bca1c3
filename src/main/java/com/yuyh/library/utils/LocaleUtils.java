package com.yuyh.library.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the user picked (zh_CN, zh_HK or en_US), kept as SELECT_LANGUAGE in the
 * "judgmentFirstEntry" preferences, and a context that shows it.
 */
public class LocaleUtils {

    private static final String PREFS = "judgmentFirstEntry";
    private static final String KEY = "SELECT_LANGUAGE";
    /** in the order of the language list */
    private static final String[] LANGUAGES = {"zh_CN", "zh_HK", "en_US"};

    public static void saveSelectLanguage(Context context, int position) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, LANGUAGES[position]).apply();
    }

    public static Context setLocal(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        if (language.isEmpty()) {
            return context;
        }
        String[] parts = language.split("_");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
        return context.createConfigurationContext(configuration);
    }
}
