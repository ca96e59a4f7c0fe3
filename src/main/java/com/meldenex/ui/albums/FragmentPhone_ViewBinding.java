/*
 * Connects FragmentPhone's three view fields to the given layout and sends clicks on the photo and
 * video tiles to onViewClicked through debouncing listeners. The clickable views are kept in
 * fields so that unbind can detach their listeners after clearing the bound fields. unbind may run
 * only once, and a second call throws.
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

public class FragmentPhone_ViewBinding implements Unbinder {
  private FragmentPhone target;

  private View view2131296515;

  private View view2131296516;

  @UiThread
  public FragmentPhone_ViewBinding(final FragmentPhone target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is missing, so a layout without the
    // tile fails when the view is bound.
    view = Utils.findRequiredView(source, R.id.layout_iv_main_photo, "field 'mainPhoto' and method 'onViewClicked'");
    target.mainPhoto = Utils.castView(view, R.id.layout_iv_main_photo, "field 'mainPhoto'", ImageView.class);
    // Kept only so unbind can clear this view's click listener.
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
    // The video image has only a field and no click binding, so taps on it need no listener here.
    target.mainImageVideo = Utils.findRequiredViewAsType(source, R.id.layout_iv_main_video_image, "field 'mainImageVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPhone target = this.target;
    // Each binding allows one unbind, which matches FragmentPhone calling it once per
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPhoto = null;
    target.mainVideo = null;
    target.mainImageVideo = null;

    // Clearing the listeners drops the views' links, through the anonymous listeners, to the
    // fragment.
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
