/*
 * Colors the navigation bar with main_back on API 21 and above. From API 23 it reads the color
 * through ContextCompat, and on API 21 and 22 through the older Resources lookup. Below API 21 the
 * bar is left unchanged.
 */
package com.meldenex.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meldenex.R;

public class Base2Activity extends AppCompatActivity {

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
}
