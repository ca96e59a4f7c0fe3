/*
 * Wires ChangeDeviceWlanActivity's fields to its layout and routes clicks on the change button to
 * onViewClicked; unbind undoes both.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class ChangeDeviceWlanActivity_ViewBinding implements Unbinder {
    private ChangeDeviceWlanActivity target;

    /**
     * The change button is kept here so unbind can remove its click listener after the target's
     * fields are cleared.
     */
    private View view7f090036;

    @UiThread
    public ChangeDeviceWlanActivity_ViewBinding(ChangeDeviceWlanActivity target) {
        // The one-argument form searches the activity window's decor view, so the content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeDeviceWlanActivity_ViewBinding(final ChangeDeviceWlanActivity target, View source) {
        this.target = target;

        View view;
        target.etvName = Utils.findRequiredViewAsType(source, R.id.etv_name, "field 'etvName'", EditText.class);
        target.etvPassword = Utils.findRequiredViewAsType(source, R.id.etv_password, "field 'etvPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
        target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
        view7f090036 = view;
        // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a
        // double tap does not send the command twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeDeviceWlanActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etvName = null;
        target.etvPassword = null;
        target.btnChange = null;

        view7f090036.setOnClickListener(null);
        view7f090036 = null;
    }
}
