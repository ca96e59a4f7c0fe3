/*
 * Base for activities that share the main_back navigation bar color, drop fast repeated presses
 * and use the locale chosen by LanguageManage. The locale is applied in attachBaseContext, which
 * runs before onCreate, so any resources loaded later follow the chosen language.
 */
package com.meldenex.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.common.language.LanguageManage;
import com.common.utils.ClickUtils;
import com.meldenex.R;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                color = ContextCompat.getColor(this, R.color.main_back);
            } else {
                color = getResources().getColor(R.color.main_back);
            }
            Window window = getWindow();
            window.setNavigationBarColor(color);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so the later move and up events of an accepted
        // press still pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //忽略过快的重复点击
            if (ClickUtils.isFastDoubleClick()) {
                // Returning true marks the press as handled, so no view in the window receives it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManage.setLocale(newBase));
    }
}
