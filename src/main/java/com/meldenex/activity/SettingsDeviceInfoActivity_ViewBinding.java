/*
 * Binds the activity's annotated views and routes its row clicks. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument constructor finds each
 * required view by id, assigns the three view fields, and gives four rows a
 * DebouncingOnClickListener that calls onViewClicked. It keeps each clicked view in a field so
 * unbind can remove its listener. unbind clears the fields and listeners once.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class SettingsDeviceInfoActivity_ViewBinding implements Unbinder {
  private SettingsDeviceInfoActivity target;

  private View view2131296670;

  private View view2131296343;

  private View view2131296671;

  private View view2131296345;

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(SettingsDeviceInfoActivity target) {
    // Delegates with the decor view, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(final SettingsDeviceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing; the description
    // names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.sys_settings_mic_selection, "field 'dMicSelect' and method 'onViewClicked'");
    target.dMicSelect = Utils.castView(view, R.id.sys_settings_mic_selection, "field 'dMicSelect'", RelativeLayout.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMicSelect = Utils.findRequiredViewAsType(source, R.id.d_general_mic_selectiont_value, "field 'tvMicSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_info_factory_reset, "field 'dInfoFactoryReset' and method 'onViewClicked'");
    target.dInfoFactoryReset = Utils.castView(view, R.id.d_info_factory_reset, "field 'dInfoFactoryReset'", RelativeLayout.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WLAN and disk rows have no field in the activity, so only the view is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.sys_settings_wlan_rl, "method 'onViewClicked'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_info_tf_info, "method 'onViewClicked'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDeviceInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dMicSelect = null;
    target.tvMicSelect = null;
    target.dInfoFactoryReset = null;

    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
