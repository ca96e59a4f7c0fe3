package com.common.language;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;

/**
 * 语言选择：跟随系统，或应用带有字符串的语言之一
 */
public class LanguageActivity extends BaseActivity {
    /** Languages the app has strings for, with their names in LANGUAGE_NAMES. */
    private static final String[] LANGUAGES = {LanguageConfig.LANGUAGE_AUTO, "en", "zh"};
    private static final int[] LANGUAGE_NAMES = {R.string.language_follow_system, R.string.language_english, R.string.language_chinese};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.language_picker_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String[] names = new String[LANGUAGE_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(LANGUAGE_NAMES[i]);
        }
        final LanguageConfig config = LanguageConfig.newInstance(this);
        ListView listView = findViewById(R.id.language_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(config.getLanguageValue())) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (LANGUAGES[position].equals(config.getLanguageValue())) {
                    return;
                }
                config.setLanguage(LANGUAGES[position], "");
                // Rebuilt so that attachBaseContext applies the new language.
                recreate();
            }
        });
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
