/*
 * Shows a bundled help page about connecting to the camera in a WebView, with an up arrow in the
 * action bar that closes the screen.
 */
package com.meldenex.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;

/**
 * Shows the bundled page that explains how to connect to the camera.
 */
public class ConnectHelpActivity extends BaseActivity {
    @BindView(R.id.webview_help)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up R.id.webview_help in
        // it and fills webView.
        setContentView(R.layout.activity_connect_help);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_connect_help);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        webView.loadUrl("file:///android_asset/connect_help.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above. Finishing returns to the screen that
        // started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
