/*
 * Binds a SettingsFragment's views from a given root view. Each required view is looked up by ID,
 * cast to its field type and stored on the fragment, and each clickable row gets a debounced
 * listener that forwards to the fragment. The three mode and device rows call onSetViewClicked,
 * while the disconnect, about, help and language rows call onViewClicked. unbind undoes this once:
 * it clears the fragment's fields and the listeners so the views stop holding the fragment.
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

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and relies on that null to reject a second call.
   */
  private SettingsFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove the listener that captures
   * the fragment; the fields below do the same for the other rows.
   */
  private View view2131296645;

  private View view2131296643;

  private View view2131296631;

  private View view2131296632;

  private View view2131296630;

  private View view2131296633;

  private View view2131296642;

  /**
   * Both the lookup and the cast throw with the description string if source lacks the ID or the
   * view is not a RelativeLayout, so a layout mismatch fails when the binding is built rather than
   * on first click.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_video_maode_set, "field 'setVideoModeSet' and method 'onSetViewClicked'");
    target.setVideoModeSet = Utils.castView(view, R.id.set_video_maode_set, "field 'setVideoModeSet'", RelativeLayout.class);
    view2131296645 = view;
    // DebouncingOnClickListener ignores a click that lands before the previous click's reset has
    // run on the main thread, so a quick double tap calls onSetViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_photo_maode_set, "field 'setPhotoModeSet' and method 'onSetViewClicked'");
    target.setPhotoModeSet = Utils.castView(view, R.id.set_photo_maode_set, "field 'setPhotoModeSet'", RelativeLayout.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_device_set, "field 'setDeviceSet' and method 'onSetViewClicked'");
    target.setDeviceSet = Utils.castView(view, R.id.set_device_set, "field 'setDeviceSet'", RelativeLayout.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    // From here the rows forward to onViewClicked instead, so the fragment must handle these four
    // IDs there and the three above in onSetViewClicked.
    view = Utils.findRequiredView(source, R.id.set_disconnect, "field 'setDisconnect' and method 'onViewClicked'");
    target.setDisconnect = Utils.castView(view, R.id.set_disconnect, "field 'setDisconnect'", RelativeLayout.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about_us, "field 'setAboutUs' and method 'onViewClicked'");
    target.setAboutUs = Utils.castView(view, R.id.set_about_us, "field 'setAboutUs'", RelativeLayout.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_help, "field 'setHelp' and method 'onViewClicked'");
    target.setHelp = Utils.castView(view, R.id.set_help, "field 'setHelp'", RelativeLayout.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The string and assignment must match the fragment's field name exactly.
    view = Utils.findRequiredView(source, R.id.set_language, "field 'setLanguage' and method 'onViewClicked'");
    target.setLanguage = Utils.castView(view, R.id.set_language, "field 'setLanguage'", RelativeLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only; with no listener there is no stored view for unbind to clear.
    target.setTvUpdateHint = Utils.findRequiredViewAsType(source, R.id.set_tv_update_hint, "field 'setTvUpdateHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setVideoModeSet = null;
    target.setPhotoModeSet = null;
    target.setDeviceSet = null;
    target.setDisconnect = null;
    target.setAboutUs = null;
    target.setHelp = null;
    target.setLanguage = null;
    target.setTvUpdateHint = null;

    // Clearing each listener drops the anonymous class that captured the fragment, so the views
    // can no longer call into it or keep it reachable after unbind.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
