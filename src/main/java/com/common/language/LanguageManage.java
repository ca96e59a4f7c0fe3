package com.common.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageManage {

    /**
     * 按保存的语言生成Context；跟随系统时原样返回
     */
    public static Context setLocale(Context context) {
        LanguageConfig config = LanguageConfig.newInstance(context);
        String language = config.getLanguageValue();
        if (LanguageConfig.LANGUAGE_AUTO.equals(language)) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language, config.getCountryNameValue()));
        return context.createConfigurationContext(configuration);
    }

    /**
     * 切换该Context资源的语言
     */
    public static void changeLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
