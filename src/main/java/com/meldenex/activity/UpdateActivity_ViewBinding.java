/*
 * Binds the update screen's views to fields on UpdateActivity and sends clicks on the two check
 * buttons to its onViewClicked method, then undoes all of it in unbind. Lookups search a root
 * view, which is the window's decor view by default. Construction fails if any view is missing or
 * has the wrong type. The two clicked views are kept in fields so unbind can remove their
 * listeners.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View view7f090041;

  private View view7f090042;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the window's decor view as the root, so the activity must already have its content view
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppVer = Utils.findRequiredViewAsType(source, R.id.app_ver, "field 'tvAppVer'", TextView.class);
    target.tvFirmwareVer = Utils.findRequiredViewAsType(source, R.id.firmware_ver, "field 'tvFirmwareVer'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.appVersionHint = Utils.findRequiredViewAsType(source, R.id.app_version_hint, "field 'appVersionHint'", ImageView.class);
    target.deviceVersionHint = Utils.findRequiredViewAsType(source, R.id.device_version_hint, "field 'deviceVersionHint'", ImageView.class);
    // Both buttons share one handler, and onViewClicked receives the clicked view so it can tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.check_app_update, "method 'onViewClicked'");
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    view7f090042 = view;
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
    UpdateActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVer = null;
    target.tvFirmwareVer = null;
    target.tvLoad = null;
    target.pbProgress = null;
    target.appVersionHint = null;
    target.deviceVersionHint = null;

    view7f090041.setOnClickListener(null);
    view7f090041 = null;
    view7f090042.setOnClickListener(null);
    view7f090042 = null;
  }
}
