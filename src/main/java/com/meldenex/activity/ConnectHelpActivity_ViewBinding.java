/*
 * Looks up the help screen's WebView by id and stores it in ConnectHelpActivity.webView; unbind
 * clears that field and can run only once.
 */
package com.meldenex.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldenex.R;

public class ConnectHelpActivity_ViewBinding implements Unbinder {
    private ConnectHelpActivity target;

    @UiThread
    public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target) {
        // Uses the window's decor view as the search root; findRequiredViewAsType throws if the id
        // is missing or the view is not a WebView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_help, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
