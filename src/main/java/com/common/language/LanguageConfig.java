package com.common.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language the user picked, kept in SharedPreferences. LANGUAGE_AUTO means follow the system.
 */
public class LanguageConfig {
    public static final String LANGUAGE_AUTO = "language_auto";
    private static final String SP_NAME = "language_config";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private final SharedPreferences preferences;

    private LanguageConfig(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static LanguageConfig newInstance(Context context) {
        return new LanguageConfig(context);
    }

    /**
     * 语言代码，或 LANGUAGE_AUTO
     */
    public String getLanguageValue() {
        return preferences.getString(KEY_LANGUAGE, LANGUAGE_AUTO);
    }

    /**
     * 国家代码，可为空
     */
    public String getCountryNameValue() {
        return preferences.getString(KEY_COUNTRY, "");
    }

    public void setLanguage(String language, String country) {
        preferences.edit().putString(KEY_LANGUAGE, language).putString(KEY_COUNTRY, country).apply();
    }
}
