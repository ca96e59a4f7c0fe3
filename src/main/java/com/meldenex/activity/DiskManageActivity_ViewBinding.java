/*
 * Connects DiskManageActivity's memory text view and format button to its field and click handler.
 * The two-argument constructor looks up both views in the given root, stores the text view in the
 * activity, and forwards button clicks to onViewClicked through a debouncing listener. unbind
 * clears the field and the listener, and it works once only.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class DiskManageActivity_ViewBinding implements Unbinder {
  private DiskManageActivity target;

  private View formatView;

  @UiThread
  public DiskManageActivity_ViewBinding(DiskManageActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiskManageActivity_ViewBinding(final DiskManageActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail when the view is absent from the layout, so both ids
    // must exist.
    target.dInfoTvMemory = Utils.findRequiredViewAsType(source, R.id.d_info_tv_memory, "field 'dInfoTvMemory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d_info_format, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    formatView = view;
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
    DiskManageActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dInfoTvMemory = null;

    formatView.setOnClickListener(null);
    formatView = null;
  }
}
