/*
 * Looks up DeviceFotaActivity's WebView by id and assigns it to webviewFota; unbind clears the
 * field and refuses to run twice.
 */
package com.meldenex.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldenex.R;

public class DeviceFotaActivity_ViewBinding implements Unbinder {
    private DeviceFotaActivity target;

    @UiThread
    public DeviceFotaActivity_ViewBinding(DeviceFotaActivity target) {
        // Searches the whole window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceFotaActivity_ViewBinding(DeviceFotaActivity target, View source) {
        this.target = target;

        target.webviewFota = Utils.findRequiredViewAsType(source, R.id.webview_fota, "field 'webviewFota'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFotaActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webviewFota = null;
    }
}
