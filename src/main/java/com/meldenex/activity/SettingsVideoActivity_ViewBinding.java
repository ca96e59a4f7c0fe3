/*
 * Connects the video-settings layout to the fields of a SettingsVideoActivity and sends taps on
 * seven clickable rows to that activity's one onViewClicked handler. The constructor looks up each
 * view by resource id under a root view, casts it to the widget type the field needs, and assigns
 * it to the activity. It keeps the seven clickable rows in its own fields so unbind can detach
 * their listeners later. Call unbind only after construction and only once: it nulls every
 * activity field set here and removes the listeners.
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

public class SettingsVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, and a second unbind uses that to
   * detect the repeat call.
   */
  private SettingsVideoActivity target;

  /**
   * This and the six row fields below are kept only so unbind can reach the views whose click
   * listeners the constructor attached.
   */
  private View dpiView;

  
  private View soundView;

  private View loopVideoView;

  private View videoModeView;

  private View brinnoView;

  private View qualityView;

  private View encodeView;

  /**
   * The one-argument form searches the window's decor view, so any id in the activity's whole
   * content layout can be found; the layout must already be set, or the lookups fail.
   */
  @UiThread
  public SettingsVideoActivity_ViewBinding(SettingsVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsVideoActivity_ViewBinding(SettingsVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has a different type, so a layout change shows up as an immediate failure here.
    target.videoTvLoading = Utils.findRequiredViewAsType(source, R.id.video_tv_loading, "field 'videoTvLoading'", TextView.class);
    target.dVideoSetDpiValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_dpi_value, "field 'dVideoSetDpiValue'", TextView.class);
    View view;

    // The row is fetched untyped first because the same view object is needed three times: cast
    // for the activity field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.d_video_settings_dpi, "field 'dVideoSetDpi' and method 'onViewClicked'");
    target.dVideoSetDpi = Utils.castView(view, R.id.d_video_settings_dpi, "field 'dVideoSetDpi'", RelativeLayout.class);
    dpiView = view;
    // The debouncing listener ignores further clicks until the main thread re-arms it, so a quick
    // double tap produces one onViewClicked call. All seven rows call the same method, so the
    // activity must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoSetVolumeValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_volume_value, "field 'dVideoSetVolumeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_sound, "field 'dVideoSetSound' and method 'onViewClicked'");
    target.dVideoSetSound = Utils.castView(view, R.id.d_video_settings_sound, "field 'dVideoSetSound'", RelativeLayout.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoSetLoopVideoValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_loop_video_value, "field 'dVideoSetLoopVideoValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_loop_video, "field 'dVideoSetLoopVideo' and method 'onViewClicked'");
    target.dVideoSetLoopVideo = Utils.castView(view, R.id.d_video_settings_loop_video, "field 'dVideoSetLoopVideo'", RelativeLayout.class);
    loopVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoSetVideoModeValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_video_mode_value, "field 'dVideoSetVideoModeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_video_mode, "field 'dVideoSetVideoMode' and method 'onViewClicked'");
    target.dVideoSetVideoMode = Utils.castView(view, R.id.d_video_settings_video_mode, "field 'dVideoSetVideoMode'", RelativeLayout.class);
    videoModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoSetBrinnoValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_brinno_value, "field 'dVideoSetBrinnoValue'", TextView.class);
    target.dVideoSetBrinnoTv = Utils.findRequiredViewAsType(source, R.id.d_video_settings_brinno_tv, "field 'dVideoSetBrinnoTv'", TextView.class);
    // Bound as TextView, so the layout element with this id must be a TextView or a subclass, or
    // the lookup throws.
    target.dVideoSetBrinnoIv = Utils.findRequiredViewAsType(source, R.id.d_video_settings_brinno_image, "field 'dVideoSetBrinnoIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_brinno, "field 'dVideoSetBrinno' and method 'onViewClicked'");
    target.dVideoSetBrinno = Utils.castView(view, R.id.d_video_settings_brinno, "field 'dVideoSetBrinno'", RelativeLayout.class);
    brinnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The two check boxes get no listener here, so their taps never reach onViewClicked.
    target.dCbVideoSetRotation = Utils.findRequiredViewAsType(source, R.id.d_video_settings_cb_rotation, "field 'dCbVideoSetRotation'", CheckBox.class);
    target.dCbWatermark = Utils.findRequiredViewAsType(source, R.id.d_video_settings_cb_watermark, "field 'dCbWatermark'", CheckBox.class);
    target.dVideoSetQualityValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_quality_value, "field 'dVideoSetQualityValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_quality, "field 'dVideoSetQuality' and method 'onViewClicked'");
    target.dVideoSetQuality = Utils.castView(view, R.id.d_video_settings_quality, "field 'dVideoSetQuality'", RelativeLayout.class);
    qualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoSetEncodeValue = Utils.findRequiredViewAsType(source, R.id.d_video_settings_encode_value, "field 'dVideoSetEncodeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_video_settings_encode, "field 'dVideoSetEncode' and method 'onViewClicked'");
    target.dVideoSetEncode = Utils.castView(view, R.id.d_video_settings_encode, "field 'dVideoSetEncode'", RelativeLayout.class);
    encodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.dVideoView = Utils.findRequiredViewAsType(source, R.id.d_video_view, "field 'dVideoView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing the target first means a repeated unbind fails at the null check
    // instead of touching released views.
    SettingsVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the layout's views once bindings are
    // released.
    target.videoTvLoading = null;
    target.dVideoSetDpiValue = null;
    target.dVideoSetDpi = null;
    target.dVideoSetVolumeValue = null;
    target.dVideoSetSound = null;
    target.dVideoSetLoopVideoValue = null;
    target.dVideoSetLoopVideo = null;
    target.dVideoSetVideoModeValue = null;
    target.dVideoSetVideoMode = null;
    target.dVideoSetBrinnoValue = null;
    target.dVideoSetBrinnoTv = null;
    target.dVideoSetBrinnoIv = null;
    target.dVideoSetBrinno = null;
    target.dCbVideoSetRotation = null;
    target.dCbWatermark = null;
    target.dVideoSetQualityValue = null;
    target.dVideoSetQuality = null;
    target.dVideoSetEncodeValue = null;
    target.dVideoSetEncode = null;
    target.dVideoView = null;

    // Each anonymous listener captured the activity, so leaving it on the view would keep the
    // activity reachable from the view tree.
    dpiView.setOnClickListener(null);
    dpiView = null;

    soundView.setOnClickListener(null);
    soundView = null;

    loopVideoView.setOnClickListener(null);
    loopVideoView = null;

    videoModeView.setOnClickListener(null);
    videoModeView = null;

    brinnoView.setOnClickListener(null);
    brinnoView = null;

    qualityView.setOnClickListener(null);
    qualityView = null;

    encodeView.setOnClickListener(null);
    encodeView = null;

  }
}
