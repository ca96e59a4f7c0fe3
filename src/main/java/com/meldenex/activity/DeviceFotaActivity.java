/*
 * Shows a bundled help page in a WebView, in Chinese or English. onCreate configures the WebView
 * and resolves a language code from the saved LanguageConfig or from the system locale. It then
 * loads the matching asset page and passes that code to LanguageManage.changeLanguage.
 */
package com.meldenex.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.language.LanguageConfig;
import com.common.language.LanguageManage;
import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;

import java.util.Locale;

public class DeviceFotaActivity extends BaseActivity {
    @BindView(R.id.webview_fota)
    WebView webviewFota;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fota);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // An empty title leaves the action bar showing only the up arrow.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Zoom and the app cache are disabled and file access is allowed before any page loads.
        webviewFota.getSettings().setSupportZoom(false);
        webviewFota.getSettings().setAppCacheEnabled(false);
        webviewFota.getSettings().setAllowFileAccess(true);
        // Exposes this activity to the page's scripts under the JavaScript name changeVersionJs.
        webviewFota.addJavascriptInterface(this, "changeVersionJs");
        LanguageConfig config=LanguageConfig.newInstance(this);
        String language;
        // LANGUAGE_AUTO follows the system locale. From API 24 the first entry of the user's
        // locale list is used.
        if(config.getLanguageValue().equals(LanguageConfig.LANGUAGE_AUTO)) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            language=locale.getLanguage();

        }else {
            // An explicit setting builds a Locale from the stored language and country and keeps
            // only its language code: language "en" with country "US" gives "en".
            Locale locale = new Locale(config.getLanguageValue(),config.getCountryNameValue());
            language =locale.getLanguage();
        }


        // Only "en" gets the English page; "zh" and every other code, such as "fr", load
        // fota_help.html.
        if (language.equals("zh")) {
            webviewFota.loadUrl("file:///android_asset/fota_help.html");
        } else if (language.equals("en")) {
            webviewFota.loadUrl("file:///android_asset/fota_help_en.html");
        }else {
            webviewFota.loadUrl("file:///android_asset/fota_help.html");
        }
        // Only the language code is passed on, so a country set in LanguageConfig is dropped here.
        LanguageManage.changeLanguage(this, language);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
