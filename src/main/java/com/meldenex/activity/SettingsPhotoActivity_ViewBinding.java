/*
 * Binds SettingsPhotoActivity's views by ID, either from the activity's window or from a given
 * root. Clicks on the dpi and rotation rows go through debounced listeners to onViewClicked. The
 * loading text, labels, time checkbox and settings container are bound without listeners, since
 * the activity attaches the checkbox listener itself. unbind works once, clearing every bound
 * field and both click listeners.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class SettingsPhotoActivity_ViewBinding implements Unbinder {
  private SettingsPhotoActivity target;

  /**
   * Kept so unbind can detach the listener that captures the activity; the next field does the
   * same for the rotation row.
   */
  private View view2131296348;

  private View view2131296349;

  @UiThread
  public SettingsPhotoActivity_ViewBinding(SettingsPhotoActivity target) {
    // The decor view is the window's root, so lookups search everything set by setContentView,
    // which must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsPhotoActivity_ViewBinding(final SettingsPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or wrong view type throws with this description, so the layout must supply
    // every bound view.
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.d_photo_tv_loading, "field 'tvLoading'", TextView.class);
    target.tvDpi = Utils.findRequiredViewAsType(source, R.id.d_photo_setting_dpi, "field 'tvDpi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_photo_ll_dpi, "field 'photoDpi' and method 'onViewClicked'");
    target.photoDpi = Utils.castView(view, R.id.d_photo_ll_dpi, "field 'photoDpi'", RelativeLayout.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRotation = Utils.findRequiredViewAsType(source, R.id.d_photo_rotation_value, "field 'tvRotation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_photo_rotation, "field 'rotation' and method 'onViewClicked'");
    target.rotation = Utils.castView(view, R.id.d_photo_rotation, "field 'rotation'", RelativeLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbTime = Utils.findRequiredViewAsType(source, R.id.d_photo_cb_time, "field 'cbTime'", CheckBox.class);
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.d_photo_view, "field 'photo_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPhotoActivity target = this.target;
    // A second call finds target already null from the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoading = null;
    target.tvDpi = null;
    target.photoDpi = null;
    target.tvRotation = null;
    target.rotation = null;
    target.cbTime = null;
    target.photo_view = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
