/*
 * Base for screens that must react when the device drops. A receiver registered in onCreate and
 * removed in onDestroy listens for DEVICE_DISCONNECT and calls the subclass's closeConnect(). The
 * up arrow finishes the screen.
 */
package com.meldenex.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.velraria.connect.LocalIntentString;

/**
 * Base for screens that need the device: a DEVICE_DISCONNECT broadcast calls closeConnect(), and
 * the home-up button finishes the screen.
 */
public abstract class BroadcastBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter(LocalIntentString.DEVICE_DISCONNECT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the registration in onCreate, so the receiver lives
        // exactly as long as the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * This field is set during construction, before onCreate, so the receiver already exists when
     * it is registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //断开连接
            if (LocalIntentString.DEVICE_DISCONNECT.equals(intent.getAction())) {
                // The action is checked again even though the filter already limits it, so only
                // the disconnect action reaches closeConnect.
                closeConnect();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen directly instead of going through parent navigation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设备断开连接
     */
    protected abstract void closeConnect();
}
