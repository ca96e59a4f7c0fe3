/*
 * Binds ConnectStepActivity's connect button and Wi-Fi name button from the layout and sends
 * connect clicks to the no-argument onViewClicked; unbind clears both fields and the listener.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class ConnectStepActivity_ViewBinding implements Unbinder {
    private ConnectStepActivity target;

    /**
     * Held only so unbind can detach the connect button's listener.
     */
    private View view7f090037;

    @UiThread
    public ConnectStepActivity_ViewBinding(ConnectStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectStepActivity_ViewBinding(final ConnectStepActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onViewClicked'");
        target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
        view7f090037 = view;
        // Clicks arriving just after one was handled are dropped, so a double tap starts the
        // permission or settings flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        // deviceWifiName gets no click listener; it is only looked up and cast to Button.
        target.deviceWifiName = Utils.findRequiredViewAsType(source, R.id.device_wifi_name, "field 'deviceWifiName'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectStepActivity target = this.target;
        // Calling unbind a second time throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConnect = null;
        target.deviceWifiName = null;

        view7f090037.setOnClickListener(null);
        view7f090037 = null;
    }
}
