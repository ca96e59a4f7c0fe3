/*
 * Connects FragmentDevice's view fields to views found in the given layout and routes clicks on
 * the photo tile, the video tile and the connect text to onViewClicked. The constructor keeps the
 * three clickable views so that unbind can detach their debouncing listeners. unbind nulls every
 * bound field and may run only once.
 */
package com.meldenex.ui.albums;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class FragmentDevice_ViewBinding implements Unbinder {
  private FragmentDevice target;

  private View view2131296519;

  private View view2131296516;

  private View view2131296515;

  @UiThread
  public FragmentDevice_ViewBinding(final FragmentDevice target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is absent, so a layout without these
    // views fails at bind time.
    target.viewConnect = Utils.findRequiredView(source, R.id.main_include_connect, "field 'viewConnect'");
    target.viewFile = Utils.findRequiredView(source, R.id.main_include_file, "field 'viewFile'");
    // One lookup serves both the field and the click listener; the view is kept in view2131296515
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.layout_iv_main_photo, "field 'mainPhoto' and method 'onViewClicked'");
    target.mainPhoto = Utils.castView(view, R.id.layout_iv_main_photo, "field 'mainPhoto'", ImageView.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_iv_main_video, "field 'mainVideo' and method 'onViewClicked'");
    target.mainVideo = Utils.castView(view, R.id.layout_iv_main_video, "field 'mainVideo'", RelativeLayout.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainImageVideo = Utils.findRequiredViewAsType(source, R.id.layout_iv_main_video_image, "field 'mainImageVideo'", ImageView.class);
    // The connect text gets only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.layout_tv_connect, "method 'onViewClicked'");
    view2131296519 = view;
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
    FragmentDevice target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewConnect = null;
    target.viewFile = null;
    target.mainPhoto = null;
    target.mainVideo = null;
    target.mainImageVideo = null;

    // Removing the listeners drops the views' references, through the anonymous listeners, to the
    // fragment.
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
